/*
 * Shows one material request: the requested quantity and material name taken from the intent, and
 * a list of what has already been issued against it, fetched from Api.issueMaterialList. All six
 * intent extras are read on creation. When the scan image is tapped they are forwarded unchanged
 * to the scanner with scannerid "5", and this screen finishes. The issued list is loaded only in
 * onCreate, so a new instance of this screen loads it again from the server.
 */
package work.newproject.asus.railway.apurv.Store;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import work.newproject.asus.railway.apurv.Api.Api;
import work.newproject.asus.railway.apurv.ModelClass.ModelClass;
import work.newproject.asus.railway.apurv.R;
import work.newproject.asus.railway.apurv.Store.StoreAdepter.DeatilsReqMaterialAdepter;

/**
 * The material issued against one request (materialout_list); its scan image issues more.
 */
public class DeatilsReqMaterialActivity extends AppCompatActivity {
    private String workshop_admin_id;
    private String mName;
    private TextView txtMCF;
    private TextView txtSparePlant;
    private ImageView imgScan;
    private RecyclerView recylerview;
    private RecyclerView.Adapter adapter;
    ArrayList<ModelClass> list;
    /**
     * material_req_id and workshop_admin_id also make up the request body; add_material_id is only
     * passed on to the scanner.
     */
    private String add_material_id, material_req_id;
    /**
     * Kept as text; it is shown in the header and forwarded, never parsed.
     */
    private String qty;
    private String unit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deatils_req_material);

        txtMCF = findViewById(R.id.txtMCF);
        txtSparePlant = findViewById(R.id.txtSparePlant);
        imgScan = findViewById(R.id.imgScan);
        recylerview = findViewById(R.id.recylerview);

        mName = getIntent().getStringExtra("mName");
        add_material_id = getIntent().getStringExtra("add_material_id");
        material_req_id = getIntent().getStringExtra("material_req_id");
        workshop_admin_id = getIntent().getStringExtra("workshop_admin_id");
        qty = getIntent().getStringExtra("qty");
        unit = getIntent().getStringExtra("unit");

        // Empty until the response arrives; no adapter is attached before then.
        list = new ArrayList<>();
        // Spaces pad both ends. A missing qty extra shows as "null", because string concatenation
        // turns null into that text.
        txtMCF.setText(" Req Qty " + qty + " ");
        txtSparePlant.setText(mName);

        imgScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the scanner comes back to a new DeatilsReqMaterialActivity (scannerid "5")
                Intent intent = new Intent(DeatilsReqMaterialActivity.this, MainActivity.class);
                // These six extras mirror the ones read in onCreate, so a screen reading the same
                // keys gets the same values.
                intent.putExtra("scannerid", "5");
                intent.putExtra("mName", mName);
                intent.putExtra("add_material_id", add_material_id);
                intent.putExtra("material_req_id", material_req_id);
                intent.putExtra("workshop_admin_id", workshop_admin_id);
                intent.putExtra("unit", unit);
                intent.putExtra("qty", qty);
                startActivity(intent);
                // Finishing removes this copy from the back stack, so returning from the scanner
                // does not land on the list loaded before the scan.
                finish();
            }
        });

        productList();
    }

    private void productList() {
        // POST whose body holds the request id and workshop id; the answer is a JSON array of
        // issued rows.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Api.issueMaterialList, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    // Rebuilt for each response, so rows are not appended twice.
                    list = new ArrayList<>();
                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            ModelClass model = new ModelClass();
                            // A missing key throws JSONException, and the catch skips the adapter
                            // setup, so one incomplete object leaves the whole list unshown.
                            model.setMaterialName(jsonObject.getString("material_name"));
                            model.setQty(jsonObject.getString("qty"));
                            model.setUnit(jsonObject.getString("unit"));
                            model.setDate(jsonObject.getString("date"));
                            model.setStatus(jsonObject.getString("status"));
                            // material_out_id is stored in materialID.
                            model.setMaterialID(jsonObject.getString("material_out_id"));
                            list.add(model);
                        }

                        // The adapter is built and attached here, only after parsing succeeds.
                        adapter = new DeatilsReqMaterialAdepter(list, DeatilsReqMaterialActivity.this);
                        recylerview.setLayoutManager(new LinearLayoutManager(DeatilsReqMaterialActivity.this));
                        recylerview.setItemAnimator(new DefaultItemAnimator());
                        recylerview.setHasFixedSize(true);
                        recylerview.setAdapter(adapter);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println(error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                // The request id is sent under the key "id".
                map.put("id", material_req_id);
                map.put("workshop_admin_id", workshop_admin_id);
                return map;
            }
        };

        // Volley delivers the callbacks on the main thread, so the RecyclerView can be updated
        // directly inside onResponse.
        RequestQueue queue = Api.requestQueue(DeatilsReqMaterialActivity.this);
        queue.add(stringRequest);
    }
}
