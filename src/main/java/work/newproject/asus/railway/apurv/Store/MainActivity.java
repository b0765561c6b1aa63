/*
 * Scans a barcode with the camera and hands it to the next form, chosen by the scannerid extra,
 * along with the material request details this screen was started with. onCreate stores the extras
 * and replaces the layout with a scanner view. onResume starts the camera only once camera
 * permission is granted, and onPause and onDestroy stop it. handleResult and onBackPressed both
 * branch on the same scannerid values to pick where to go.
 */
package work.newproject.asus.railway.apurv.Store;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import work.newproject.asus.railway.apurv.R;
import work.newproject.asus.railway.apurv.Supervisor.SupervisorDeatilsReqMaterialActivity;

public class MainActivity extends AppCompatActivity implements ZXingScannerView.ResultHandler {
    private ZXingScannerView scannerView;
    /**
     * Request code passed with the camera permission request.
     */
    private static final int REQUEST_CAMERA = 1;
    /**
     * Must be set by the starting intent. handleResult and onBackPressed call equalsIgnoreCase on
     * it, and a missing extra leaves it null.
     */
    private String scannerActivityId = "";
    private AlertDialog alertDialog;

    private String mName;
    private String add_material_id;
    private String material_req_id;
    private String workshop_admin_id;
    private String qty;
    private String unit;
    /**
     * reqID, addID and workShopID are forwarded only on the scannerid "2" path, in place of the
     * material_req_id, add_material_id and workshop_admin_id extras.
     */
    private String reqID;
    private String addID;
    private String workShopID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        scannerActivityId = getIntent().getStringExtra("scannerid");
        mName = getIntent().getStringExtra("mName");
        add_material_id = getIntent().getStringExtra("add_material_id");
        material_req_id = getIntent().getStringExtra("material_req_id");
        workshop_admin_id = getIntent().getStringExtra("workshop_admin_id");
        qty = getIntent().getStringExtra("qty");
        unit = getIntent().getStringExtra("unit");
        reqID = getIntent().getStringExtra("reqID");
        addID = getIntent().getStringExtra("addID");
        workShopID = getIntent().getStringExtra("workShopID");
        scannerView = new ZXingScannerView(this);
        // The scanner view replaces the activity_main layout set just above.
        setContentView(scannerView);
        // If permission is missing, the request dialog is shown. When the dialog closes the
        // activity resumes, and onResume checks again before starting the camera.
        if (!checkPermission()) {
            requestPermission();
        }
    }


    /**
     * Check the permission for accessing Camera In User Device
     */

    private boolean checkPermission() {
        return (ContextCompat.checkSelfPermission(getApplicationContext(),
                android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA}, REQUEST_CAMERA);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (checkPermission()) {
                if (scannerView == null) {
                    scannerView = new ZXingScannerView(this);
                    setContentView(scannerView);
                }
                // The handler must be set before startCamera so that decoded results reach
                // handleResult.
                scannerView.setResultHandler(this);
                scannerView.startCamera();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        scannerView.stopCamera();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        scannerView.stopCamera();
    }

    @Override
    public void handleResult(Result result) {
        String barcode = String.valueOf(result);
        scannerView.removeAllViews();
        scannerView.stopCamera();
        // "1" sends only the barcode to AddFormActivity.
        if (scannerActivityId.equalsIgnoreCase("1")) {

            Intent intent = new Intent(this, AddFormActivity.class);
            intent.putExtra("barcode", barcode);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
            finish();

        } else if (scannerActivityId.equalsIgnoreCase("2")) {

            Intent intent = new Intent(this, MaterialRequestAcceptFormActivity.class);
            intent.putExtra("mName", mName);
            intent.putExtra("material_req_id", reqID);
            intent.putExtra("add_material_id", addID);
            intent.putExtra("unit", unit);
            intent.putExtra("workshop_admin_id", workShopID);
            intent.putExtra("qty", qty);
            intent.putExtra("barcode", barcode);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
            finish();

        } else if (scannerActivityId.equalsIgnoreCase("5")) {

            // "5" forwards the original request extras. This activity is not finished, so it stays
            // under the form, and onResume restarts the camera if the user comes back.
            Intent intent = new Intent(this, MaterialRequestAcceptFormActivity.class);
            intent.putExtra("mName", mName);
            intent.putExtra("add_material_id", add_material_id);
            intent.putExtra("material_req_id", material_req_id);
            intent.putExtra("workshop_admin_id", workshop_admin_id);
            intent.putExtra("unit", unit);
            intent.putExtra("qty", qty);
            intent.putExtra("barcode", barcode);
            startActivity(intent);
        }
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity first; the branch below then opens the screen
        // for the current scannerid.
        super.onBackPressed();
        if (scannerActivityId.equalsIgnoreCase("1")) {
            Intent intent = new Intent(this, DashBoard.class);
            intent.putExtra("scannerid", "1");
            startActivity(intent);
            finish();

        } else if (scannerActivityId.equalsIgnoreCase("5")) {

            Intent intent = new Intent(this, DeatilsReqMaterialActivity.class);
            intent.putExtra("mName", mName);
            intent.putExtra("add_material_id", add_material_id);
            intent.putExtra("material_req_id", material_req_id);
            intent.putExtra("workshop_admin_id", workshop_admin_id);
            intent.putExtra("unit", unit);
            intent.putExtra("qty", qty);
            intent.putExtra("scannerid", "5");
            startActivity(intent);
            finish();

        } else if (scannerActivityId.equalsIgnoreCase("6")) {

            Intent intent = new Intent(this, SupervisorDeatilsReqMaterialActivity.class);
            intent.putExtra("mName", mName);
            intent.putExtra("add_material_id", add_material_id);
            intent.putExtra("material_req_id", material_req_id);
            intent.putExtra("workshop_admin_id", workshop_admin_id);
            intent.putExtra("unit", unit);
            intent.putExtra("qty", qty);
            intent.putExtra("scannerid", "6");
            startActivity(intent);
            finish();

        } else {
            // Any other value, including "2", returns to MaterialRequestListActivity.
            Intent intent = new Intent(this, MaterialRequestListActivity.class);
            intent.putExtra("scannerid", "1");
            startActivity(intent);
            finish();
        }
    }

}
