/*
 * Lists the material-out entries recorded against one material request and can reload them on
 * demand. onCreate reads the request id and the requested quantity from the intent and shows the
 * quantity in the header. It then calls productList with the user id from shared preferences.
 * productList posts the request id and user id and rebuilds the RecyclerView from the JSON array
 * that comes back. againHIt, the HitAgain callback, repeats the same request so that any holder of
 * this activity as HitAgain can trigger a refresh.
 */
package work.newproject.asus.railway.apurv.Supervisor;

import android.os.Bundle;
import android.widget.ImageView;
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
import work.newproject.asus.railway.apurv.Supervisor.SuperviserAdepter.SupervisorDeatilsReqMaterialAdepter;

public class SupervisorDeatilsReqMaterialActivity extends AppCompatActivity implements SupervisorDeatilsReqMaterialAdepter.HitAgain {
    private String workshop_admin_id;
    private String mName;
    private Toolbar toolbar;
    private TextView txtMCF;
    private TextView txtSparePlant;
    private ImageView imgScan;
    private RecyclerView recylerview;
    private RecyclerView.Adapter adapter;
    ArrayList<ModelClass> list;
    private RecyclerView.LayoutManager layoutManager;
    MySharedPrefereence mySharedPrefereence;
    private String add_material_id, material_req_id;
    private String qty;
    private String unit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supervisor_deatils_req_material);

        //INIT View///////////////////
        txtMCF = findViewById(R.id.txtMCF);
        txtSparePlant = findViewById(R.id.txtSparePlant);

        //Get intent values
        mName = getIntent().getStringExtra("mName");
        add_material_id = getIntent().getStringExtra("add_material_id");
        // material_req_id becomes the id field of every list request, including reloads through
        // againHIt, so the launching intent has to supply it.
        material_req_id = getIntent().getStringExtra("material_req_id");
        workshop_admin_id = getIntent().getStringExtra("workshop_admin_id");
        qty = getIntent().getStringExtra("qty");
        unit = getIntent().getStringExtra("unit");

        //recycler view
        recylerview = findViewById(R.id.recylerview);
        //pref///////////
        mySharedPrefereence = new MySharedPrefereence(SupervisorDeatilsReqMaterialActivity.this);
        //obtain//////////////
        list = new ArrayList<>();


        //set Detail.
        txtMCF.setText(" Req Qty " + qty + " ");
        // The workshop_admin_id form field is filled from this stored signup id, not from the
        // workshop_admin_id intent extra read above.
        String adminId = mySharedPrefereence.getUsersignupid();

        //call method.
        productList(adminId);


    }

    /////////////////////////////MATERIAL OUT LIST FOR REQUEST..
    private void productList(final String admin_id) {
        // This is a form-encoded POST, and getParams supplies its fields.
        String URl = "http://backend.example/app/App/materialout_list";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, URl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    // A fresh list is made for each reply, so a reload through againHIt replaces
                    // the rows instead of appending duplicates to the ones already shown.
                    list = new ArrayList<>();
                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        // If any object lacks one of the six keys read here, getString throws and
                        // control ends in the catch. No new adapter is set, so the previous
                        // adapter, if any, stays on screen.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            final ModelClass model = new ModelClass();
                            model.setMaterialName(jsonObject.getString("material_name"));
                            model.setQty(jsonObject.getString("qty"));
                            model.setUnit(jsonObject.getString("unit"));
                            model.setDate(jsonObject.getString("date"));
                            model.setStatus(jsonObject.getString("status"));
                            // The material_out_id value goes through setMaterialID, so in this
                            // list the material id field holds the out-entry id.
                            model.setMaterialID(jsonObject.getString("material_out_id"));


                            String materialName  = jsonObject.getString("material_name");
                            // This is set on each pass, so it shows the last row's material name.
                            // With an empty array it keeps the text from the layout.
                            txtSparePlant.setText(materialName);
                            list.add(model);

                        }

                        // A new adapter is created for every reply, including reloads, and
                        // receives this activity as its context.
                        adapter = new SupervisorDeatilsReqMaterialAdepter(list, SupervisorDeatilsReqMaterialActivity.this);
                        recylerview.setLayoutManager(new LinearLayoutManager(SupervisorDeatilsReqMaterialActivity.this));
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
                // On a network or server error this only logs and shows a toast. Any list already
                // shown stays on screen.
                System.out.println(error.getMessage());
                Toast.makeText(SupervisorDeatilsReqMaterialActivity.this, "Something Wrong", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                // The endpoint reads the request id from the field named id and the user id from
                // workshop_admin_id.
                map.put("id",material_req_id);
                map.put("workshop_admin_id", admin_id);


                return map;
            }
        };

        RequestQueue queue = Api.requestQueue(SupervisorDeatilsReqMaterialActivity.this);
        queue.add(stringRequest);
    }


    @Override
    public void againHIt() {
        // The stored id is re-read on every reload, so a changed sign-in is picked up. productList
        // then runs again, and its reply replaces the list.
        String adminId = mySharedPrefereence.getUsersignupid();
        productList(adminId);
    }
}
