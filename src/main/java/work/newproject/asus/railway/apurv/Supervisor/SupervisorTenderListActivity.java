/*
 * Shows a supervisor's tender rows in a RecyclerView and filters them as the user types into an
 * autocomplete field. onCreate takes the signup id from MySharedPrefereence and sends two POSTs to
 * the same tender_list endpoint. productList turns the reply into ModelClass rows for the list,
 * and searchList gathers distinct material names as suggestions. Each change to non-empty text
 * sends a new request and filters the returned rows on the device, by part number when the text
 * parses as an int and by material name otherwise; empty text reloads the full list. Every
 * successful reply overwrites the shared list field and installs a new adapter.
 */
package work.newproject.asus.railway.apurv.Supervisor;

import android.content.Intent;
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

public class SupervisorTenderListActivity extends AppCompatActivity {

    /**
     * Scratch value written by the partStringMatch and stringMatch listeners for each row: the
     * first character of the tested field, or "" when that field is empty and charAt(0) throws.
     */
    String firstLetter;
    private TextView txtSparePlant;
    private TextView txtMCF;
    private RecyclerView recylerview;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Replaced rather than updated: each reply builds a new SupervisorTenderListAdepter over the
     * freshly parsed list and sets it on recylerview.
     */
    private RecyclerView.Adapter adapter;
    /**
     * Rows from the last parsed reply. The text watcher and the listeners swap in new ArrayList
     * objects, so the adapter on screen keeps the object it was given until a reply installs a new
     * adapter.
     */
    ArrayList<ModelClass> list;
    /**
     * mName through unit are copied from the launching Intent in onCreate; getStringExtra leaves a
     * field null when that extra is absent.
     */
    private String mName;
    private String add_material_id;
    private String material_req_id;
    private String workshop_admin_id;
    private String qty;

    private String unit;
    private Toolbar toolbar;
    /**
     * Suggestions for edsEarch: non-empty material names, each added once by searchList. The
     * ArrayAdapter in onCreate is built over this same list object.
     */
    private List<String> productList;
    private AutoCompleteTextView edsEarch;
    MySharedPrefereence mySharedPrefereence;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supervisor_tender_list);
        txtMCF = findViewById(R.id.txtMCF);
        txtSparePlant = findViewById(R.id.txtSparePlant);

        Intent intent = getIntent();
        mName = intent.getStringExtra("mName");
        add_material_id = intent.getStringExtra("add_material_id");
        material_req_id = intent.getStringExtra("material_req_id");
        workshop_admin_id = intent.getStringExtra("workshop_admin_id");
        qty = intent.getStringExtra("qty");
        unit = intent.getStringExtra("unit");

        recylerview = findViewById(R.id.recylerview);
        edsEarch = findViewById(R.id.edsEarch);
        productList = new ArrayList<>();
        // Created before any request goes out. Its signup id is passed in for the first loads
        // here, and partStringMatch and stringMatch read it again each time they send.
        mySharedPrefereence = new MySharedPrefereence(SupervisorTenderListActivity.this);
        list = new ArrayList<>();

        txtSparePlant.setText("Demand Request List");
        String usersignupid = mySharedPrefereence.getUsersignupid();
        // Two separate requests go out here: productList fills the visible list, and searchList
        // fills productList with suggestions. Only the first is tagged, so a later cancelAll(this)
        // from a search never cancels the suggestion load.
        productList(usersignupid);
        searchList(usersignupid);

        // Built over productList while it is still empty; names reach it only when the searchList
        // reply arrives.
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(SupervisorTenderListActivity.this, R.layout.dropdwon, productList);
        // A threshold of 1 opens the suggestion dropdown after the first typed character.
        edsEarch.setThreshold(1);
        edsEarch.setAdapter(arrayAdapter);
        // All filtering runs from onTextChanged; the other two callbacks do nothing.
        edsEarch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Numeric input filters by part number, anything else by material name
                // (text after a "[...]" prefix when present).
                String search = edsEarch.getText().toString().trim();
                // Text that trims to empty, such as a cleared field or one holding only spaces,
                // reloads the unfiltered list from the server instead of keeping the last filtered
                // rows.
                if (search.equals("")) {
                    list = new ArrayList<>();
                    productList(mySharedPrefereence.getUsersignupid());
                } else {
                    // Resetting the field does not change the screen; the rows shown stay until
                    // the chosen request's reply installs a new adapter.
                    list = new ArrayList<>();
                    try {
                        // parseInt serves only as a test. "123" and "-5" go to partStringMatch,
                        // while "12A", or a number past the int range such as "99999999999",
                        // throws and is searched as a material name.
                        Integer.parseInt(search);
                        partStringMatch(search);
                    } catch (NumberFormatException e) {
                        // When the text holds both brackets, only the part after the first "]" is
                        // searched. "[A7] Bolt" splits into "[A7" and " Bolt", so "Bolt" goes to
                        // stringMatch, and "a]b]c" would search "b".
                        if ((search.indexOf("]")) > -1) {
                            if ((search.indexOf("["))>-1){

                                String data = "";
                                try {
                                    // With nothing after the "]", as in "[A7]", split drops the
                                    // trailing empty piece and index 1 is out of range. The catch
                                    // below logs it and sends no request, so the earlier rows stay
                                    // on screen.
                                    data = (search.split("]")) [1].trim() ;
                                    stringMatch(data);
                                }catch (Exception ep){
                                    ep.printStackTrace();
                                }

                            }else {
                                // A "]" with no "[" is not taken as a prefix, so the whole text is
                                // matched by name.
                                stringMatch(search);
                            }
                        }else {
                            stringMatch(search);
                        }
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });


    }

    /**
     * Posts workshop_admin_id to tender_list and shows every returned row unfiltered. It is called
     * from onCreate and again whenever the search text becomes empty.
     */
    private void productList(final String adminid) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://tenders.example/app/App/tender_list",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Every array element must carry all eight keys. A missing key makes
                        // getString throw, and the catch below abandons the whole reply: the
                        // previous adapter stays, and list holds only the rows parsed before the
                        // failure.
                        if (response != null) {
                            try {
                                list = new ArrayList<>();
                                JSONArray jsonarray = new JSONArray(response);
                                for (int i = 0; i < jsonarray.length(); i++) {
                                    JSONObject jsonobject = jsonarray.getJSONObject(i);
                                    ModelClass demandRequestMode = new ModelClass();
                                    demandRequestMode.setMaterialName(jsonobject.getString("material_name"));
                                    demandRequestMode.setQty(jsonobject.getString("qty"));
                                    demandRequestMode.setUnit(jsonobject.getString("unit"));
                                    demandRequestMode.setDate(jsonobject.getString("date"));
                                    demandRequestMode.setStatus(jsonobject.getString("tendor_status"));
                                    demandRequestMode.setDemanId(jsonobject.getString("tender_req_id"));
                                    demandRequestMode.setPartNo(jsonobject.getString("part_no"));
                                    demandRequestMode.setMsz(jsonobject.getString("msz"));
                                    list.add(demandRequestMode);
                                }
                                // A new adapter, layout manager and item animator are installed on
                                // every reply instead of notifying the old adapter.
                                // setHasFixedSize(true) tells RecyclerView that changes to the
                                // adapter do not change its own size.
                                adapter = new SupervisorTenderListAdepter(list, SupervisorTenderListActivity.this);
                                recylerview.setLayoutManager(new LinearLayoutManager(SupervisorTenderListActivity.this));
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

                // A failed request is only printed; list and the adapter on screen stay as they
                // were.
                System.out.println(error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("workshop_admin_id", adminid);
                return params;
            }
        };
        RequestQueue requestQueue = Api.requestQueue(SupervisorTenderListActivity.this);
        // cancelAll runs before the new request is tagged. It drops any request in this queue
        // still tagged with the activity, whether a load or a search, without touching the one
        // about to be added.
        requestQueue.cancelAll(this);
        stringRequest.setTag(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Fetches the same tender list but only collects suggestion names into productList. It touches
     * neither list nor the RecyclerView.
     */
    protected void searchList(final String userID) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://tenders.example/app/App/tender_list",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // A reply that is not a JSON array throws JSONException, which is only
                        // logged, and productList stays as it was.
                        try {
                            JSONArray jsonarray = new JSONArray(response);
                            for (int i = 0; i < jsonarray.length(); i++) {
                                // The inner catch costs only the bad row. An element that is not
                                // an object, or that lacks material_name or part_no, is skipped
                                // and the loop goes on.
                                try {
                                    JSONObject jsonobject = jsonarray.getJSONObject(i);
                                    // Empty names are never offered, and contains keeps each name
                                    // once. The check is case-sensitive, so "Bolt" and "bolt"
                                    // would both be added.
                                    if (!jsonobject.getString("material_name").equalsIgnoreCase("")) {
                                        if (!productList.contains(jsonobject.getString("material_name"))) {
                                            final String demName = jsonobject.getString("material_name");
                                            final String partName = jsonobject.getString("part_no");
                                            productList.add(demName);
                                        }
                                    }

                                } catch (Exception e) {
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {
            @Override
            protected Map<String, String> getParams()
                    throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("workshop_admin_id", userID);
                return params;
            }
        };
        RequestQueue requestQueue = Api.requestQueue(SupervisorTenderListActivity.this);
        // This request carries no tag, so the cancelAll(this) calls in the other methods leave it
        // running.
        requestQueue.add(stringRequest);
    }

    /**
     * Fetches the tender list and keeps only rows whose material_name equals value, ignoring case.
     * Value "bolt" keeps "Bolt" but not "Bolt M8". As in productList, one row missing a key aborts
     * the whole reply.
     */
    private void sortData(final String adminid, final String value) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://tenders.example/app/App/tender_list",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            try {
                                list = new ArrayList<>();
                                JSONArray jsonarray = new JSONArray(response);
                                for (int i = 0; i < jsonarray.length(); i++) {
                                    JSONObject jsonobject = jsonarray.getJSONObject(i);
                                    ModelClass demandRequestMode = new ModelClass();
                                    String materialnameCheck = jsonobject.getString("material_name");
                                    if (value.equalsIgnoreCase(materialnameCheck)) {
                                        demandRequestMode.setMaterialName(jsonobject.getString("material_name"));
                                        demandRequestMode.setQty(jsonobject.getString("qty"));
                                        demandRequestMode.setUnit(jsonobject.getString("unit"));
                                        demandRequestMode.setDate(jsonobject.getString("date"));
                                        demandRequestMode.setStatus(jsonobject.getString("tendor_status"));
                                        demandRequestMode.setDemanId(jsonobject.getString("tender_req_id"));
                                        demandRequestMode.setPartNo(jsonobject.getString("part_no"));
                                        demandRequestMode.setMsz(jsonobject.getString("msz"));
                                        list.add(demandRequestMode);
                                    }
                                }
                                adapter = new SupervisorTenderListAdepter(list, SupervisorTenderListActivity.this);
                                recylerview.setLayoutManager(new LinearLayoutManager(SupervisorTenderListActivity.this));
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

                // On failure only the message is printed, and the current adapter stays on screen.
                System.out.println(error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("workshop_admin_id", adminid);
                return params;
            }
        };
        RequestQueue requestQueue = Api.requestQueue(SupervisorTenderListActivity.this);
        requestQueue.cancelAll(this);
        stringRequest.setTag(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Re-fetches the whole tender list and filters it on the device by part number. Rows are
     * tested in order: first character equal to the query ignoring case, whole part number equal
     * ignoring case, then part number containing the query. With query "12" and rows "A12", "12",
     * "B12", all three are listed.
     */
    private void partStringMatch(final String value) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://tenders.example/app/App/tender_list",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Every keystroke sends its own request, which cancels the one still on its
                        // way, and each reply replaces list and the adapter.
                        list = new ArrayList<>();
                        // list is emptied even when the reply is null, but the adapter is replaced
                        // only after a successful parse. A null reply therefore leaves the old
                        // rows shown while list is empty.
                        if (response != null) {
                            try {
                                JSONArray jsonarray = new JSONArray(response);
                                for (int i = 0; i < jsonarray.length(); i++) {
                                    JSONObject jsonobject = jsonarray.getJSONObject(i);
                                    ModelClass demandRequestMode = new ModelClass();
                                    // A row without part_no makes getString throw JSONException,
                                    // which ends the parse of the whole reply, not just this row.
                                    String partNoCheck = jsonobject.getString("part_no");
                                    try {
                                        // charAt(0) throws on an empty part number, and
                                        // firstLetter becomes "". That never equals the non-empty
                                        // query, and the two later tests fail too, so rows with an
                                        // empty part number are never listed.
                                        firstLetter = String.valueOf(partNoCheck.charAt(0));
                                    } catch (Exception exception) {
                                        exception.printStackTrace();
                                        firstLetter = "";
                                    }
                                    // The first-letter test can pass only for a one-character
                                    // query. For "7", a part number "7X2" passes here.
                                    if (firstLetter.equalsIgnoreCase(value.trim())) {
                                        demandRequestMode.setMaterialName(jsonobject.getString("material_name"));
                                        demandRequestMode.setQty(jsonobject.getString("qty"));
                                        demandRequestMode.setUnit(jsonobject.getString("unit"));
                                        demandRequestMode.setDate(jsonobject.getString("date"));
                                        demandRequestMode.setStatus(jsonobject.getString("tendor_status"));
                                        demandRequestMode.setDemanId(jsonobject.getString("tender_req_id"));
                                        demandRequestMode.setPartNo(jsonobject.getString("part_no"));
                                        demandRequestMode.setMsz(jsonobject.getString("msz"));
                                        list.add(demandRequestMode);
                                    } else {
                                        if (partNoCheck.equalsIgnoreCase(value.trim())) {
                                            demandRequestMode.setMaterialName(jsonobject.getString("material_name"));
                                            demandRequestMode.setQty(jsonobject.getString("qty"));
                                            demandRequestMode.setUnit(jsonobject.getString("unit"));
                                            demandRequestMode.setDate(jsonobject.getString("date"));
                                            demandRequestMode.setStatus(jsonobject.getString("tendor_status"));
                                            demandRequestMode.setDemanId(jsonobject.getString("tender_req_id"));
                                            demandRequestMode.setPartNo(jsonobject.getString("part_no"));
                                            demandRequestMode.setMsz(jsonobject.getString("msz"));
                                            list.add(demandRequestMode);
                                        } else
                                            if (partNoCheck.indexOf(value.trim()) > -1) {
                                            demandRequestMode.setMaterialName(jsonobject.getString("material_name"));
                                            demandRequestMode.setQty(jsonobject.getString("qty"));
                                            demandRequestMode.setUnit(jsonobject.getString("unit"));
                                            demandRequestMode.setDate(jsonobject.getString("date"));
                                            demandRequestMode.setStatus(jsonobject.getString("tendor_status"));
                                            demandRequestMode.setDemanId(jsonobject.getString("tender_req_id"));
                                            demandRequestMode.setPartNo(jsonobject.getString("part_no"));
                                            demandRequestMode.setMsz(jsonobject.getString("msz"));
                                            list.add(demandRequestMode);
                                        }
                                    }
                                }
                                adapter = new SupervisorTenderListAdepter(list, SupervisorTenderListActivity.this);
                                recylerview.setLayoutManager(new LinearLayoutManager(SupervisorTenderListActivity.this));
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

                // A failed request is only printed, so the rows shown before this keystroke
                // remain.
                System.out.println(error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // The id is read from mySharedPrefereence when Volley builds the body, rather than
                // passed in as in productList.
                params.put("workshop_admin_id", mySharedPrefereence.getUsersignupid());
                return params;
            }
        };
        RequestQueue requestQueue = Api.requestQueue(SupervisorTenderListActivity.this);
        requestQueue.cancelAll(this);
        stringRequest.setTag(this);
        requestQueue.add(stringRequest);
    }
    /**
     * Re-fetches the whole tender list and filters it on the device by material name. It uses the
     * same three tests, in the same order, as partStringMatch; the name test ignores case.
     */
    private void stringMatch(final String value) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://tenders.example/app/App/tender_list",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Every keystroke sends its own request, which cancels the one still on its
                        // way, and each reply replaces list and the adapter.
                        list = new ArrayList<>();
                        // With a null reply nothing is parsed and no adapter is installed, so the
                        // screen keeps the previous rows.
                        if (response != null) {
                            try {
                                JSONArray jsonarray = new JSONArray(response);
                                for (int i = 0; i < jsonarray.length(); i++) {
                                    JSONObject jsonobject = jsonarray.getJSONObject(i);
                                    ModelClass demandRequestMode = new ModelClass();
                                    // Here the tested field is material_name, and value is either
                                    // the whole search text or the part after "]" chosen in
                                    // onTextChanged. A row without material_name ends the parse of
                                    // the whole reply.
                                    String materialName = jsonobject.getString("material_name");
                                    try {
                                        // An empty material name makes firstLetter "", so that row
                                        // fails all three tests.
                                        firstLetter = String.valueOf(materialName.charAt(0));
                                    } catch (Exception exception) {
                                        exception.printStackTrace();
                                        firstLetter = "";
                                    }
                                    // For a one-letter query such as "b", any name starting with b
                                    // or B passes here, for example "bolt" or "Brake Pad".
                                    if (firstLetter.equalsIgnoreCase(value.trim())) {
                                        demandRequestMode.setMaterialName(jsonobject.getString("material_name"));
                                        demandRequestMode.setQty(jsonobject.getString("qty"));
                                        demandRequestMode.setUnit(jsonobject.getString("unit"));
                                        demandRequestMode.setDate(jsonobject.getString("date"));
                                        demandRequestMode.setStatus(jsonobject.getString("tendor_status"));
                                        demandRequestMode.setDemanId(jsonobject.getString("tender_req_id"));
                                        demandRequestMode.setPartNo(jsonobject.getString("part_no"));
                                        demandRequestMode.setMsz(jsonobject.getString("msz"));
                                        list.add(demandRequestMode);
                                    } else {
                                        if (materialName.equalsIgnoreCase(value.trim())) {
                                            demandRequestMode.setMaterialName(jsonobject.getString("material_name"));
                                            demandRequestMode.setQty(jsonobject.getString("qty"));
                                            demandRequestMode.setUnit(jsonobject.getString("unit"));
                                            demandRequestMode.setDate(jsonobject.getString("date"));
                                            demandRequestMode.setStatus(jsonobject.getString("tendor_status"));
                                            demandRequestMode.setDemanId(jsonobject.getString("tender_req_id"));
                                            demandRequestMode.setPartNo(jsonobject.getString("part_no"));
                                            demandRequestMode.setMsz(jsonobject.getString("msz"));
                                            list.add(demandRequestMode);
                                        } else
                                            if (materialName.toLowerCase().indexOf(value.trim().toLowerCase()) > -1) {
                                            demandRequestMode.setMaterialName(jsonobject.getString("material_name"));
                                            demandRequestMode.setQty(jsonobject.getString("qty"));
                                            demandRequestMode.setUnit(jsonobject.getString("unit"));
                                            demandRequestMode.setDate(jsonobject.getString("date"));
                                            demandRequestMode.setStatus(jsonobject.getString("tendor_status"));
                                            demandRequestMode.setDemanId(jsonobject.getString("tender_req_id"));
                                            demandRequestMode.setPartNo(jsonobject.getString("part_no"));
                                            demandRequestMode.setMsz(jsonobject.getString("msz"));
                                            list.add(demandRequestMode);
                                        }
                                    }
                                }
                                // Each successful parse installs a fresh adapter over this reply's
                                // matches. With zero matches an empty list is shown.
                                adapter = new SupervisorTenderListAdepter(list, SupervisorTenderListActivity.this);
                                recylerview.setLayoutManager(new LinearLayoutManager(SupervisorTenderListActivity.this));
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

                // On failure only the message is printed. The error path never resets list, so the
                // previously shown rows remain.
                System.out.println(error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("workshop_admin_id", mySharedPrefereence.getUsersignupid());
                return params;
            }
        };
        RequestQueue requestQueue = Api.requestQueue(SupervisorTenderListActivity.this);
        requestQueue.cancelAll(this);
        stringRequest.setTag(this);
        requestQueue.add(stringRequest);
    }

}
