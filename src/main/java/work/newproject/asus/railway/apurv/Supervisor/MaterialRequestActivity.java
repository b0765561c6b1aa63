/*
 * Lets a supervisor build and send a material request. It loads the material catalogue into an
 * autocomplete field and the store names into a spinner, looks up stock details when a catalogue
 * item is chosen, and posts the completed form. onCreate starts two network loads and then wires
 * the views; the replies arrive later on the main thread and fill productList and list. Choosing
 * an item calls sendProductName, whose reply sets materialId and unit, and addform later sends
 * those fields with the typed values. A request sent without a successful lookup therefore carries
 * their empty starting values.
 */
package work.newproject.asus.railway.apurv.Supervisor;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import work.newproject.asus.railway.apurv.Api.Api;
import work.newproject.asus.railway.apurv.MySharedPreferrance.MySharedPrefereence;
import work.newproject.asus.railway.apurv.R;

public class MaterialRequestActivity extends AppCompatActivity {
    private Toolbar toolbar;

    private List<String> productList;
    private Button btSend;
    private EditText edPurpose, edSMS, edQuantity;
    private EditText edUsedInMachine, edDiscition;
    /**
     * Both stay empty until a sendProductName reply arrives, and each later reply overwrites them;
     * addform sends whatever they hold at send time.
     */
    private String materialId = "";
    private String unit = "";

    MaterialSpinner spinner;
    private AutoCompleteTextView edMaterialName, edPartNO, edAgentName;
    MySharedPrefereence mySharedPrefereence;
    TextView txt_stock_available;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_request);
        mySharedPrefereence = new MySharedPrefereence(this);
        toolbar = findViewById(R.id.redeemtool);
        txt_stock_available = findViewById(R.id.txt_stock_available);
        toolbar.setTitle("Material Request");
        productList = new ArrayList<>();
        // productList() and allStore() run before the views and list are assigned below. This
        // works because Volley delivers replies on the main thread after onCreate returns, and by
        // then the fields are set.
        productList();
        allStore();
        edMaterialName = findViewById(R.id.edPartNO);
        edAgentName = findViewById(R.id.edAgentName);
        edPartNO = findViewById(R.id.edMaterialName);
        edQuantity = findViewById(R.id.edQuantity);
        edPurpose = findViewById(R.id.edPurpose);
        edSMS = findViewById(R.id.edSMS);
        btSend = findViewById(R.id.btSend);
        edDiscition = findViewById(R.id.edDiscition);
        spinner = findViewById(R.id.spinner);
        // Index 0 is the placeholder that spinnerValue starts with and that the send check
        // rejects.
        list = new ArrayList<>();
        list.add("Select Store");
        spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                // Only a user selection changes spinnerValue, so until one is made it keeps the
                // placeholder text.
                spinnerValue = item;

            }
        });
        // The adapter is built over productList itself, which fills in when the catalogue reply
        // arrives after this point.
        ArrayAdapter<String> adapter
                = new ArrayAdapter<String>(this,
                android.R.layout.select_dialog_item, productList);
        // Suggestions appear after one typed character.
        edMaterialName.setThreshold(1);
        edMaterialName.setAdapter(adapter);
        edMaterialName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For "[ #P12 ] Bolt" the two splits give "P12 " with the space before "]" kept,
                // and that string is sent as is. Free text without "#" throws on index 1 and is
                // caught, so no lookup runs until a catalogue entry is in the field. Each further
                // edit of matching text fires a new lookup.
                String selectItem = edMaterialName.getText().toString().trim();
                try {
                    // items look like "[ #partNo ] name"; pull out the part number
                    String afterHash = selectItem.split("#")[1].trim();
                    String partNo = afterHash.split("]")[0];
                    sendProductName(partNo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        btSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String partNo = edPartNO.getText().toString().trim();
                String mName = edMaterialName.getText().toString().trim();
                String quantity = edQuantity.getText().toString().trim();
                String purpose = edPurpose.getText().toString().trim();
                String sms = edSMS.getText().toString().trim();
                String spinnerV = spinnerValue;
                String agentName = edAgentName.getText().toString().trim();
                String used = edDiscition.getText().toString().trim();

                final String workShopAdminId = mySharedPrefereence.getUsersignupid();
                // Checks run in order and stop at the first failure: material name, quantity,
                // store choice, then agent name. Part number, purpose, message and description may
                // be empty.
                if (mName.isEmpty()) {
                    edMaterialName.setError("Empty");
                } else if (quantity.isEmpty()) {
                    edQuantity.setError("Empty");
                } else if (spinnerV.equals("Select Store")) {
                    Toast.makeText(MaterialRequestActivity.this, "Select Store ", Toast.LENGTH_LONG).show();
                } else if (agentName.isEmpty()) {
                    edAgentName.setError("Empty");
                } else {
                    // The description field's text is passed as used.
                    addform(mName, partNo, used, quantity, purpose, sms, workShopAdminId, spinnerV, agentName);
                }
            }

        });

    }

    private void addform(final String material_name, final String part_no, final String used, final String qty, final String purpose,
                         final String message, final String workshop_admin_id, final String spinnerV, final String agentName) {
        // The dialog is cancelable, so the user can dismiss it while the request is still pending.
        final ProgressDialog loading = ProgressDialog.show(this, "Authenticating", "Please wait ", false, true);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://railway-app.example/app/App/material_req",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        loading.dismiss();
                        // Only a body equal to "true", in any case, counts as success; it opens
                        // the supervisor material list with listPageID "2" and closes this form.
                        // Any other body is shown to the user as is.
                        if (response.equalsIgnoreCase("true")) {
                            Intent i = new Intent(MaterialRequestActivity.this, SuperVisorMaterialListActivity.class);
                            i.putExtra("listPageID", "2");
                            startActivity(i);
                            finish();
                        } else {
                            Toast.makeText(MaterialRequestActivity.this, response, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading.dismiss();
                Toast.makeText(MaterialRequestActivity.this, "Something Wrong", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("part_no", part_no);
                params.put("material_name", material_name);
                params.put("used", used);
                params.put("qty", qty);
                params.put("purpose", purpose);
                params.put("message", message);
                params.put("workshop_admin_id", workshop_admin_id);
                // materialId and unit are read from the fields when Volley builds the body, not
                // when addform is called.
                params.put("add_material_id", materialId);
                params.put("unit", unit);
                // The store name chosen in the spinner is sent as workshop.
                params.put("workshop", spinnerV);
                params.put("agent", agentName);
                return params;
            }
        };
        RequestQueue requestQueue = Api.requestQueue(this);
        requestQueue.add(stringRequest);
    }

    private void productList() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://railway-app.example/app/App/material_list", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int w = 0; w < jsonArray.length(); w++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(w);
                        String name = jsonObject.getString("name");
                        String partnumber = jsonObject.getString("part_no");
                        // Each entry is formatted as "[ #part ] name". The text watcher parses
                        // this exact shape, so changing it breaks the part-number lookup.
                        productList.add("[ #" + partnumber + " ] " + name);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(MaterialRequestActivity.this, "Something Wrong", Toast.LENGTH_SHORT).show();
            }
        });
        RequestQueue requestQueue = Api.requestQueue(this);
        requestQueue.add(stringRequest);
    }

    private void sendProductName(final String name) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://railway-app.example/app/App/used", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    // Each array element overwrites the stock text, unit, materialId, description
                    // and part number, so with several matches the last one wins. An empty array
                    // leaves earlier values in place.
                    for (int w = 0; w < jsonArray.length(); w++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(w);
                        String add_material_id = jsonObject.getString("add_material_id");
                        String unit = jsonObject.getString("unit");
                        String part_no = jsonObject.getString("part_no");
                        String discription = jsonObject.getString("discription");
                        String qty = jsonObject.getString("qty");
                        txt_stock_available.setText("( available [" + qty + "] )");
                        MaterialRequestActivity.this.unit = unit;
                        materialId = add_material_id;
                        edDiscition.setText(discription);
                        // edPartNO has no text watcher, so filling it here does not start another
                        // lookup.
                        edPartNO.setText(part_no);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Lookup failures are only printed, and the fields keep their previous values.
                System.out.println(error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<>();
                param.put("name", name);
                return param;
            }
        };
        RequestQueue requestQueue = Api.requestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Store names for the spinner, starting with the placeholder. It is assigned in onCreate
     * before any allStore reply can arrive.
     */
    private List<String> list;
    private String spinnerValue = "Select Store";

    protected void allStore() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://railway-app.example/app/App/workshop", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // The contains check keeps each store name once even if the server
                            // repeats it.
                            if (!list.contains(jsonObject.getString("name"))) {
                                list.add(jsonObject.getString("name"));
                            }
                            // The spinner is refreshed after each added name, and the inner catch
                            // skips a bad element without stopping the rest.
                            spinner.setItems(list);
                        } catch (Exception e) {
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        RequestQueue requestQueue = Api.requestQueue(this);
        requestQueue.add(stringRequest);
    }
}
