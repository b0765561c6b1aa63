/*
 * Shows tender demand rows from the tender_list1 endpoint in a RecyclerView and filters them as
 * the user types in an autocomplete box. On creation the activity loads the full list. A separate
 * request fills the autocomplete suggestions with distinct material names. On each text change one
 * path is picked: empty text reloads everything, an integer searches part numbers, other text
 * searches material names, and a "[...] name" entry is cut down to the name. Each search downloads
 * the whole array again and filters it on the device, then rebuilds the adapter from the shared
 * list field. All list-building requests are tagged with the activity, so each new one cancels any
 * tagged request still pending.
 */
package work.newproject.asus.railway.apurv.Admin;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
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
import work.newproject.asus.railway.apurv.Supervisor.SuperviserAdepter.SupervisorTenderListAdepter;

/**
 * Keeps the displayed rows, the suggestion names and the views in fields shared by onCreate, the
 * text watcher and the Volley callbacks, which Volley delivers on the main thread.
 */
public class AdminTenderListActiviy extends AppCompatActivity {


    private Toolbar toolbar;
    /**
     * Extras copied from the launching intent in onCreate; each is null when the caller did not
     * supply that key.
     */
    private String mName,add_material_id,material_req_id,workshop_admin_id,qty,unit;
    MySharedPrefereence mySharedPrefereence;
    /**
     * Rows behind the current adapter. The search handlers replace it with a new list before
     * filling it, but productList appends to whatever list is current, so callers clear it first,
     * as the text watcher does.
     */
    ArrayList<ModelClass> list;
    private RecyclerView recylerview;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    private TextView txtMCF,txtSparePlant;
    /**
     * Distinct, non-empty material names offered as autocomplete suggestions; filled
     * asynchronously by searchList.
     */
    private List<String> productList;
    private AutoCompleteTextView edsEarch;
    /**
     * Scratch holder for the first character of the name or part number under test. It is reset to
     * empty for every row, so a row whose value is empty cannot reuse the previous row's letter.
     */
    String firstLetter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_tender_list_activiy);

        txtMCF = findViewById(R.id.txtMCF);
        txtSparePlant = findViewById(R.id.txtSparePlant);

        mName = getIntent().getStringExtra("mName");
        add_material_id = getIntent().getStringExtra("add_material_id");
        material_req_id = getIntent().getStringExtra("material_req_id");
        workshop_admin_id = getIntent().getStringExtra("workshop_admin_id");
        qty = getIntent().getStringExtra("qty");
        unit = getIntent().getStringExtra("unit");
        recylerview = findViewById(R.id.recylerview);
        mySharedPrefereence = new MySharedPrefereence(this);
        list = new ArrayList<>();
        // Header starts as a generic title; sortData replaces it with a matched material name.
        txtSparePlant.setText("Demand  List");
        edsEarch = findViewById(R.id.edsEarch);
        productList = new ArrayList<>();


        // Loads every row into the RecyclerView. The suggestion request below runs alongside it
        // and is untagged, so this request's cancelAll does not cancel it.
        productList();

        // Fetches the same endpoint with workshop_admin_id set to "1", only to collect material
        // names for the suggestion dropdown.
        searchList("1");
        // The adapter is built over productList while it is still empty; the names arrive when the
        // searchList response is handled.
        ArrayAdapter arrayAdapter = new ArrayAdapter(this,R.layout.dropdwon, productList);
        //Thresold value means after how many letters autoselect text start worksing
        edsEarch.setThreshold(1);
        edsEarch.setAdapter(arrayAdapter);
        // A search runs on every keystroke. Each one cancels the previous tagged request, so when
        // typing is fast only the response for the latest text updates the rows.
        edsEarch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the box itself rather than s. Because of the trim, spaces alone count as
                // empty and reload the full list.
                String search = edsEarch.getText().toString().trim();
                // Clearing the box restores the full list. The list is replaced first because
                // productList appends to it.
                if (search.equals("")){
                    list = new ArrayList<>();
                    productList();
                }else {
                    // A fresh list here does not change the rows on screen; the adapter keeps its
                    // old list until a search response installs a new one.
                    list = new ArrayList<>();
                    // numeric input searches by part number, anything else by material name
                    try
                    {
                        // Only text that fits in an int counts as a part number. "0042" or "-7"
                        // goes to the part search, while a digit string beyond int range, such as
                        // "99999999999", falls through to the name search.
                        Integer.parseInt(search);
                        partStringMatch(search);
                    }
                    catch (NumberFormatException e)
                    {
                        // Text containing both brackets is treated as a bracketed prefix followed
                        // by a name, and only the part after the first "]" is searched. For "[12]
                        // Brake shoe" the split gives "[12" and " Brake shoe", so "Brake shoe" is
                        // matched.
                        if(search.indexOf("]") > -1){

                            if (search.indexOf("[") > -1){
                                try {
                                    // When nothing follows the "]", as in "[12]", split drops the
                                    // trailing empty piece and index 1 is out of range. The catch
                                    // below then skips the search and the old rows stay displayed.
                                    String value = search.split("]")[1].trim();
                                    stringMatch(value);
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            } else {
                                // A "]" without a "[" is searched as typed.
                                stringMatch(search);
                            }

                        } else {
                            stringMatch(search);
                        }
                    }

                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }


    /**
     * Downloads the full tender list with no POST parameters, appends one ModelClass per array
     * element to list, then installs a new adapter. A missing key in any element throws
     * JSONException and stops the loop. The RecyclerView is then not updated, though the earlier
     * rows were already appended.
     */
    private void productList() {

        StringRequest request = new StringRequest(Request.Method.POST, "http://tender-portal.example/app/App/tender_list1", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    try {
                        JSONArray jsonArray = new JSONArray(response);

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            ModelClass mc = new ModelClass();
                            mc.setMaterialName(jsonObject.getString("material_name"));
                            mc.setQty(jsonObject.getString("qty"));
                            mc.setUnit(jsonObject.getString("unit"));
                            mc.setDate(jsonObject.getString("date"));
                            mc.setStatus(jsonObject.getString("tendor_status"));
                            String name = jsonObject.getString("material_name");
                            mc.setDemanId(jsonObject.getString("tender_req_id"));
                            mc.setPartNo(jsonObject.getString("part_no"));
                            mc.setMsz(jsonObject.getString("msz"));

                            list.add(mc);
                        }

                        // A new adapter and layout manager are installed on every response rather
                        // than notifying the old adapter, so the view always points at the list
                        // just built.
                        adapter = new SupervisorTenderListAdepter(list, AdminTenderListActiviy.this);
                        recylerview.setLayoutManager(new LinearLayoutManager(AdminTenderListActiviy.this));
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
                // Network or server errors are only printed; the current rows stay on screen.
                System.out.println(error.getMessage());
            }
        });
        // Cancels any pending request tagged with this activity before tagging and queueing this
        // one, so a slower earlier search cannot overwrite the full list when its response
        // arrives.
        Api.requestQueue(this).cancelAll(this);
        request.setTag(this);
        Api.requestQueue(this).add(request);

    }



    /**
     * Collects suggestion names from the server for the given workshop_admin_id. A name is added
     * only if it is non-empty and not already present. The contains check is case-sensitive, so
     * "Bolt" and "bolt" both appear. Each element has its own try, so a malformed element is
     * skipped and the rest still load.
     */
    protected void searchList(final String userID){

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://tender-portal.example/app/App/tender_list1",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {

                            JSONArray jsonArray = new JSONArray(response);
                            for (int j = 0; j < jsonArray.length(); j++){
                                try {
                                    JSONObject jsonObject = jsonArray.getJSONObject(j);
                                    // Empty names are left out of the suggestions.
                                    if(!jsonObject.getString("material_name").equalsIgnoreCase("")) {

                                        if (!productList.contains(jsonObject.getString("material_name"))){

                                            String name = jsonObject.getString("material_name");
                                            String id = jsonObject.getString("part_no");
                                            productList.add(name);
                                        }

                                    }
                                }
                                catch (Exception ex){

                                }
                            }

                        } catch (JSONException e) {
                            // Reached when the whole response is not a JSON array; no suggestions
                            // are added in that case.
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String,String> map=new HashMap<String, String>();
                map.put("workshop_admin_id",userID);

                return map;

            }

        };

        // Left untagged, so the cancelAll calls made by the list requests never cancel it.
        Api.requestQueue(this).add(stringRequest);
    }


    /**
     * Keeps only rows whose material name equals materialName, ignoring case: "bolt" matches
     * "Bolt" but not "Bolt M12". The matched name is shown in the header text view. If several
     * rows match, the header shows the last one. If none match, the header keeps its old text and
     * the list comes out empty.
     */
    private void sortData(final String materialName) {

        final StringRequest request = new StringRequest(Request.Method.POST, "http://tender-portal.example/app/App/tender_list1", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response != null) {

                    try {
                        // The list is replaced before parsing, but the adapter is swapped only
                        // after the loop, so a parse failure leaves the old rows on screen.
                        list = new ArrayList<>();
                        JSONArray jsonArray = new JSONArray(response);

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            ModelClass mc = new ModelClass();

                            String name = jsonObject.getString("material_name");

                            // Rows that do not match still cost a ModelClass but are never added.
                            if (materialName.equalsIgnoreCase(name)){
                                mc.setMaterialName(jsonObject.getString("material_name"));
                                mc.setQty(jsonObject.getString("qty"));
                                mc.setUnit(jsonObject.getString("unit"));
                                mc.setDate(jsonObject.getString("date"));
                                mc.setStatus(jsonObject.getString("tendor_status"));
                                mc.setDemanId(jsonObject.getString("tender_req_id"));
                                mc.setPartNo(jsonObject.getString("part_no"));
                                mc.setMsz(jsonObject.getString("msz"));
                                // Set once per match, so the last matching row decides the header.
                                txtSparePlant.setText(name);
                                list.add(mc);
                            }

                        }

                        adapter = new SupervisorTenderListAdepter(list,
                                AdminTenderListActiviy.this);
                        recylerview.setLayoutManager(new LinearLayoutManager(AdminTenderListActiviy.this));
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

            }
        });
        Api.requestQueue(this).cancelAll(this);
        request.setTag(this);
        Api.requestQueue(this).add(request);

    }

    /**
     * Filters the downloaded rows by material name against word, which the caller has already
     * trimmed. A row matches when word is exactly its first letter, equals the whole name, or
     * occurs anywhere in the name, all ignoring case. The else-if chain adds each row at most
     * once. For word "bo", "Bolt" fails the first two tests but "bolt".indexOf("bo") is 0, so it
     * is added; "Elbow" also matches, at index 2.
     */
    private void stringMatch(final String word) {

        final StringRequest request = new StringRequest(Request.Method.POST, "http://tender-portal.example/app/App/tender_list1", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Reset on every response, so the result holds only this search's matches.
                list = new ArrayList<>();
                if (response != null) {

                    try {

                        JSONArray jsonArray = new JSONArray(response);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            ModelClass mc = new ModelClass();

                            String name = jsonObject.getString("material_name");
                            firstLetter = "";
                            char c;
                            try{
                                // An empty name makes charAt throw. The catch leaves firstLetter
                                // empty, and because word is non-empty such a row matches none of
                                // the tests.
                                c =  name.charAt(0);
                                firstLetter = String.valueOf(c);
                            } catch (Exception ex){
                                ex.printStackTrace();
                            }

                            // Can only be true when word is a single character: word "b" matches
                            // "Bolt" and "brake pad".
                            if(firstLetter.equalsIgnoreCase(word.trim())){
                                mc.setMaterialName(jsonObject.getString("material_name"));
                                mc.setQty(jsonObject.getString("qty"));
                                mc.setUnit(jsonObject.getString("unit"));
                                mc.setDate(jsonObject.getString("date"));
                                mc.setStatus(jsonObject.getString("tendor_status"));
                                mc.setDemanId(jsonObject.getString("tender_req_id"));

                                mc.setPartNo(jsonObject.getString("part_no"));
                                mc.setMsz(jsonObject.getString("msz"));

                                list.add(mc);
                            } else if (name.equalsIgnoreCase(word.trim())){
                                mc.setMaterialName(jsonObject.getString("material_name"));
                                mc.setQty(jsonObject.getString("qty"));
                                mc.setUnit(jsonObject.getString("unit"));
                                mc.setDate(jsonObject.getString("date"));
                                mc.setStatus(jsonObject.getString("tendor_status"));
                                mc.setDemanId(jsonObject.getString("tender_req_id"));

                                mc.setPartNo(jsonObject.getString("part_no"));
                                mc.setMsz(jsonObject.getString("msz"));
                                list.add(mc);
                            } else if (name.toLowerCase().indexOf(word.trim().toLowerCase()) > -1){
                                mc.setMaterialName(jsonObject.getString("material_name"));
                                mc.setQty(jsonObject.getString("qty"));
                                mc.setUnit(jsonObject.getString("unit"));
                                mc.setDate(jsonObject.getString("date"));
                                mc.setStatus(jsonObject.getString("tendor_status"));
                                mc.setDemanId(jsonObject.getString("tender_req_id"));

                                mc.setPartNo(jsonObject.getString("part_no"));
                                mc.setMsz(jsonObject.getString("msz"));

                                list.add(mc);
                            }

                        }

                        // Replacing the adapter shows exactly this search's matches; an empty list
                        // shows no rows.
                        adapter = new SupervisorTenderListAdepter(list,
                                AdminTenderListActiviy.this);
                        recylerview.setLayoutManager(new LinearLayoutManager(AdminTenderListActiviy.this));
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
                // A failed search only prints the error; the previous rows remain.
                System.out.println(error.getMessage());
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String,String> map=new HashMap<String, String>();
                // Posts the id stored in shared preferences as workshop_admin_id.
                map.put("workshop_admin_id",mySharedPrefereence.getUsersignupid());

                return map;

            }

        };
        // Each keystroke's search replaces the previous pending one here.
        Api.requestQueue(this).cancelAll(this);
        request.setTag(this);
        Api.requestQueue(this).add(request);

    }

    /**
     * Same filtering as stringMatch, but tested against part_no, with word being an integer string
     * from the text watcher. For word "12", part "A-1234" fails the first-letter and equality
     * tests but is added because indexOf returns 2. Word "7" matches "7B-01" on its first letter.
     */
    private void partStringMatch(final String word) {

        final StringRequest request = new StringRequest(Request.Method.POST, "http://tender-portal.example/app/App/tender_list1", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                list = new ArrayList<>();
                if (response != null) {

                    try {

                        JSONArray jsonArray = new JSONArray(response);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            ModelClass mc = new ModelClass();

                            // Holds the part number despite its name, so the first-letter test
                            // compares against the part's first character.
                            String name = jsonObject.getString("part_no");
                            firstLetter = "";
                            char c;
                            try{
                                c =  name.charAt(0);
                                firstLetter = String.valueOf(c);
                            } catch (Exception ex){
                                ex.printStackTrace();
                            }

                            if(firstLetter.equalsIgnoreCase(word.trim())){
                                mc.setMaterialName(jsonObject.getString("material_name"));
                                mc.setQty(jsonObject.getString("qty"));
                                mc.setUnit(jsonObject.getString("unit"));
                                mc.setDate(jsonObject.getString("date"));
                                mc.setStatus(jsonObject.getString("tendor_status"));
                                mc.setDemanId(jsonObject.getString("tender_req_id"));

                                mc.setPartNo(jsonObject.getString("part_no"));
                                mc.setMsz(jsonObject.getString("msz"));

                                list.add(mc);
                            } else if (name.equalsIgnoreCase(word.trim())){
                                mc.setMaterialName(jsonObject.getString("material_name"));
                                mc.setQty(jsonObject.getString("qty"));
                                mc.setUnit(jsonObject.getString("unit"));
                                mc.setDate(jsonObject.getString("date"));
                                mc.setStatus(jsonObject.getString("tendor_status"));
                                mc.setDemanId(jsonObject.getString("tender_req_id"));

                                mc.setPartNo(jsonObject.getString("part_no"));
                                mc.setMsz(jsonObject.getString("msz"));
                                list.add(mc);
                            } else if (name.indexOf(word.trim()) > -1){
                                mc.setMaterialName(jsonObject.getString("material_name"));
                                mc.setQty(jsonObject.getString("qty"));
                                mc.setUnit(jsonObject.getString("unit"));
                                mc.setDate(jsonObject.getString("date"));
                                mc.setStatus(jsonObject.getString("tendor_status"));
                                mc.setDemanId(jsonObject.getString("tender_req_id"));

                                mc.setPartNo(jsonObject.getString("part_no"));
                                mc.setMsz(jsonObject.getString("msz"));

                                list.add(mc);
                            }

                        }

                        // Installs the part matches the same way the name search does.
                        adapter = new SupervisorTenderListAdepter(list,
                                AdminTenderListActiviy.this);
                        recylerview.setLayoutManager(new LinearLayoutManager(AdminTenderListActiviy.this));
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
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String,String> map=new HashMap<String, String>();
                // Uses the same stored id as the name search.
                map.put("workshop_admin_id",mySharedPrefereence.getUsersignupid());

                return map;

            }

        };
        // Cancels any tagged request still pending, such as an earlier name search, before
        // queueing this one.
        Api.requestQueue(this).cancelAll(this);
        request.setTag(this);
        Api.requestQueue(this).add(request);

    }

}
