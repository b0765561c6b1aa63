/*
 * Shows the signed-in workshop admin's material requests as rows of part number, material name,
 * total quantity and unit. onCreate reads the admin ID from shared preferences and productList
 * posts it. The JSON array reply is turned into ModelClass items that
 * SuperVisorMaterialListAdepter displays.
 */
package work.newproject.asus.railway.apurv.Supervisor;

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
import work.newproject.asus.railway.apurv.Supervisor.SuperviserAdepter.SuperVisorMaterialListAdepter;

public class SuperVisorMaterialListActivity extends AppCompatActivity {
    private Toolbar toolbar;
    /**
     * Created once in onCreate and only appended to, so each reply adds to the rows already
     * present.
     */
    ArrayList<ModelClass> list;
    MySharedPrefereence mySharedPrefereence;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView recylerview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_visor_material_list);
        // recylerview must be assigned before the reply uses it, which is why the request is
        // started last in onCreate.
        recylerview = findViewById(R.id.recylerview);
        mySharedPrefereence = new MySharedPrefereence(this);
        list = new ArrayList<>();
        productList(mySharedPrefereence.getUsersignupid());
    }

    private void productList(final String workShopAdminId) {
        // The admin ID is sent as the form field workshop_admin_id from getParams.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://railway-app.example/app/App/material_req2", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        for (int w = 0; w < jsonArray.length(); w++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(w);
                            ModelClass mc = new ModelClass();
                            mc.setPartNo(jsonObject.getString("part_no"));
                            mc.setMaterialName(jsonObject.getString("material_name"));
                            // The quantity is read from a key literally named "SUM(qty)", so the
                            // reply must use that exact name. Any missing key throws and skips the
                            // adapter setup.
                            mc.setQty(jsonObject.getString("SUM(qty)"));
                            mc.setUnit(jsonObject.getString("unit"));
                            list.add(mc);
                        }
                        // The adapter is attached only after the whole array has parsed. An empty
                        // array gives an attached, empty list, while a parse error leaves no
                        // adapter set.
                        adapter = new SuperVisorMaterialListAdepter(list, SuperVisorMaterialListActivity.this);
                        recylerview.setLayoutManager(new LinearLayoutManager(SuperVisorMaterialListActivity.this));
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
                // The Volley error message is shown as a long toast, and the list stays as it was.
                Toast.makeText(SuperVisorMaterialListActivity.this, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<>();
                param.put("workshop_admin_id", workShopAdminId);
                return param;
            }
        };
        RequestQueue requestQueue = Api.requestQueue(this);
        requestQueue.add(stringRequest);
    }
}
