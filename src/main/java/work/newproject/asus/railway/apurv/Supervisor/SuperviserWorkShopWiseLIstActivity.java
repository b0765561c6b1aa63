/*
 * Shows the material-out records for one part for the signed-in user. onCreate reads the part
 * number from the launching intent and the user id from shared preferences, then hands both to
 * productList. productList posts them to the backend through the shared Volley queue. The JSON
 * array in the reply becomes ModelClass rows for a RecyclerView, and the header shows a material
 * name taken from that reply.
 */
package work.newproject.asus.railway.apurv.Supervisor;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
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
import work.newproject.asus.railway.apurv.MySharedPreferrance.MySharedPrefereence;
import work.newproject.asus.railway.apurv.R;
import work.newproject.asus.railway.apurv.Supervisor.SuperviserAdepter.SuperviserWorkShopWiseLIstAdepter;

/**
 * The list is filled once per creation and never cleared, so it depends on productList running
 * only from onCreate.
 */
public class SuperviserWorkShopWiseLIstActivity extends AppCompatActivity {
    private TextView txtMCF;
    private String part_number;
    private RecyclerView recylerview;
    private RecyclerView.Adapter adapter;
    ArrayList<ModelClass> list;
    private RecyclerView.LayoutManager layoutManager;

    private Toolbar toolbar;
    MySharedPrefereence mySharedPrefereence;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_superviser_work_shop_wise_list);

        //Get Intent Value ///////////////
        part_number = getIntent().getStringExtra("part_number");
        //init view///////////////
        txtMCF = findViewById(R.id.txtMCF);


        //recycler view
        recylerview = findViewById(R.id.recylerview);
        //sharepreffence//////////////
        mySharedPrefereence = new MySharedPrefereence(SuperviserWorkShopWiseLIstActivity.this);
        //list obtain.//////////////
        list = new ArrayList<>();
        // The stored signup id is sent as the workshop_admin_id form field, so the query is keyed
        // to the signed-in user rather than to any intent value.
        String adminID = mySharedPrefereence.getUsersignupid();

        //call method.// /////////////
        productList(part_number, adminID);

    }


    /////////////////////////////MATERIAL LIST FOR PART AND WORKSHOP..
    private void productList(final String part_number, final String adminid) {
        // The request is a form-encoded POST to this plain HTTP endpoint, and its fields come from
        // getParams below.
        String URl = "http://backend.example/app/App/material_out1";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Volley delivers the reply on the main thread, so the views can be updated
                // directly inside this listener.
                if (response != null) {
                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        // Each object must carry all eleven keys read below. getString throws
                        // JSONException on a missing key and control jumps to the catch, so rows
                        // parsed before it stay in the list but the adapter is never attached.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            final ModelClass model = new ModelClass();
                            model.setPartNo(jsonObject.getString("part_no"));
                            model.setMaterialName(jsonObject.getString("material_name"));
                            model.setDate(jsonObject.getString("date"));
                            model.setQty(jsonObject.getString("qty"));
                            model.setMaterialID(jsonObject.getString("material_req_id"));
                            model.setAddMaterialID(jsonObject.getString("add_material_id"));
                            model.setWorkshpID(jsonObject.getString("workshop_admin_id"));
                            model.setUnit(jsonObject.getString("unit"));
                            model.setOtp(jsonObject.getString("otp"));
                            model.setAgentName(jsonObject.getString("agent"));
                            model.setSupervisweName(jsonObject.getString("superwiser"));
                            String materialName = jsonObject.getString("material_name");

                            // This text is overwritten on every pass, so rows named A then B leave
                            // " B " in the header. An empty array leaves the header unchanged.
                            txtMCF.setText(" " + materialName + " ");

                            list.add(model);
                        }
                        //set Adapter to recycler View.
                        adapter = new SuperviserWorkShopWiseLIstAdepter(list, SuperviserWorkShopWiseLIstActivity.this);
                        recylerview.setLayoutManager(new LinearLayoutManager(SuperviserWorkShopWiseLIstActivity.this));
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
                // On a timeout or a non-2xx reply this only logs and shows a toast. The list stays
                // empty and nothing retries.
                System.out.println(error.getMessage());
                Toast.makeText(SuperviserWorkShopWiseLIstActivity.this, "Something Wrong", Toast.LENGTH_SHORT).show();
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // These field names must match what the endpoint reads: part carries the intent's
                // part number and workshop_admin_id carries the stored user id.
                Map<String, String> map = new HashMap<>();
                map.put("part", part_number);
                map.put("workshop_admin_id", adminid);
                return map;
            }
        };

        RequestQueue queue = Api.requestQueue(this);
        queue.add(stringRequest);
    }

}
