/*
 * Fetches every material from the material_list endpoint as a JSON array and shows it in a
 * RecyclerView through MaterialLedgerAdepter. onCreateView only starts the request. The response
 * callback parses each object into a ModelClass, and only then sets the layout manager and
 * adapter, so the screen stays empty until the answer arrives. Request errors and malformed JSON
 * are only printed, with nothing shown to the user.
 */
package work.newproject.asus.railway.apurv.Admin.FragmentAdmin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import work.newproject.asus.railway.apurv.Api.Api;
import work.newproject.asus.railway.apurv.ModelClass.ModelClass;
import work.newproject.asus.railway.apurv.R;
import work.newproject.asus.railway.apurv.Store.StoreAdepter.MaterialLedgerAdepter;

/**
 * Every material (material_list); a row opens its in/out ledger.
 */
public class AdminLedgerFragment extends Fragment {
    private RecyclerView recylerview;
    private RecyclerView.Adapter adapter;
    ArrayList<ModelClass> list;

    public AdminLedgerFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_admin_ledger, container, false);
        recylerview = view.findViewById(R.id.recylerview);
        // Placeholder until the response arrives; the callback builds its own list rather than
        // adding to this one.
        list = new ArrayList<>();
        materialList();
        return view;
    }

    private void materialList() {
        // POST with no body parameters; the answer is expected to be a JSON array of material
        // objects.
        StringRequest request = new StringRequest(Request.Method.POST, Api.material_list, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    try {
                        // A fresh list for each response, so a repeated call does not duplicate
                        // rows.
                        list = new ArrayList<>();
                        JSONArray jsonArray = new JSONArray(response);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            ModelClass mc = new ModelClass();
                            // getString throws JSONException when a key is missing. That jumps to
                            // the catch, skipping the adapter setup, so one object lacking any of
                            // these five keys leaves the whole list unshown.
                            mc.setMaterialName(jsonObject.getString("name"));
                            mc.setPartNo(jsonObject.getString("part_no"));
                            mc.setUnit(jsonObject.getString("unit"));
                            mc.setQty(jsonObject.getString("qty"));
                            // The add_material_id key is stored in materialID, not in
                            // addMaterialID.
                            mc.setMaterialID(jsonObject.getString("add_material_id"));
                            list.add(mc);
                        }
                        // The adapter and layout manager are attached here, inside the callback,
                        // each time data arrives, because the view has no adapter before this.
                        adapter = new MaterialLedgerAdepter(list, getContext());
                        recylerview.setLayoutManager(new LinearLayoutManager(getContext()));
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
        });
        // getContext() is read when the request is queued; Volley delivers the callbacks later on
        // the main thread.
        Api.requestQueue(getContext()).add(request);
    }
}
