/*
 * Collects an issued quantity and an OTP for a material request and posts them, with the scanned
 * barcode, to the scane_out endpoint. onCreate reads the barcode and request details from the
 * intent, shows the requested quantity and validates both fields when Accept is pressed. addform
 * sends the request and, on a "true" reply, returns to the request details screen.
 */
package work.newproject.asus.railway.apurv.Store;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import work.newproject.asus.railway.apurv.Api.Api;
import work.newproject.asus.railway.apurv.R;

public class MaterialRequestAcceptFormActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private EditText edQty;
    private EditText edOtp;
    private Button btAccept;
    private String barcode;
    private String mName, reqQty, unit;
    private String add_material_id;
    private String material_req_id;
    private String workshop_admin_id;
    private TextView txtReqQty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_request_accept_form);
        barcode = getIntent().getStringExtra("barcode");
        mName = getIntent().getStringExtra("mName");
        add_material_id = getIntent().getStringExtra("add_material_id");
        material_req_id = getIntent().getStringExtra("material_req_id");
        workshop_admin_id = getIntent().getStringExtra("workshop_admin_id");
        reqQty = getIntent().getStringExtra("qty");
        unit = getIntent().getStringExtra("unit");
        toolbar = findViewById(R.id.redeemtool);
        toolbar.setTitle(mName);
        edQty = findViewById(R.id.edQty);
        edOtp = findViewById(R.id.edOtp);
        btAccept = findViewById(R.id.btAccept);
        txtReqQty = findViewById(R.id.txtReqQty);
        // The label always says pcs, whatever unit holds.
        txtReqQty.setText("Requested Quantity : " + reqQty + " pcs");
        btAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String qty = edQty.getText().toString().trim();
                String otp = edOtp.getText().toString().trim();
                // Each empty field gets its own error and stops the submit; the quantity is
                // checked first.
                if (qty.isEmpty())
                    edQty.setError("Empty");
                else if (otp.isEmpty())
                    edOtp.setError("Empty");
                else {
                    try {
                        // mName has the form "[ #partNo ] name"; send only the name (a plain name whole)
                        String newName = mName.substring(mName.indexOf("]") + 1);
                        addform(newName, add_material_id, qty, material_req_id, unit, workshop_admin_id, otp);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(MaterialRequestAcceptFormActivity.this, "Something Wrong", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }


    /**
     * Posts the form fields. The reply body is compared as plain text, and only "true" or "false",
     * in any letter case, are acted on.
     */
    private void addform(final String material_name, final String add_material_id,
                         final String qty, final String material_req_id, final String unit, final String workshop_admin_id, final String otp) {
        // The dialog is cancelable, so the user can dismiss it while the request is still pending.
        ProgressDialog loading = ProgressDialog.show(this, "Authenticating", "Please wait ", false, true);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://inventory.example/app/App/scane_out",

                response -> {
                    System.out.println(response);
                    loading.dismiss();
                    // On success the details screen reopens with scannerid "5", the full bracketed
                    // mName and the requested quantity rather than the issued one.
                    if (response.equalsIgnoreCase("true")) {
                        Toast.makeText(MaterialRequestAcceptFormActivity.this, getResources().getString(R.string.success), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(this, DeatilsReqMaterialActivity.class);
                        intent.putExtra("mName", mName);

                        intent.putExtra("add_material_id", add_material_id);
                        intent.putExtra("material_req_id", material_req_id);
                        intent.putExtra("workshop_admin_id", workshop_admin_id);
                        intent.putExtra("unit", unit);
                        intent.putExtra("qty", reqQty);
                        intent.putExtra("scannerid", "5");
                        startActivity(intent);
                        finish();
                    } else if (response.equalsIgnoreCase("false")) {
                        Toast.makeText(MaterialRequestAcceptFormActivity.this, "Invalid Request", Toast.LENGTH_SHORT).show();
                        loading.dismiss();
                    }
                }, error -> {
                    // Network or server errors close the dialog and show a generic toast, and the
                    // form stays filled for another try.
                    System.out.println(error.getMessage());
                    loading.dismiss();
                    Toast.makeText(MaterialRequestAcceptFormActivity.this, "Something Wrong", Toast.LENGTH_SHORT).show();
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("material_name", material_name);
                params.put("add_material_id", add_material_id);
                params.put("qty", qty);
                params.put("material_req_id", material_req_id);
                params.put("unit", unit);
                params.put("workshop_admin_id", workshop_admin_id);
                // The barcode comes from the field read in onCreate, not from a parameter of
                // addform.
                params.put("bar_code_id", barcode);
                params.put("otp", otp);
                return params;
            }
        };
        RequestQueue requestQueue = Api.requestQueue(this);
        requestQueue.add(stringRequest);
    }
}
