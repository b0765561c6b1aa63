/*
 * Shows the material request ledger in a list that an admin can filter by status with a spinner.
 * Each filter choice sends the same POST request with no parameters; the response is a JSON array,
 * and the filtering by status happens on the device while parsing. Every successful response
 * rebuilds the list and a new adapter, replacing what was displayed, while a network error only
 * logs and shows a toast.
 */
package work.newproject.asus.railway.apurv.Admin;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import work.newproject.asus.railway.apurv.Admin.AdminAdepter.AdminMaterialReqestListAdepter;
import work.newproject.asus.railway.apurv.Api.Api;
import work.newproject.asus.railway.apurv.ModelClass.ModelClass;
import work.newproject.asus.railway.apurv.R;

public class AdminMaterialReqestListActivity extends AppCompatActivity {
    RecyclerView recylerview;
    /**
     * Rows currently displayed; replaced with a new list on each response rather than cleared.
     */
    ArrayList<ModelClass> list;
    RecyclerView.Adapter adapter;
    List<String> spinnerList;
    MaterialSpinner spinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_material_reqest_list);
        recylerview = findViewById(R.id.recylerview);
        list = new ArrayList<>();
        spinnerList = new ArrayList<>();
        spinner = findViewById(R.id.spinner);

        // These labels must match the strings tested in onItemSelected, or choosing one triggers
        // no request.
        spinnerList.add("All");
        spinnerList.add("Incomplete");
        spinnerList.add("Complete");

        spinner.setItems(spinnerList);
        spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                // The strings passed down are compared case-insensitively to each row's status, so
                // "incomplete" matches a server status of "Incomplete" or "INCOMPLETE".
                if (item.equalsIgnoreCase("All")) {
                    materialList("All");
                } else if (item.equalsIgnoreCase("Incomplete")) {
                    materialList("incomplete");

                } else if (item.equalsIgnoreCase("Complete")) {
                    materialList("complete");
                }
            }
        });


        // Loads the unfiltered list once at start; later loads come from the spinner.
        materialList("All");
    }

    /**
     * value is "All" to keep every row, or a status to keep; it is final because the response
     * callback reads it after this method returns.
     */
    private void materialList(final String value) {
        StringRequest postRequest = new StringRequest(Request.Method.POST, "http://materials.example/app/App/req_ledger",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Volley delivers this on the main thread, so the views can be touched
                        // directly here.
                        if (response != null) {
                            list = new ArrayList<>();
                            try {
                                JSONArray jsonArray = new JSONArray(response);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    ModelClass mc = new ModelClass();
                                    // Each row must carry status even for "All": a missing key
                                    // throws JSONException, which stops the loop and skips setting
                                    // the adapter, leaving the previous adapter on screen.
                                    String status= jsonObject.getString("status");
                                    if (value.equalsIgnoreCase("All")){
                                        mc.setMaterialName(jsonObject.getString("material_name"));
                                        mc.setQty(jsonObject.getString("qty"));
                                        mc.setUnit(jsonObject.getString("unit"));
                                        mc.setDate(jsonObject.getString("date"));
                                        mc.setStatus(jsonObject.getString("status"));
                                        list.add(mc);

                                    }else if (value.equalsIgnoreCase(status)){
                                        mc.setMaterialName(jsonObject.getString("material_name"));
                                        mc.setQty(jsonObject.getString("qty"));
                                        mc.setUnit(jsonObject.getString("unit"));
                                        mc.setDate(jsonObject.getString("date"));
                                        mc.setStatus(jsonObject.getString("status"));
                                        list.add(mc);

                                    }else if (value.equalsIgnoreCase(status)){
                                        mc.setMaterialName(jsonObject.getString("material_name"));
                                        mc.setQty(jsonObject.getString("qty"));
                                        mc.setUnit(jsonObject.getString("unit"));
                                        mc.setDate(jsonObject.getString("date"));
                                        mc.setStatus(jsonObject.getString("status"));
                                        list.add(mc);
                                    }
                                }
                                // A new adapter and layout manager are set on every response, so a
                                // filter change rebuilds the whole list; an empty result shows an
                                // empty list.
                                adapter = new AdminMaterialReqestListAdepter(list,AdminMaterialReqestListActivity.this);
                                recylerview.setLayoutManager(new LinearLayoutManager(AdminMaterialReqestListActivity.this));
                                recylerview.setItemAnimator(new DefaultItemAnimator());
                                recylerview.setHasFixedSize(true);
                                recylerview .setAdapter(adapter);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // getMessage can be null, in which case "null" is printed; the list keeps
                        // its last contents.
                        System.out.println(error.getMessage());
                        Toast.makeText(AdminMaterialReqestListActivity.this, "Something Wrong", Toast.LENGTH_SHORT).show();
                    }
                }
        );
        // Sending is asynchronous; whichever response arrives last sets the displayed list.
        Api.requestQueue(this).add(postRequest);
    }
}
