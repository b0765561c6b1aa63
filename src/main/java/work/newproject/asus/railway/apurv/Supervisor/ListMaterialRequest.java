/*
 * Fetches the material requests for the signed-in workshop admin from the server and lists them
 * with MaterialListAdepter. onCreate reads the launch extras and the admin ID from shared
 * preferences. showData then posts that ID; on a JSON array reply it builds ModelClass items and
 * attaches a fresh adapter. The listPageID extra read at start decides which screen onBackPressed
 * opens.
 */
package work.newproject.asus.railway.apurv.Supervisor;

import android.content.Intent;
import android.os.Bundle;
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
import work.newproject.asus.railway.apurv.Supervisor.SuperviserAdepter.MaterialListAdepter;

public class ListMaterialRequest extends AppCompatActivity {
    private RecyclerView recylerview;
    ArrayList<ModelClass> list;
    MySharedPrefereence mySharedPrefereence;
    private Toolbar toolbar;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    private String reqpage;
    private String listPageID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_material_request);
        recylerview = findViewById(R.id.recylerview);
        toolbar = findViewById(R.id.redeemtool);
        toolbar.setTitle("Request Material List");
        // Both extras are null when the launching Intent omits them; listPageID is compared later
        // in onBackPressed.
        reqpage = getIntent().getStringExtra("reqpage");
        listPageID = getIntent().getStringExtra("listPageID");
        mySharedPrefereence = new MySharedPrefereence(this);
        list = new ArrayList<>();

        // The admin ID saved in shared preferences is the only request parameter.
        showData(mySharedPrefereence.getUsersignupid());
    }

    protected void showData(String workshop_admin_id) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://railway-app.example/app/App/material_req_list", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                System.out.println(response);
                // The list is recreated on every reply rather than appended to, so a repeated call
                // replaces the rows instead of doubling them.
                list = new ArrayList<ModelClass>();
                if (response != null) {
                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        // Each object must carry used, qty, date, material_req_id and
                        // material_name. getString throws on a missing key, which ends the loop
                        // and skips the adapter setup, so the screen stays empty.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            ModelClass mc = new ModelClass();
                            mc.setUsedInMachine(jsonObject.getString("used"));
                            mc.setQty(jsonObject.getString("qty"));
                            mc.setDate(jsonObject.getString("date"));
                            mc.setMaterialID(jsonObject.getString("material_req_id"));
                            mc.setMaterialName(jsonObject.getString("material_name"));
                            list.add(mc);
                        }
                        // The adapter and layout manager are attached only after the whole array
                        // has parsed, so an empty array gives an empty but attached list.
                        adapter = new MaterialListAdepter(list, ListMaterialRequest.this);
                        recylerview.setLayoutManager(new LinearLayoutManager(ListMaterialRequest.this));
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
                // Network or server errors only show a toast, and no adapter is set.
                Toast.makeText(ListMaterialRequest.this, "Something Wrong", Toast.LENGTH_SHORT).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Sent as a form field; Volley calls getParams when it builds the POST body.
                params.put("workshop_admin_id", workshop_admin_id);
                return params;
            }
        };
        RequestQueue requestQueue = Api.requestQueue(this);
        requestQueue.add(stringRequest);

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this screen first, and the startActivity that follows opens
        // a new instance of the chosen screen: the dashboard when listPageID is "1", otherwise the
        // material request form.
        super.onBackPressed();
        if (listPageID.equalsIgnoreCase("1")) {
            startActivity(new Intent(ListMaterialRequest.this, SupervisorDashBoard.class));
        } else {
            startActivity(new Intent(ListMaterialRequest.this, MaterialRequestActivity.class));
        }
    }
}
