/*
 * Shows the signed-in user's machines in a list, with a spinner to filter by criticality and a
 * search box to pick one machine. Each list comes from the same machine1 endpoint, which is posted
 * only the user id kept in shared preferences, so every filter is applied on the device to the
 * returned JSON array. machineList and sortList tag their requests with this fragment and cancel
 * earlier tagged ones, so the newest request is the one left to rebuild the list. spinnerValue
 * carries the spinner's choice so that clearing the search text brings back the same filtered
 * list. productName fetches the machine ids once to fill the search suggestions.
 */
package work.newproject.asus.railway.apurv.Supervisor.SupervisorFragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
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
import com.jaredrummler.materialspinner.MaterialSpinner;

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
import work.newproject.asus.railway.apurv.Supervisor.SuperviserAdepter.CriticalAndNonCriticalAdepter;

public class MachineCriticalNcriticalFragment extends Fragment implements CriticalAndNonCriticalAdepter.Hit {

    private Toolbar toolbar;
    private RecyclerView recylerview;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    private List<String> productList;
    private AutoCompleteTextView edsEarch;
    String firstLetter;
    /**
     * Rows on screen right now; each response replaces it with a new list rather than changing the
     * old one.
     */
    ArrayList<ModelClass> list;
    MySharedPrefereence mySharedPrefereence;
    /**
     * Either "0", meaning no filter, or the spinner item text "Critical" or "Not Critical"; it is
     * also what the search listener passes back to machineList.
     */
    String spinnerValue;
    MaterialSpinner spinner;
    private List<String> machinList;
    public MachineCriticalNcriticalFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_machine_critical_ncritical, container, false);
        mySharedPrefereence=new MySharedPrefereence(getContext());

        list=new ArrayList<>();

        recylerview=view.findViewById(R.id.recylerview);
        edsEarch=view.findViewById(R.id.edsEarch);
        productList=new ArrayList<>();
        spinner=view.findViewById(R.id.spinner);
        machinList=new ArrayList<>();
        machinList.add("Select");
        machinList.add("Critical");
        machinList.add("Not Critical");
        // Starts as "0" so that an empty search before any spinner choice shows every machine, the
        // same as the first load below.
        spinnerValue="0";
        spinner.setItems(machinList);
        // productList is still empty when the adapter below is made from it; productName's
        // response adds the ids to that same list object afterwards.
        productName();
        ArrayAdapter arrayAdapter = new ArrayAdapter(getContext(), R.layout.dropdwon, productList);
        // Suggestions start after one typed character.
        edsEarch.setThreshold(1);
        edsEarch.setAdapter(arrayAdapter);



        edsEarch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String sort = edsEarch.getText().toString().trim();
                if (sort.equals("")) {
                    // Clearing the search shows the machines that the spinner's choice keeps.
                    machineList(mySharedPrefereence.getUsersignupid(), spinnerValue);
                } else {
                    // Every keystroke with non-empty text sends a new request, which cancels the
                    // one still on its way.
                    sortList(mySharedPrefereence.getUsersignupid(), sort);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });




        spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {

                // "Select" is the placeholder item and maps to "0", which machineList treats as
                // "keep every row".
                if (item.equalsIgnoreCase("Select")){
                    spinnerValue="0";
                    machineList(mySharedPrefereence.getUsersignupid(), "0");
                }else {
                    spinnerValue=item;
                    if (spinnerValue.equals("Critical")){
                        machineList(mySharedPrefereence.getUsersignupid(),"Critical");
                    }else {
                        machineList(mySharedPrefereence.getUsersignupid(),"Not Critical");


                    }
                }}});


        // First load shows all machines, matching the "0" default in spinnerValue.
        machineList(mySharedPrefereence.getUsersignupid(),"0");
        return view;
    }

    /**
     * Posts the user id and keeps rows by status: "0" keeps all of them, "Critical" keeps only
     * rows whose status is exactly "Critical", and any other value keeps the rest. For statuses
     * Critical, Normal and critical, "Not Critical" keeps Normal and critical, because the
     * comparison is case-sensitive.
     */
    protected void machineList(final String id, String critical){
        StringRequest stringRequest=new StringRequest(Request.Method.POST,"http://api.example/app/App/machine1", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                list=new ArrayList<>();
                JSONArray jarray = null;
                try {
                    jarray = new JSONArray(s);
                    for (int i = 0; i < jarray.length(); i++) {
                        // A row missing mcn_id or status throws here and is skipped, while the
                        // remaining rows are still read.
                        try {
                            JSONObject jresponse = jarray.getJSONObject(i);
                            ModelClass modelClass=new ModelClass();
                            String status=jresponse.getString("status");
                            if (critical.equals("0")){
                                modelClass.setMaterialName(jresponse.getString("mcn_id"));
                                modelClass.setStatus(jresponse.getString("status"));

                                list.add(modelClass);
                            }else if (critical.equals("Critical")){
                                if (status.equals("Critical")){

                                    modelClass.setMaterialName(jresponse.getString("mcn_id"));
                                    modelClass.setStatus(jresponse.getString("status"));

                                    list.add(modelClass);
                                }
                            }else  {

                                // Empty branch: for the "Not Critical" filter, Critical rows are
                                // dropped and all others are added below.
                                if (status.equals("Critical")){

                                }else {
                                    modelClass.setMaterialName(jresponse.getString("mcn_id"));
                                    modelClass.setStatus(jresponse.getString("status"));

                                    list.add(modelClass);
                                }

                            }


                        } catch (Exception e) {

                        }

                    }

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

                // A new adapter and layout manager are set on each response, so the list is
                // redrawn from the top rather than updated in place.
                adapter=new CriticalAndNonCriticalAdepter(list,getContext());
                recylerview.setLayoutManager(new LinearLayoutManager(getContext()));
                recylerview.setItemAnimator(new DefaultItemAnimator());
                recylerview.setHasFixedSize(true);
                recylerview.setAdapter(adapter);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(getContext(), "Something Wrong", Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> map=new HashMap<>();
                // The filter value is never sent, so the server gets the same body for every
                // filter choice.
                map.put("id",id);

                return map;
            }
        };

        // machineList and sortList both use this fragment as their tag, so a spinner choice
        // cancels a search still in flight and the reverse.
        RequestQueue requestQueue= Api.requestQueue(getContext());
        requestQueue.cancelAll(this);
        stringRequest.setTag(this);
        requestQueue.add(stringRequest);
    }


    /**
     * Fetches all of the user's machines and keeps only those whose mcn_id equals the search text,
     * ignoring case. Typing "m12" matches a machine "M12", but "M1" matches nothing, so the list
     * is empty until the whole id is typed or picked from the suggestions.
     */
    protected void sortList(final String id,String sort){
        StringRequest stringRequest=new StringRequest(Request.Method.POST,"http://api.example/app/App/machine1", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                list=new ArrayList<>();
                JSONArray jarray = null;
                try {
                    jarray = new JSONArray(s);

                    for (int i = 0; i < jarray.length(); i++) {
                        // Rows without mcn_id or status are skipped one by one, as in machineList.
                        try {
                            JSONObject jresponse = jarray.getJSONObject(i);
                            ModelClass modelClass=new ModelClass();
                            String mcnId=jresponse.getString("mcn_id");
                            if (sort.equalsIgnoreCase(mcnId)) {
                                modelClass.setMaterialName(jresponse.getString("mcn_id"));
                                modelClass.setStatus(jresponse.getString("status"));

                                list.add(modelClass);
                            }
                        } catch (Exception e) {

                        }

                    }

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

                adapter=new CriticalAndNonCriticalAdepter(list,getContext());
                recylerview.setLayoutManager(new LinearLayoutManager(getContext()));
                recylerview.setItemAnimator(new DefaultItemAnimator());
                recylerview.setHasFixedSize(true);
                recylerview.setAdapter(adapter);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(getContext(), "Something Wrong", Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> map=new HashMap<>();
                map.put("id",id);

                return map;
            }
        };

        RequestQueue requestQueue= Api.requestQueue(getContext());
        requestQueue.cancelAll(this);
        stringRequest.setTag(this);
        requestQueue.add(stringRequest);
    }



    private void productName() {
        // Runs once per view creation; it has no tag, so the cancelAll calls in the other methods
        // leave it alone.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://api.example/app/App/machine1", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {

                JSONArray jarray = null;
                try {
                    jarray = new JSONArray(s);

                    // Unlike machineList, there is no per-row catch here, so one row without
                    // mcn_id ends the loop, keeping the ids added before it.
                    for (int i = 0; i < jarray.length(); i++) {

                            JSONObject jresponse = jarray.getJSONObject(i);
                            // Skips ids already present, so repeated machine rows give one
                            // suggestion each.
                            if (!productList.contains(jresponse.getString("mcn_id"))) {
                                String mcnId=jresponse.getString("mcn_id");
                                productList.add(mcnId);

                        }

                    }

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On failure the suggestions simply stay empty; nothing is shown to the user.
                System.out.println(volleyError.getMessage());
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("id", mySharedPrefereence.getUsersignupid());
                return map;
            }
        };

        RequestQueue requestQueue = Api.requestQueue(getContext());
        requestQueue.add(stringRequest);
    }


    /**
     * Builds material rows from name, stock, add_material_id and part_no, checking each name
     * against word in a fixed order: same first letter (ignoring case), then the whole name equal
     * (ignoring case), then word contained in the name (case-sensitive).
     */
    private void stringMAtch(final String word) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://api.example/app/App/machine1", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                list = new ArrayList<>();
                if (s != null) {
                    JSONArray jarray = null;
                    try {
                        jarray = new JSONArray(s);

                        for (int i = 0; i < jarray.length(); i++) {

                            // These reads sit outside any per-row catch, so a missing field ends
                            // the whole loop through the outer catch, and the adapter is then left
                            // unchanged.
                            JSONObject jresponse = jarray.getJSONObject(i);
                            ModelClass modelClass = new ModelClass();
                            String name = jresponse.getString("name");

                            // An empty name makes charAt throw; the catch leaves firstLetter with
                            // the value from the previous row.
                            try {
                                char ch = name.charAt(0);
                                firstLetter = String.valueOf(ch);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // For word "b", a name "Bolt" is added by this branch because its
                            // first letter is "B".
                            if (firstLetter.equalsIgnoreCase(word)) {


                                modelClass.setMaterialName(jresponse.getString("name"));
                                modelClass.setQty(jresponse.getString("stock"));
                                modelClass.setMaterialID(jresponse.getString("add_material_id"));
                                modelClass.setPartNo(jresponse.getString("part_no"));

                                list.add(modelClass);
                            } else if (name.equalsIgnoreCase(word)) {
                                modelClass.setMaterialName(jresponse.getString("name"));
                                modelClass.setQty(jresponse.getString("stock"));
                                modelClass.setMaterialID(jresponse.getString("add_material_id"));
                                modelClass.setPartNo(jresponse.getString("part_no"));
                                list.add(modelClass);
                                // An exact match stops the scan, so later rows are not added even
                                // if they would match; earlier first-letter or substring matches
                                // stay in the list.
                                break;
                            } else if (name.indexOf(word) > -1) {
                                modelClass.setMaterialName(jresponse.getString("name"));
                                modelClass.setQty(jresponse.getString("stock"));
                                modelClass.setMaterialID(jresponse.getString("add_material_id"));
                                modelClass.setPartNo(jresponse.getString("part_no"));

                                list.add(modelClass);
                            }

                        }

                        adapter = new CriticalAndNonCriticalAdepter(list, getContext());
                        recylerview.setLayoutManager(new LinearLayoutManager(getContext()));
                        recylerview.setItemAnimator(new DefaultItemAnimator());
                        recylerview.setHasFixedSize(true);
                        recylerview.setAdapter(adapter);

                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                System.out.println(volleyError.getMessage());
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("id", mySharedPrefereence.getUsersignupid());
                return map;
            }
        };

        RequestQueue requestQueue = Api.requestQueue(getContext());
        requestQueue.add(stringRequest);
    }

    /**
     * The Hit callback from CriticalAndNonCriticalAdepter; here it changes nothing and always
     * returns false.
     */
    @Override
    public boolean addValue(int pos) {
        return false;
    }
}
