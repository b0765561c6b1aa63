/*
 * Shows the quantities already taken out for one material request, with a button that opens
 * MainActivity for that request. onCreate reads seven string extras. It then posts reqID as
 * material_req_id to the material_out_list endpoint and lists each returned date, quantity and
 * unit through MaterialRequestListAdepter. The extras are read once in onCreate and never
 * reassigned, and the scan button forwards them.
 */
package work.newproject.asus.railway.apurv.Store;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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
import work.newproject.asus.railway.apurv.Store.StoreAdepter.MaterialRequestListAdepter;

public class ShowMaterialReqQtyActivity extends AppCompatActivity {
    private RecyclerView recylerview;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.Adapter adapter;
    ArrayList<ModelClass> list;
    /**
     * Values taken from the launching intent; any missing extra is null. reqID drives the request,
     * and mName, reqID, addID, unit, workShopID and qty are passed on by the scan button.
     */
    private String activityID ,mName,reqID,addID,unit,workShopID,qty;
    MySharedPrefereence mySharedPrefereence;
    private ImageView imgScan;
    private Toolbar toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_material_req_qty);
        activityID = getIntent().getStringExtra("scannerid");
        mName = getIntent().getStringExtra("mname");
        reqID = getIntent().getStringExtra("reqID");
        addID = getIntent().getStringExtra("addID");
        unit = getIntent().getStringExtra("unit");
        workShopID = getIntent().getStringExtra("workShopID");
        qty = getIntent().getStringExtra("qty");

        recylerview = findViewById(R.id.recylerview);
        toolbar = findViewById(R.id.redeemtool);
        imgScan = findViewById(R.id.imgScan);
        toolbar.setTitle("Request Material List");
        mySharedPrefereence = new MySharedPrefereence(this);
        // Created before the request is queued, since the response appends rows to it.
        list = new ArrayList<>();
        // The click handler reads the fields at click time; all of them are set above before any
        // click can happen.
        imgScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The received values are passed on (the name as mName) with scannerid, which is always
                // sent as "2", whatever value this screen received.
                Intent intent = new Intent(ShowMaterialReqQtyActivity.this, MainActivity.class);
                intent.putExtra("scannerid", "2");
                intent.putExtra("mName",mName);
                intent.putExtra("reqID", reqID);
                intent.putExtra("addID", addID);
                intent.putExtra("unit", unit);
                intent.putExtra("workShopID", workShopID);
                intent.putExtra("qty", qty);
                startActivity(intent);
            }
        });

        // Despite the method's name, this posts reqID to material_out_list and lists the
        // quantities recorded for this request.
        showLedger(reqID);


    }

    /**
     * Posts material_req_id and turns each row's date, qty and unit into a ModelClass, appended to
     * list without clearing it. A row missing one of those keys throws JSONException, which skips
     * the adapter step, so nothing is listed. An empty array shows an empty list.
     */
    private void showLedger(final String material_req_id) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://inventory.example/app/App/material_out_list",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        if (response != null) {

                            try {
                                JSONArray jsonArray = new JSONArray(response);

                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    ModelClass modelClass = new ModelClass();

                                    modelClass.setDate(jsonObject.getString("date"));
                                    modelClass.setQty(jsonObject.getString("qty"));
                                    modelClass.setUnit(jsonObject.getString("unit"));



                                    list.add(modelClass);
                                }

                                // A new adapter and layout manager are attached after the loop,
                                // and only if the whole array parsed.
                                adapter = new MaterialRequestListAdepter(list,ShowMaterialReqQtyActivity.this);
                                recylerview.setLayoutManager(new LinearLayoutManager(ShowMaterialReqQtyActivity.this));
                                recylerview.setItemAnimator(new DefaultItemAnimator());
                                recylerview.setHasFixedSize(true);
                                recylerview.setAdapter(adapter);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Failures are printed and shown as a short generic toast, and the list
                        // stays empty.
                        System.out.println(error.getMessage());
                        Toast.makeText(ShowMaterialReqQtyActivity.this, "Something Wrong", Toast.LENGTH_SHORT).show();

                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();


                params.put("material_req_id", material_req_id);


                return params;
            }
        };
        RequestQueue requestQueue = Api.requestQueue(this);
        requestQueue.add(stringRequest);
    }



}
