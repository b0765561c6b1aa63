/*
 * Shows the store user's low-stock materials in a list and lets them narrow it from a search box
 * that offers dropdown suggestions. On start, productName and lowStock both post the user id from
 * shared preferences to the same threshold endpoint: one fills the dropdown strings and the other
 * fills the list. Each text change or search-key press rebuilds the list in one of two ways: a
 * part-number query to the low_search endpoint, or a fresh fetch of the threshold list whose names
 * are filtered on the device. lowStock, sortData and stringMatch share the list and adapter
 * fields, and they tag their requests with the activity so that a newer search cancels an older
 * one.
 */
package work.newproject.asus.railway.apurv.Store;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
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
import work.newproject.asus.railway.apurv.Store.StoreAdepter.LowStockAdepter;

public class LowStockActivity extends AppCompatActivity {
    private Toolbar toolbar;
    /**
     * Every response handler gives this view a new adapter and layout manager, built from the
     * freshly filled list.
     */
    private RecyclerView recylerview;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    MySharedPrefereence mySharedPrefereence;
    /**
     * Rows currently shown. The search handlers reassign it to a fresh ArrayList, and each
     * response handler does so again before filling it.
     */
    ArrayList<ModelClass> list;
    /**
     * Scratch value used only inside stringMatch's loop. It holds the first character of the name
     * being checked, or an empty string when that name is empty.
     */
    String firstLetter;
    /**
     * Dropdown entries of the form "[ #partNo ] name", filled asynchronously by productName.
     */
    private List<String> productList;
    private AutoCompleteTextView edsEarch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_low_stock);
        recylerview = findViewById(R.id.recylerview);
        edsEarch = findViewById(R.id.edsEarch);
        mySharedPrefereence = new MySharedPrefereence(LowStockActivity.this);
        list = new ArrayList<>();
        productList = new ArrayList<>();
        // Both requests go out before the adapter below is built. productName's request has no
        // tag, so the cancelAll call in lowStock does not drop it.
        productName();
        lowStock();

        // The adapter wraps productList, which is still empty at this point and gets its entries
        // when the productName response arrives. A threshold of 1 makes suggestions appear after
        // one typed character.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, R.layout.dropdwon, productList);
        edsEarch.setThreshold(1);
        edsEarch.setAdapter(arrayAdapter);


        edsEarch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Upper-casing the text lets stringMatch compare it against the upper-cased name
                // in its contains check.
                String search = edsEarch.getText().toString().trim().toUpperCase();
                // Clearing the box shows the full low-stock list again.
                if (search.equalsIgnoreCase("")) {
                    list = new ArrayList<>();
                    lowStock();
                } else {
                    list = new ArrayList<>();
                    try {
                        // numeric input is searched as a part number
                        Integer.parseInt(search);
                        // Example: "123" parses and is sent as part "123". "12345678901" overflows
                        // int, throws NumberFormatException and is searched as a name instead.
                        sortData(search);
                    } catch (NumberFormatException nfe) {
                        // dropdown entries look like "[ #partNo ] name"; match on the name part
                        if (search.indexOf("]") > -1) {
                            if (search.indexOf("[") > -1) {
                                try {
                                    // For "[ #12 ] BOLT" the split gives "[ #12 " and " BOLT", so
                                    // "BOLT" is searched. For "[ #12 ]" alone the trailing empty
                                    // piece is dropped, so parts[1] throws and no request is made.
                                    String parts[] = search.split("]");
                                    search = parts[1].trim();
                                    stringMatch(search);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // Text with "]" but no "[" is matched as typed, bracket included.
                                stringMatch(search);
                            }
                        } else {
                            stringMatch(search);
                        }
                    }
                }


            }
        });


        // Pressing the keyboard's search action repeats the lookup, but every branch goes to
        // sortData. Names are therefore sent to low_search as part values, and the text here is
        // not upper-cased.
        edsEarch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    String search = edsEarch.getText().toString().trim();
                    list = new ArrayList<>();
                    try {
                        Integer.parseInt(search);
                        sortData(search);
                    } catch (NumberFormatException nfe) {
                        if (search.indexOf("]") > -1) {
                            if (search.indexOf("[") > -1) {
                                try {
                                    String parts[] = search.split("]");
                                    search = parts[1].trim();
                                    sortData(search);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                sortData(search);
                            }
                        } else {
                            sortData(search);
                        }
                    }
                    // Returning true marks the search action as handled; other actions return
                    // false and get the default handling.
                    return true;
                }
                return false;


            }
        });
    }

    /**
     * Fetches the full low-stock list for the signed-in user and shows it.
     */
    private void lowStock() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://inventory.example/app/App/threshold1",
                response -> {
                    // The response must be a JSON array whose objects each hold name, qty, unit,
                    // add_material_id and part_no. A missing key throws JSONException, which is
                    // only printed, and the previous rows stay on screen.
                    if (response != null) {
                        list = new ArrayList<>();
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonRespnse = jsonArray.getJSONObject(i);

                                ModelClass mc = new ModelClass();
                                mc.setMaterialName(jsonRespnse.getString("name"));
                                mc.setQty(jsonRespnse.getString("qty"));
                                mc.setUnit(jsonRespnse.getString("unit"));
                                mc.setMaterialID(jsonRespnse.getString("add_material_id"));
                                mc.setPartNo(jsonRespnse.getString("part_no"));
                                list.add(mc);
                            }

                            adapter = new LowStockAdepter(list, LowStockActivity.this);
                            // A new layout manager and adapter are attached on every response; the
                            // existing adapter is not updated.
                            recylerview.setLayoutManager(new LinearLayoutManager(LowStockActivity.this));
                            recylerview.setItemAnimator(new DefaultItemAnimator());
                            recylerview.setHasFixedSize(true);
                            recylerview.setAdapter(adapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, error -> System.out.println(error.getMessage())
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The request carries the signup id kept in MySharedPrefereence.
                params.put("id", mySharedPrefereence.getUsersignupid());
                return params;
            }
        };
        RequestQueue requestQueue = Api.requestQueue(this);
        // All requests tagged with this activity are cancelled before the new one is added, so a
        // slow earlier response cannot replace newer results. Volley does not deliver the response
        // of a cancelled request.
        requestQueue.cancelAll(this);
        stringRequest.setTag(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Builds the autocomplete suggestions from the same threshold response that lowStock uses.
     */
    private void productName() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://inventory.example/app/App/threshold1",
                response -> {
                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonRespnse = jsonArray.getJSONObject(i);
                            // The contains check skips an entry that is already present, so two
                            // rows with the same part number and name produce one dropdown entry.
                            if (!productList.contains("[ #" + jsonRespnse.getString("part_no") + " ] " + jsonRespnse.getString("name"))) {

                                String partNo = jsonRespnse.getString("part_no");
                                String name = jsonRespnse.getString("name");
                                productList.add("[ #" + partNo + " ] " + name
                                );
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }, error -> System.out.println(error.getMessage())
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("id", mySharedPrefereence.getUsersignupid());
                return params;
            }
        };
        RequestQueue requestQueue = Api.requestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Asks the low_search endpoint for rows matching part and shows them. Unlike the other
     * requests, it sends no user id.
     */
    private void sortData(final String part) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://inventory.example/app/App/low_search",

                response -> {
                    if (response != null) {
                        list = new ArrayList<>();
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonRespnse = jsonArray.getJSONObject(i);
                                ModelClass mc = new ModelClass();
                                mc.setMaterialName(jsonRespnse.getString("name"));
                                mc.setQty(jsonRespnse.getString("qty"));
                                mc.setUnit(jsonRespnse.getString("unit"));
                                mc.setMaterialID(jsonRespnse.getString("add_material_id"));
                                mc.setPartNo(jsonRespnse.getString("part_no"));
                                list.add(mc);
                            }
                            adapter = new LowStockAdepter(list, LowStockActivity.this);
                            recylerview.setLayoutManager(new LinearLayoutManager(LowStockActivity.this));
                            recylerview.setItemAnimator(new DefaultItemAnimator());
                            recylerview.setHasFixedSize(true);
                            recylerview.setAdapter(adapter);
                        } catch (JSONException e) {

                            e.printStackTrace();
                        }
                    }
                }, error -> System.out.println(error.getMessage())) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The value goes out as the "part" form field whatever it holds, digits or a name.
                params.put("part", part);
                return params;
            }
        };

        RequestQueue requestQueue = Api.requestQueue(this);
        requestQueue.cancelAll(this);
        stringRequest.setTag(this);
        requestQueue.add(stringRequest);
    }


    /**
     * Re-fetches the full threshold list, keeps on the device only the rows whose name matches
     * word, and shows them.
     */
    private void stringMatch(final String word) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://inventory.example/app/App/threshold1",
                response -> {
                    // The list is reset even when the response is null, but the view is rebuilt
                    // only inside the non-null branch.
                    list = new ArrayList<>();
                    if (response != null) {
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonRespnse = jsonArray.getJSONObject(i);
                                ModelClass mc = new ModelClass();
                                String checkname = jsonRespnse.getString("name");
                                try {
                                    // An empty name throws StringIndexOutOfBoundsException here.
                                    // The catch sets firstLetter to an empty string so the
                                    // remaining checks still run.
                                    char letter = checkname.charAt(0);
                                    firstLetter = String.valueOf(letter);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    firstLetter = "";
                                }

                                // This check can match only a one-character word. With word "B",
                                // the name "bolt" passes because "b" equals "B" ignoring case.
                                if (firstLetter.equalsIgnoreCase(word)) {
                                    mc.setMaterialName(jsonRespnse.getString("name"));
                                    mc.setQty(jsonRespnse.getString("qty"));
                                    mc.setUnit(jsonRespnse.getString("unit"));
                                    mc.setMaterialID(jsonRespnse.getString("add_material_id"));
                                    mc.setPartNo(jsonRespnse.getString("part_no"));
                                    list.add(mc);
                                } else {

                                    // A full name equal to word, ignoring case, is kept.
                                    if (checkname.equalsIgnoreCase(word)) {
                                        mc.setMaterialName(jsonRespnse.getString("name"));
                                        mc.setQty(jsonRespnse.getString("qty"));
                                        mc.setUnit(jsonRespnse.getString("unit"));
                                        mc.setMaterialID(jsonRespnse.getString("add_material_id"));
                                        mc.setPartNo(jsonRespnse.getString("part_no"));
                                        list.add(mc);
                                    } else if (checkname.toUpperCase().indexOf(word) > -1) {
                                        mc.setMaterialName(jsonRespnse.getString("name"));
                                        mc.setQty(jsonRespnse.getString("qty"));
                                        mc.setUnit(jsonRespnse.getString("unit"));
                                        mc.setMaterialID(jsonRespnse.getString("add_material_id"));
                                        mc.setPartNo(jsonRespnse.getString("part_no"));
                                        list.add(mc);
                                    }
                                }
                            }
                            adapter = new LowStockAdepter(list, LowStockActivity.this);
                            recylerview.setLayoutManager(new LinearLayoutManager(LowStockActivity.this));
                            recylerview.setItemAnimator(new DefaultItemAnimator());
                            recylerview.setHasFixedSize(true);
                            recylerview.setAdapter(adapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, error -> System.out.println(error.getMessage())
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("id", mySharedPrefereence.getUsersignupid());
                return params;
            }
        };
        RequestQueue requestQueue = Api.requestQueue(this);
        // Same cancel-then-tag order as lowStock, so only the latest keystroke's filter reaches
        // the list.
        requestQueue.cancelAll(this);
        stringRequest.setTag(this);
        requestQueue.add(stringRequest);
    }
}
