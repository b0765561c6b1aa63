/*
 * Collects the details of a scanned item and posts them to the Api.addForm endpoint. The barcode
 * arrives as the "barcode" intent extra and pre-fills its field, which stays editable. On submit
 * every field is trimmed, and barcode, product name, part number, quantity and unit are required
 * in that order. Rate, amount, rack number, manufacturer and description may be empty. A response
 * of exactly "true", ignoring case, counts as success and returns to a new DashBoard; any other
 * response leaves the form filled so it can be sent again.
 */
package work.newproject.asus.railway.apurv.Store;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import work.newproject.asus.railway.apurv.Api.Api;
import work.newproject.asus.railway.apurv.R;

/**
 * Form for a newly scanned item (the "barcode" extra), posted to the scane endpoint.
 */
public class AddFormActivity extends AppCompatActivity {

    /**
     * edPono holds the part number and edDiscition holds the value sent as "used"; the field names
     * do not match the parameters they feed.
     */
    private EditText edBarCode, edDiscition, edManufactureName, edPono, edQuty, edRackNO, edRate, edTotalAmount, edUnit;
    private AutoCompleteTextView edProductName;
    private Button btSubmit;
    private Toolbar toolbar;
    String barcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_form);
        toolbar = findViewById(R.id.redeemtool);
        toolbar.setTitle("Add Material");

        // Null when the extra is absent; setText with null then shows an empty field.
        barcode = getIntent().getStringExtra("barcode");

        edBarCode = findViewById(R.id.edBarCode);
        edProductName = findViewById(R.id.edProductName);
        edManufactureName = findViewById(R.id.edManufactureName);
        edPono = findViewById(R.id.edPono);
        edQuty = findViewById(R.id.edQuty);
        edRackNO = findViewById(R.id.edRackNO);
        edRate = findViewById(R.id.edRate);
        edTotalAmount = findViewById(R.id.edTotalAmount);
        edUnit = findViewById(R.id.edUnit);
        edDiscition = findViewById(R.id.edDiscition);
        btSubmit = findViewById(R.id.btSubmit);

        edBarCode.setText(barcode);

        btSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String barCode = edBarCode.getText().toString().trim();
                String productName = edProductName.getText().toString().trim();
                String partNo = edPono.getText().toString().trim();
                String qty = edQuty.getText().toString().trim();
                String unit = edUnit.getText().toString().trim();
                String rackNo = edRackNO.getText().toString().trim();
                String rate = edRate.getText().toString().trim();
                String amount = edTotalAmount.getText().toString().trim();
                String manufacture = edManufactureName.getText().toString().trim();
                String used = edDiscition.getText().toString().trim();

                // Only the first empty required field gets an error on each click; the later ones
                // are checked on the next click.
                if (barCode.isEmpty()) {
                    edBarCode.setError("Empty");
                } else if (productName.isEmpty()) {
                    edProductName.setError("Empty");
                } else if (partNo.isEmpty()) {
                    edPono.setError("Empty");
                } else if (qty.isEmpty()) {
                    edQuty.setError("Empty");
                } else if (unit.isEmpty()) {
                    edUnit.setError("Empty");
                } else {
                    // Arguments follow addForm's parameter order, with used before rackNo, not the
                    // order in which the fields were read above.
                    addForm(barCode, productName, partNo, used, rackNo, qty, unit, rate, amount, manufacture);
                }
            }
        });
    }

    /**
     * pack_no receives the rack number field's text.
     */
    private void addForm(final String bar_code_id, final String material_name, final String part_no, final String used,
                         final String pack_no, final String qty, final String unit, final String rate,
                         final String amount, final String manufacture_name) {
        // The last argument makes the dialog cancelable. Cancelling only hides it; the request
        // still runs and its callbacks still dismiss the dialog.
        final ProgressDialog loading = ProgressDialog.show(this, "Authenticating", "Please wait ", false, true);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Api.addForm,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        loading.dismiss();
                        // Any other body, such as "false" or an error text, shows the generic
                        // failure toast and keeps the user on the form.
                        if (response.equalsIgnoreCase("true")) {
                            Toast.makeText(AddFormActivity.this, getResources().getString(R.string.success), Toast.LENGTH_SHORT).show();
                            // A fresh DashBoard is started and this form is finished, so Back does
                            // not return to the submitted form.
                            startActivity(new Intent(AddFormActivity.this, DashBoard.class));
                            finish();
                        } else {
                            Toast.makeText(AddFormActivity.this, "Something Wrong", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        System.out.println(error.getMessage());
                        // Dismissed on error too, so the dialog does not stay up; the error is
                        // only printed and the user sees no message.
                        loading.dismiss();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // All ten keys are always sent, with empty optional fields sent as empty strings.
                Map<String, String> params = new HashMap<>();
                params.put("bar_code_id", bar_code_id);
                params.put("material_name", material_name);
                params.put("part_no", part_no);
                params.put("used", used);
                params.put("pack_no", pack_no);
                params.put("qty", qty);
                params.put("unit", unit);
                params.put("rate", rate);
                params.put("amount", amount);
                params.put("manufacture_name", manufacture_name);
                return params;
            }
        };
        RequestQueue requestQueue = Api.requestQueue(this);
        requestQueue.add(stringRequest);
    }
}
