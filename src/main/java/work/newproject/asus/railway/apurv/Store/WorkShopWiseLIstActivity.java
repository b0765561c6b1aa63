/*
 * Shows the material-request records for one part number, taken from the launching intent's
 * "part_number" extra. Two buttons swap a PendingFragment or CompleteFragment into
 * frame_containerr, each given the part number in its arguments, with the pending view loaded
 * first. The search box gets its suggestions from the supervisor names returned by the
 * work_Shop_wise_list endpoint. Any non-empty text fetches the records from that same endpoint
 * into the RecyclerView and hides the fragment frame; clearing the text brings the frame back.
 * Both requests and both fragments read the shared part_number field.
 */
package work.newproject.asus.railway.apurv.Store;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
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
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import work.newproject.asus.railway.apurv.Api.Api;
import work.newproject.asus.railway.apurv.ModelClass.ModelClass;
import work.newproject.asus.railway.apurv.MySharedPreferrance.MySharedPrefereence;
import work.newproject.asus.railway.apurv.R;
import work.newproject.asus.railway.apurv.Store.Fragment.CompleteFragment;
import work.newproject.asus.railway.apurv.Store.Fragment.PendingFragment;
import work.newproject.asus.railway.apurv.Store.StoreAdepter.WorkShopWiseLIstAdepter;

/**
 * The fragment frame and the RecyclerView share the screen, and every handler makes exactly one of
 * them visible.
 */
public class WorkShopWiseLIstActivity extends AppCompatActivity
{

    private Toolbar toolbar;
    private RecyclerView recylerview;
    private TextView txtMCF;
    private Button btPending,btComplete;
    /**
     * Holds the records from the latest search response; it is replaced with a fresh ArrayList,
     * not cleared, whenever the search state changes.
     */
    ArrayList<ModelClass> list;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    MySharedPrefereence mySharedPrefereence;
    private AutoCompleteTextView edsEarch;
    /**
     * Distinct supervisor names that feed the autocomplete dropdown; it is filled asynchronously
     * by productName().
     */
    private List<String> productList;
    FrameLayout frame_containerr;
    /**
     * Sent as the "part" POST parameter by both requests and passed to both fragments, so it must
     * be set before any of them run.
     */
    private String part_number;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_shop_wise_list);
        Intent intent=getIntent();
        // Read first because productName() and pendingFragment() below both use it straight away.
        part_number=intent.getStringExtra("part_number");
        txtMCF=findViewById(R.id.txtMCF);
        btPending=findViewById(R.id.firstBt);
        btComplete=findViewById(R.id.secoundBt);
        edsEarch=findViewById(R.id.edsEarch) ;
        // Must exist before productName() runs, because that response appends to this list.
        productList = new ArrayList<>();
        recylerview=findViewById(R.id.recylerview);
        frame_containerr=findViewById(R.id.frame_containerr);
        // Only queues the request; suggestions become available once the response arrives, which
        // can be after the adapter below is attached.
        productName();


        mySharedPrefereence=new MySharedPrefereence(this);
        list=new ArrayList<>();



        // The pending view is the default, so its button starts highlighted green while the
        // complete button keeps its layout colour.
        pendingFragment(part_number);
        btPending.setBackgroundColor(getResources().getColor(R.color.green));
        btPending.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the search text afterwards also fires the empty branch of the
                // TextWatcher, which shows the frame and hides the list as well.
                pendingFragment(part_number);
                frame_containerr.setVisibility(View.VISIBLE);
                recylerview.setVisibility(View.INVISIBLE);
                edsEarch.setText("");
                btPending.setBackgroundColor(getResources().getColor(R.color.green));
                btComplete.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            }
        });
        btComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the pending handler and swaps the two button colours.
                completeFragment(part_number);
                frame_containerr.setVisibility(View.VISIBLE);
                recylerview.setVisibility(View.INVISIBLE);
                edsEarch.setText("");
                btPending.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                btComplete.setBackgroundColor(getResources().getColor(R.color.green));
            }
        });



        // With a threshold of 1, suggestions from productList appear after a single typed
        // character.
        ArrayAdapter arrayAdapter = new ArrayAdapter(this, R.layout.dropdwon, productList);
        edsEarch.setThreshold(1);
        edsEarch.setAdapter(arrayAdapter);
        edsEarch.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {


                // Empty or whitespace-only text counts as no search: the record list is dropped
                // and the fragment view is shown again.
                if (edsEarch.getText().toString().trim().toUpperCase().equalsIgnoreCase("")) {
                    list=new ArrayList<>();

                    frame_containerr.setVisibility(View.VISIBLE);
                    recylerview.setVisibility(View.INVISIBLE);


                } else {
                    list=new ArrayList<>();
                    // Fires one network request per text change. The request carries only
                    // part_number, not the typed text, so each search returns the same record set
                    // for this part.
                    productList();
                    recylerview.setVisibility(View.VISIBLE);
                    frame_containerr.setVisibility(View.INVISIBLE);

                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            public void onTextChanged(CharSequence s, int start, int before, int count) {}
        });




    }
    /**
     * Uses replace, so the container holds one fragment at a time; the transaction is committed
     * asynchronously by the fragment manager.
     */
    private void pendingFragment(String part_number)
    {
        Bundle bundle = new Bundle();
        bundle.putString("part_number",part_number);
        Fragment fragment = new PendingFragment();
        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame_containerr, fragment);
        fragmentTransaction.commit();


    }
    /**
     * Same as pendingFragment() but installs CompleteFragment, so pressing the buttons back and
     * forth rebuilds the fragment each time.
     */
    private void completeFragment(String part_number)
    {
        Bundle bundle = new Bundle();
        bundle.putString("part_number",part_number);
        Fragment fragment=new CompleteFragment();
        fragment.setArguments(bundle);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame_containerr,fragment);
        fragmentTransaction.commit();


    }

    /**
     * POSTs the part number and expects a JSON array of objects; the "superwiser" value of each
     * object is added once. For example, names A, B, A become [A, B].
     */
    private void productName()
    {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Api.work_Shop_wise_list,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response)
                    {

                        try
                        {
                            JSONArray array = new JSONArray(response);
                            for (int i = 0; i < array.length(); i++)
                            {
                                JSONObject jsonObject = array.getJSONObject(i);
                                // The contains check keeps the dropdown free of repeated
                                // supervisor names; it is a linear scan for each element.
                                if (!productList.contains(jsonObject.getString("superwiser")))
                                {
                                    String userName = jsonObject.getString("superwiser");
                                    productList.add(userName);
                                }
                            }
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // Network or server errors are only printed, so the suggestion list simply
                        // stays empty.
                        System.out.println(error.getMessage());
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("part", part_number);
                return params;
            }
        };

        RequestQueue requestQueue = Api.requestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Fetches the full record set for the part and rebuilds the RecyclerView from scratch on each
     * response, including a new layout manager and a new adapter.
     */
    private void productList()
    {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Api.work_Shop_wise_list,

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Reset here so that several overlapping search responses each show one
                        // complete set, not an accumulated one.
                        list=new ArrayList<>();
                        if(response!=null) {


                            try {
                                JSONArray jsonArray = new JSONArray(response);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                                    //creating a product object and giving them the values from json object
                                    ModelClass product = new ModelClass();
                                    jsonObject.getString("status");
                                    // Each getString throws JSONException if its key is missing,
                                    // which abandons the whole response at that element.
                                    product.setPartNo(jsonObject.getString("part_no"));
                                    product.setMaterialName(jsonObject.getString("material_name"));
                                    product.setDate(jsonObject.getString("date"));
                                    product.setQty(jsonObject.getString("qty"));
                                    product.setMaterialID(jsonObject.getString("material_req_id"));
                                    product.setAddMaterialID(jsonObject.getString("add_material_id"));
                                    product.setWorkshpID(jsonObject.getString("workshop_admin_id"));
                                    product.setUnit(jsonObject.getString("unit"));
                                    product.setWorkshopName(jsonObject.getString("workshop"));
                                    product.setSupervisweName(jsonObject.getString("superwiser"));
                                    product.setAgentName(jsonObject.getString("agent"));
                                    product.setStatus(jsonObject.getString("status"));
                                    list.add(product);
                                }
                                //creating adapter object and setting it to recyclerview
                                adapter = new WorkShopWiseLIstAdepter(list, WorkShopWiseLIstActivity.this);

                                recylerview.setLayoutManager(new LinearLayoutManager(WorkShopWiseLIstActivity.this));
                                recylerview.setItemAnimator(new DefaultItemAnimator());
                                // Declares that item changes do not resize the RecyclerView
                                // itself, which lets it skip some layout passes.
                                recylerview.setHasFixedSize(true);
                                recylerview.setAdapter(adapter);


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        // Errors are only logged; the RecyclerView stays visible with its previous
                        // contents or empty.
                        System.out.println(error.getMessage());
                    }
                })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Same single parameter as productName(), so both requests hit the endpoint with
                // identical input.
                params.put("part", part_number);
                return params;
            }
        };
        // Queued on the queue from Api.requestQueue; the responses are delivered to the listeners
        // above.
        RequestQueue requestQueue = Api.requestQueue(WorkShopWiseLIstActivity.this);
        requestQueue.add(stringRequest);


    }

}
