/*
 * Shows one material's details in a form. The code passed in the "value" extra is posted as
 * bar_code_id to the material_detail endpoint, and the fields of the reply are copied into the
 * form's text boxes. onCreate binds every view before it calls materialDetails, because the
 * response handler writes into those views.
 */
package work.newproject.asus.railway.apurv.Store;

import android.os.Bundle;
import android.widget.AutoCompleteTextView;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import work.newproject.asus.railway.apurv.Api.Api;
import work.newproject.asus.railway.apurv.R;

public class ShowFormActivity extends AppCompatActivity {

   private EditText edBarCode,edDiscition,edManufactureName , edPono,edQuty,edRackNO,edRate,edTotalAmount,edUnit,edUsedInMachine;
    private AutoCompleteTextView edProductName;
    private Toolbar toolbar;
    String value;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_form);
        toolbar = findViewById(R.id.redeemtool);
        toolbar.setTitle("Form");

        // Null if the launching intent carries no "value" extra; it is posted as received.
        value = getIntent().getStringExtra("value");

        edBarCode = findViewById(R.id.edBarCode);
        edProductName = findViewById(R.id.edProductName);
        edManufactureName  = findViewById(R.id.edManufactureName);
        edPono  = findViewById(R.id.edPono);
        edQuty  = findViewById(R.id.edQuty);
        edRackNO  = findViewById(R.id.edRackNO);
        edRate  = findViewById(R.id.edRate);
        edTotalAmount  = findViewById(R.id.edTotalAmount);
        edUnit  = findViewById(R.id.edUnit);
        edDiscition = findViewById(R.id.edDiscition);

        // Called only after the fields are bound, since the response sets their text.
        materialDetails(value);

    }

    /**
     * Posts bar_code_id and fills the form from the reply array. Each row overwrites every field,
     * so with several rows the last one is what stays shown, and an empty array leaves the form as
     * laid out.
     */
    private void materialDetails(final String bar_code_id) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://inventory.example/app/App/material_detail",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            try {
                                JSONArray jsonArray = new JSONArray(response);

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                                    // All ten keys are read before any field is set. A row missing
                                    // one of them throws JSONException, which leaves that row's
                                    // fields untouched and ends the loop.
                                    String barCOde = jsonObject.getString("bar_code_id");
                                    String productName = jsonObject.getString("material_name");
                                    String manufacture = jsonObject.getString("manufacture_name");
                                    // The rack box is filled from the key "pack_no", the PO box
                                    // from "part_no" and the description box from "used".
                                    String rackNO = jsonObject.getString("pack_no");
                                    String quty = jsonObject.getString("qty");
                                    String unit = jsonObject.getString("unit");
                                    String rate = jsonObject.getString("rate");
                                    String amount = jsonObject.getString("amount");
                                    String pono = jsonObject.getString("part_no");
                                    String used = jsonObject.getString("used");


                                  edBarCode.setText(barCOde);
                                  edDiscition.setText(used);
                                  edProductName.setText(productName);
                                  edRackNO.setText(rackNO);
                                  edQuty.setText(quty);
                                  edUnit.setText(unit);
                                  edRate.setText(rate);
                                  edTotalAmount.setText(amount);
                                  edManufactureName.setText(manufacture);
                                  edPono.setText(pono);


                                }
                            } catch (JSONException e) {
                                e.printStackTrace();

                            }
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The user sees only a short generic toast, while the error text goes to
                        // standard output.
                        System.out.println(error.getMessage());
                        Toast.makeText(ShowFormActivity.this, "Something Wrong", Toast.LENGTH_SHORT).show();

                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                params.put("bar_code_id", bar_code_id);


                return params;
            }
        };
        RequestQueue requestQueue = Api.requestQueue(this);
        requestQueue.add(stringRequest);
    }


}
