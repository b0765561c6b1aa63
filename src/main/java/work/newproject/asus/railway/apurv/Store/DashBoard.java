/*
 * Store keeper's home screen. It places AddFormFragment into frame_container on creation and
 * connects six buttons to the store screens. Add material opens the scanner and finishes this
 * screen, while the other four screens open on top of it. Logout clears the saved store flag
 * before returning to LoginActivity, which would otherwise send the user straight back here.
 */
package work.newproject.asus.railway.apurv.Store;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import work.newproject.asus.railway.apurv.LoginActivity;
import work.newproject.asus.railway.apurv.MySharedPreferrance.MySharedPrefereence;
import work.newproject.asus.railway.apurv.R;
import work.newproject.asus.railway.apurv.Store.Fragment.AddFormFragment;
import work.newproject.asus.railway.apurv.Store.StoreAdepter.QrScannerActivity;

/**
 * Store home: the received items (AddFormFragment) and the store keeper's screens.
 */
public class DashBoard extends AppCompatActivity {
    private Toolbar toolbar;
    private Button btAddMaterial, btScanCode, btLowStock, btMaterialRequest, btTenderList, btLogout;
    MySharedPrefereence mySharedPrefereence;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board);
        toolbar = findViewById(R.id.redeemtool);
        toolbar.setTitle("Store");
        btAddMaterial = findViewById(R.id.btAddMaterial);
        btScanCode = findViewById(R.id.btScanCode);
        btLowStock = findViewById(R.id.btLowStock);
        btMaterialRequest = findViewById(R.id.btMaterialRequest);
        btTenderList = findViewById(R.id.btTenderList);
        btLogout = findViewById(R.id.btLogout);
        // Used only by logout, to clear the saved store login.
        mySharedPrefereence = new MySharedPrefereence(this);

        // Runs on every onCreate and replaces whatever frame_container holds, so each recreation
        // gets a new AddFormFragment.
        addFormFragment();

        btAddMaterial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the scanner comes back to a new DashBoard (scannerid "1")
                Intent intent = new Intent(DashBoard.this, MainActivity.class);
                intent.putExtra("scannerid", "1");
                startActivity(intent);
                finish();
            }
        });
        btScanCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike Add material, this leaves DashBoard open beneath the scanner.
                startActivity(new Intent(DashBoard.this, QrScannerActivity.class));
            }
        });
        btLowStock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DashBoard.this, LowStockActivity.class));
            }
        });
        btMaterialRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DashBoard.this, MaterialRequestListActivity.class));
            }
        });
        btTenderList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DashBoard.this, TenderListActivity.class));
            }
        });
        btLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the store flag is removed; the supervisor and admin flags are left as they
                // are.
                mySharedPrefereence.removeLoginStore();
                startActivity(new Intent(DashBoard.this, LoginActivity.class));
                finish();
            }
        });
    }

    private void addFormFragment() {
        // Empty, but setting it gives the fragment a non-null arguments Bundle.
        Bundle bundle = new Bundle();
        Fragment fragment = new AddFormFragment();
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_container, fragment);
        // commit is asynchronous, so the fragment is attached after onCreate returns, not at this
        // line.
        transaction.commit();
    }
}
