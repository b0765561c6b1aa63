/*
 * Lists one part's material requests of a single status. onCreateView reads the "part_number"
 * argument and calls productList, which POSTs it as "part" to Api.work_Shop_wise_list. When the
 * answer comes back, productList keeps only the JSON rows whose "status" equals status(), ignoring
 * case, and puts them in a fresh WorkShopWiseLIstAdepter. A subclass changes the shown status by
 * overriding status() alone, as CompleteFragment does with "complete"; the request, parsing and
 * list setup are shared.
 */
package work.newproject.asus.railway.apurv.Store.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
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
import work.newproject.asus.railway.apurv.Store.StoreAdepter.WorkShopWiseLIstAdepter;

/**
 * The requests of one part (argument "part_number") that are not yet complete.
 */
public class PendingFragment extends Fragment {

    /**
     * Set in onCreateView before productList runs, so the response listener can reach it when the
     * answer arrives.
     */
    private RecyclerView recylerview;
    private RecyclerView.Adapter adapter;
    ArrayList<ModelClass> list;
    /**
     * getParams reads this when Volley builds the request body, so it has to be set before the
     * request is queued.
     */
    String part_number;

    /** The material_out status this tab shows. */
    String status() {
        // Compared to each row's "status" ignoring case, so a backend value of "Uncomplete" also
        // matches.
        return "uncomplete";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_work_shop_status, container, false);
        recylerview = view.findViewById(R.id.recylerview);
        // The fragment has to be created with arguments holding "part_number"; getArguments() is
        // not null-checked.
        part_number = getArguments().getString("part_number");
        list = new ArrayList<>();
        // Nothing here waits for the answer: onCreateView returns the view with no adapter set,
        // and the list fills later when Volley calls the listener.
        productList();
        return view;
    }

    private void productList() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Api.work_Shop_wise_list,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Each answer starts a new list instead of appending, so a reload does not
                        // duplicate rows.
                        list = new ArrayList<>();
                        if (response != null) {
                            try {
                                JSONArray jsonArray = new JSONArray(response);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    // Rows of any other status are skipped; with status()
                                    // returning "complete", a row with "status":"uncomplete" is
                                    // not added.
                                    if (jsonObject.getString("status").equalsIgnoreCase(status())) {
                                        ModelClass product = new ModelClass();
                                        // getString throws JSONException when a key is missing,
                                        // which abandons the whole answer in the catch below, so
                                        // the screen keeps whatever adapter it had before.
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
                                }
                                // A new adapter is made for each answer, so the RecyclerView shows
                                // only the rows of the last answer.
                                adapter = new WorkShopWiseLIstAdepter(list, getContext());
                                recylerview.setLayoutManager(new LinearLayoutManager(getContext()));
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
        RequestQueue requestQueue = Api.requestQueue(getContext());
        requestQueue.add(stringRequest);
    }
}
