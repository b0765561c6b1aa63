/*
 * Shows tender rows from one POST endpoint in a RecyclerView and filters them from an
 * AutoCompleteTextView. onCreate loads every row with productList and fills the suggestion list
 * with searchList. Each edit of the search box sends a fresh request to the same endpoint. An
 * all-digit query is matched against part numbers and any other query against material names, with
 * the filtering done on the device when the response arrives. Every list response replaces the
 * shared list field and installs a new adapter. Requests are tagged with the activity so that a
 * newer list request cancels an older pending one.
 */
package work.newproject.asus.railway.apurv.Store;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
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
import work.newproject.asus.railway.apurv.Supervisor.SuperviserAdepter.SupervisorTenderListAdepter;

/**
 * Screen state is shared between the text watcher and the Volley callbacks. All of them run on the
 * main thread, so the fields are only read and replaced there.
 */
public class TenderListActivity extends AppCompatActivity {
    private AutoCompleteTextView edsEarch;
    private RecyclerView recylerview;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Holds the distinct, non-empty material names that back the autocomplete adapter. searchList
     * appends to it after the adapter has already been built over this same list object.
     */
    private List<String> productList;

    private TextView txtMCF;
    private TextView txtSparePlant;

    /**
     * Holds the rows behind the adapter that is currently installed. Each response assigns a new
     * list instead of clearing this one.
     */
    ArrayList<ModelClass> list;
    MySharedPrefereence mySharedPrefereence;

    /**
     * Scratch value shared by stringMatch and partStringMatch. It holds the first character of the
     * field being tested for the current row, or "" when that field is empty.
     */
    String firstLetter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tender_list);

        //casting
        txtMCF = findViewById(R.id.txtMCF);
        txtSparePlant = findViewById(R.id.txtSparePlant);
        recylerview = findViewById(R.id.recylerview);
        mySharedPrefereence = new MySharedPrefereence(TenderListActivity.this);
        edsEarch = findViewById(R.id.edsEarch);
        productList = new ArrayList<>();
        list = new ArrayList<>();
        txtMCF.setText(R.string.tenderlist);

        // productList() fills the recycler with every tender, and searchList("1") fills the
        // suggestion source. Both answer asynchronously, so arrayAdapter is created over productList
        // before any names have been added.
        productList();
        searchList("1");
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, R.layout.dropdwon, productList);
        // A threshold of 1 lets suggestions be offered after the first typed character.
        edsEarch.setThreshold(1);
        edsEarch.setAdapter(arrayAdapter);


        edsEarch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the view rather than s and trims it, so a query made only of spaces counts
                // as empty and reloads the full list.
                String name = edsEarch.getText().toString().trim();
                if (name.equals("")) {
                    list = new ArrayList<>();
                    productList();
                } else {

                    // Resetting list here does not change the screen. The rows shown change only
                    // when a response installs a new adapter.
                    list = new ArrayList<>();
                    //if just number * digit is enter
                    try{
                        // parseInt is used only as a test that the whole trimmed text is a valid
                        // int. For example, "1204" goes to the part-number search, while "12a"
                        // throws and goes to the name search. "-5" parses and is searched as a
                        // part number. "99999999999" is out of int range, so it throws and is
                        // searched as a name.
                        Integer.parseInt(name);
                        partStringMatch(name);

                    }catch (NumberFormatException nfe){

                        // Text containing "]" is treated as a picked suggestion only when it also
                        // contains "[". Otherwise the whole text, bracket included, is used as the
                        // name query.
                        if (name.indexOf("]") > -1) {

                            if (name.indexOf("[") > -1) {
                                // text after "]" of a "[...]" entry
                                try{
                                    // For example, "[P-12] Nut Bolt" splits into "[P-12" and " Nut
                                    // Bolt", and "Nut Bolt" is searched. Only the text between the
                                    // first and second "]" is used. When nothing follows the "]",
                                    // as in "[A]", split drops the trailing empty string and
                                    // parts[1] throws. The catch below then sends no request, and
                                    // the previous rows stay shown.
                                    String[] parts = name.split("]");
                                    String materialName = parts[1].trim();
                                    stringMatch(materialName);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }

                            } else {
                                stringMatch(name);
                            }

                        }
                        else{
                            stringMatch(name);
                        }

                    }
                }


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }
    /**
     * Loads every tender row without filtering. This request sends no form parameters, unlike
     * searchList.
     */
    private void productList() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://api.example/app/App/tender_list1", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if(response!=null){
                    try {

                        // Each callback replaces list and builds a new adapter. A newer list
                        // request cancels the one still on its way, so the last one sent decides
                        // what the recycler shows.
                        list = new ArrayList<>();
                        // If any row lacks one of the keys read below, getString throws a
                        // JSONException. That abandons the whole response, so the previous adapter
                        // and rows stay on screen.
                        JSONArray jsonArray = new JSONArray(response);

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            ModelClass modelClass = new ModelClass();

                            modelClass.setMaterialName(jsonObject.getString("material_name"));
                            modelClass.setQty(jsonObject.getString("qty"));
                            modelClass.setUnit(jsonObject.getString("unit"));
                            modelClass.setDate(jsonObject.getString("date"));
                            modelClass.setStatus(jsonObject.getString("tendor_status"));
                            String sparepartname = jsonObject.getString("material_name");
                            modelClass.setDemanId(jsonObject.getString("tender_req_id"));

                            modelClass.setPartNo(jsonObject.getString("part_no"));
                            modelClass.setMsz(jsonObject.getString("msz"));

                            // This is set once per row, so the label ends up showing the last
                            // row's material name. An empty array leaves it unchanged.
                            txtSparePlant.setText(sparepartname);
                            list.add(modelClass);
                        }

                        adapter= new SupervisorTenderListAdepter(list,TenderListActivity.this);
                        // The layout manager, animator and fixed-size flag are set again on every
                        // response. Only setAdapter is what actually swaps in the new rows.
                        recylerview.setLayoutManager(new LinearLayoutManager(TenderListActivity.this));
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

        RequestQueue requestQueue = Api.requestQueue(TenderListActivity.this);
        // cancelAll runs before the new request is tagged and added, so it cancels only earlier
        // list requests still pending. Volley then skips their listeners. Tagging with the
        // activity makes productList, sortData, stringMatch and partStringMatch all cancel one
        // another.
        requestQueue.cancelAll(this);
        stringRequest.setTag(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Gathers material names for the autocomplete suggestions. userID is sent as the
     * workshop_admin_id form field, and onCreate passes "1".
     */
    protected void searchList(final String userID) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://api.example/app/App/tender_list1", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray = new JSONArray(response);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        // The try around each row means a malformed row skips only that row. The
                        // rest of the names are still collected.
                        try {

                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            if (!jsonObject.getString("material_name").equalsIgnoreCase("")) {
                                // contains is case-sensitive, so "Bolt" and "bolt" would both be
                                // added. An exact repeat is added only once.
                                if (productList.contains(jsonObject.getString("material_name"))) {

                                } else {
                                    String product = jsonObject.getString("material_name");
                                    // Reading part_no makes a row without that key throw before
                                    // the add. Such a row's name is therefore skipped as a
                                    // suggestion.
                                    String partno = jsonObject.getString("part_no");
                                    productList.add(product);
                                }
                            }
                        } catch (Exception e) {

                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("workshop_admin_id", userID);
                return map;
            }
        };
        RequestQueue requestQueue = Api.requestQueue(TenderListActivity.this);
        // This request is never tagged, so the cancelAll calls made by the list methods do not
        // cancel it.
        requestQueue.add(stringRequest);

    }

    //search data edit text sort data
    private void sortData(final String value) {
        // Sends the same unfiltered request and keeps only rows whose name equals value. The label
        // is set to the matched name, or left as it was when nothing matches.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://api.example/app/App/tender_list1", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    try {


                        list = new ArrayList<>();
                        JSONArray jsonArray = new JSONArray(response);

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            ModelClass modelClass = new ModelClass();
                            String matrialName = jsonObject.getString("material_name");

                            // Keeps only rows whose material name equals value ignoring case.
                            if (value.equalsIgnoreCase(matrialName)) {

                                modelClass.setMaterialName(jsonObject.getString("material_name"));
                                modelClass.setQty(jsonObject.getString("qty"));
                                modelClass.setUnit(jsonObject.getString("unit"));
                                modelClass.setDate(jsonObject.getString("date"));
                                modelClass.setStatus(jsonObject.getString("tendor_status"));
                                String sparepartname = jsonObject.getString("material_name");
                                modelClass.setDemanId(jsonObject.getString("tender_req_id"));

                                modelClass.setPartNo(jsonObject.getString("part_no"));
                                modelClass.setMsz(jsonObject.getString("msz"));

                                txtSparePlant.setText(sparepartname);
                                list.add(modelClass);
                            }
                        }

                        adapter = new SupervisorTenderListAdepter(list, TenderListActivity.this);
                        recylerview.setLayoutManager(new LinearLayoutManager(TenderListActivity.this));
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

        RequestQueue requestQueue = Api.requestQueue(TenderListActivity.this);
        // The same cancel-then-tag order as productList makes this request replace any pending
        // list request.
        requestQueue.cancelAll(this);
        stringRequest.setTag(this);
        requestQueue.add(stringRequest);

    }

    //search data with name
    private void stringMatch(final String word) {
        // Filters the full tender list by material name on the device, using the tiers described
        // below. A row is added at most once, because the tiers are exclusive branches.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://api.example/app/App/tender_list1", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
               // The list is reset before the null check, but a new adapter is only built after a
               // successful parse.
               list=new ArrayList<>();

                if (response != null) {
                    try {
                        JSONArray jsonArray = new JSONArray(response);

                        // As in productList, a missing key in any row throws a JSONException. The
                        // whole result is then dropped, and no adapter is installed.
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            ModelClass modelClass=new ModelClass();

                            String matrialName = jsonObject.getString("material_name");
                            try{
                                // charAt(0) throws on an empty name, which then has no first
                                // character to match.
                                char ch = matrialName.charAt(0);
                                firstLetter=String.valueOf(ch);

                            }catch (Exception e ){
                                e.printStackTrace();
                                firstLetter = "";
                            }
                            // Rows match in three tiers. First, the name's first character equals
                            // the whole word ignoring case, so a one-letter query such as "b"
                            // lists every name starting with "B". Second, an exact name match
                            // ignoring case. Third, a substring match ignoring case. For example,
                            // "bolt" against "Nut Bolt" matches only the third.
                            if(firstLetter.equalsIgnoreCase(word.trim())){

                                // First tier: this matches only when word is a single character.
                                // For example, "n" matches both "Nut" and "nail".
                                modelClass.setMaterialName(jsonObject.getString("material_name"));
                                modelClass.setQty(jsonObject.getString("qty"));
                                modelClass.setUnit(jsonObject.getString("unit"));
                                modelClass.setDate(jsonObject.getString("date"));
                                modelClass.setStatus(jsonObject.getString("tendor_status"));
                                modelClass.setDemanId(jsonObject.getString("tender_req_id"));

                                modelClass.setPartNo(jsonObject.getString("part_no"));
                                modelClass.setMsz(jsonObject.getString("msz"));

                                list.add(modelClass);

                            }else if (matrialName.equalsIgnoreCase(word.trim())) {

                                // Second tier: the whole name equals the trimmed word, ignoring
                                // case.
                                modelClass.setMaterialName(jsonObject.getString("material_name"));
                                modelClass.setQty(jsonObject.getString("qty"));
                                modelClass.setUnit(jsonObject.getString("unit"));
                                modelClass.setDate(jsonObject.getString("date"));
                                modelClass.setStatus(jsonObject.getString("tendor_status"));
                                modelClass.setDemanId(jsonObject.getString("tender_req_id"));

                                modelClass.setPartNo(jsonObject.getString("part_no"));
                                modelClass.setMsz(jsonObject.getString("msz"));

                                list.add(modelClass);
                            }
                            else {

                                // An empty word, such as "[A] ]" after the split and trim, matches
                                // every row here, because indexOf("") is 0.
                                if (matrialName.toLowerCase().indexOf(word.trim().toLowerCase()) > -1) {
                                    // Third tier: the name contains the word, compared after
                                    // lowercasing both.
                                    modelClass.setMaterialName(jsonObject.getString("material_name"));
                                    modelClass.setQty(jsonObject.getString("qty"));
                                    modelClass.setUnit(jsonObject.getString("unit"));
                                    modelClass.setDate(jsonObject.getString("date"));
                                    modelClass.setStatus(jsonObject.getString("tendor_status"));
                                    modelClass.setDemanId(jsonObject.getString("tender_req_id"));

                                    modelClass.setPartNo(jsonObject.getString("part_no"));
                                    modelClass.setMsz(jsonObject.getString("msz"));
                                    list.add(modelClass);

                                }
                            }

                        }
                        adapter = new SupervisorTenderListAdepter(list, TenderListActivity.this);
                        recylerview.setLayoutManager(new LinearLayoutManager(TenderListActivity.this));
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
                // Errors are only printed. The rows shown before the request remain.
                System.out.println(error.getMessage());

            }
        });

        RequestQueue requestQueue = Api.requestQueue(TenderListActivity.this);
        requestQueue.cancelAll(this);
        stringRequest.setTag(this);
        requestQueue.add(stringRequest);

    }

    // search data with part no
    private void partStringMatch( final String word) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://api.example/app/App/tender_list1", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // As in stringMatch, the list is replaced even if parsing later fails. The screen
                // only changes when a new adapter is installed.
                list=new ArrayList<>();
                if (response != null) {
                    try {

                        JSONArray jsonArray = new JSONArray(response);

                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            ModelClass modelClass=new ModelClass();

                            // An empty part number makes charAt(0) throw. firstLetter then becomes
                            // "", which can match only an empty word, and the trimmed query is
                            // never empty here.
                            String partNo = jsonObject.getString("part_no");
                            try{
                                char ch = partNo.charAt(0);
                                firstLetter=String.valueOf(ch);

                            }catch (Exception e ){
                                e.printStackTrace();
                                firstLetter = "";
                            }
                            // First tier: a one-character query such as "4" matches every part
                            // number starting with "4", for example "4B-77".
                            if(firstLetter.equalsIgnoreCase(word.trim())){

                                modelClass.setMaterialName(jsonObject.getString("material_name"));
                                modelClass.setQty(jsonObject.getString("qty"));
                                modelClass.setUnit(jsonObject.getString("unit"));
                                modelClass.setDate(jsonObject.getString("date"));
                                modelClass.setStatus(jsonObject.getString("tendor_status"));
                                modelClass.setDemanId(jsonObject.getString("tender_req_id"));

                                modelClass.setPartNo(jsonObject.getString("part_no"));
                                modelClass.setMsz(jsonObject.getString("msz"));

                                list.add(modelClass);

                            }else if (partNo.equalsIgnoreCase(word.trim())) {

                                modelClass.setMaterialName(jsonObject.getString("material_name"));
                                modelClass.setQty(jsonObject.getString("qty"));
                                modelClass.setUnit(jsonObject.getString("unit"));
                                modelClass.setDate(jsonObject.getString("date"));
                                modelClass.setStatus(jsonObject.getString("tendor_status"));
                                modelClass.setDemanId(jsonObject.getString("tender_req_id"));

                                modelClass.setPartNo(jsonObject.getString("part_no"));
                                modelClass.setMsz(jsonObject.getString("msz"));

                                list.add(modelClass);
                            } else {

                                // Third tier: this containment test is case-sensitive, unlike the
                                // one in stringMatch. For example, "12" matches "A-120" but not
                                // "A-1x2".
                                if (partNo.indexOf(word.trim()) > -1) {
                                    modelClass.setMaterialName(jsonObject.getString("material_name"));
                                    modelClass.setQty(jsonObject.getString("qty"));
                                    modelClass.setUnit(jsonObject.getString("unit"));
                                    modelClass.setDate(jsonObject.getString("date"));
                                    modelClass.setStatus(jsonObject.getString("tendor_status"));
                                    modelClass.setDemanId(jsonObject.getString("tender_req_id"));

                                    modelClass.setPartNo(jsonObject.getString("part_no"));
                                    modelClass.setMsz(jsonObject.getString("msz"));
                                    list.add(modelClass);

                                }
                            }

                        }
                        adapter = new SupervisorTenderListAdepter(list, TenderListActivity.this);
                        recylerview.setLayoutManager(new LinearLayoutManager(TenderListActivity.this));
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

        RequestQueue requestQueue = Api.requestQueue(TenderListActivity.this);
        // Cancelling pending tagged requests means that typing quickly shows only the result of
        // the last search sent. The earlier name or part searches are cancelled, and their
        // listeners never run.
        requestQueue.cancelAll(this);
        stringRequest.setTag(this);
        requestQueue.add(stringRequest);

    }
}
