/*
 * Lists store material records and lets the user narrow them by day, by a numeric part value or by
 * name. onCreateView wires a Today/All spinner, a search box with name suggestions and a keyboard
 * search action, then loads today's records. Every loader posts to a server endpoint through the
 * queue from Api.requestQueue, parses a JSON array into ModelClass rows in the shared list field
 * and swaps a new AddFormListAdepter into the RecyclerView. Each loader except productName first
 * cancels requests tagged with this fragment and then tags its own, so a newer query replaces an
 * older one that has not been delivered yet.
 */
package work.newproject.asus.railway.apurv.Store.Fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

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
import work.newproject.asus.railway.apurv.Store.StoreAdepter.AddFormListAdepter;

public class AddFormFragment extends Fragment {


    private RecyclerView recylerview;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Replaced by a new adapter on every successful load rather than updated in place.
     */
    private RecyclerView.Adapter adapter;
    MaterialSpinner spinner;
    MySharedPrefereence mySharedPrefereence;
    /**
     * Rows of the most recent result. Each response handler and each search trigger replaces it
     * with a fresh list instead of clearing the old one.
     */
    ArrayList<ModelClass> list;
    private List<String> spinnerItems;
    AutoCompleteTextView edsEarch;
    /**
     * Distinct material names for the search box dropdown. productName fills it asynchronously
     * after the dropdown adapter has already been built over it.
     */
    private List<String> productList;
    /**
     * Scratch value shared by stringMatch and partStringMatch. It holds the first character of the
     * name being tested, and is set to empty when that name is empty.
     */
    String firstLetter;
    /**
     * Status sent when the search box is cleared: "1" for Today and "0" for All. The spinner
     * listener keeps it in step with the spinner.
     */
    String spinnerValue;

    /**
     * Builds the screen and wires its listeners. The view is returned before any request answers,
     * so the list starts empty and fills in when the first productList response arrives.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_form, container, false);
        recylerview=view.findViewById(R.id.recylerview);
        edsEarch=view.findViewById(R.id.edsEarch);
        productList=new ArrayList<>();
        spinner=view.findViewById(R.id.spinner);

        spinnerItems=new ArrayList<>();
        spinnerItems.add("Today");
        spinnerItems.add("All");
        // Starts as "1" to match the initial productList("1") load below, so clearing the box
        // before touching the spinner reloads today's records.
        spinnerValue="1";
        spinner.setItems(spinnerItems);
        // Requested before the dropdown adapter exists. The names reach productList later, when
        // the response arrives.
        productName();
        ArrayAdapter arrayAdapter = new ArrayAdapter(getContext(), R.layout.dropdwon, productList);
        // A threshold of 1 makes suggestions appear after a single typed character.
        edsEarch.setThreshold(1);
        edsEarch.setAdapter(arrayAdapter);

        edsEarch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Upper-casing here matters because stringMatch tests upper-cased names with
                // indexOf, which is case sensitive.
                String word = edsEarch.getText().toString().trim().toUpperCase();
                // An emptied box restores the unfiltered list for the current spinner choice
                // instead of filtering.
                if (word.equalsIgnoreCase("")) {
                    list = new ArrayList<>();
                   productList(spinnerValue);

                } else {
                    list = new ArrayList<>();
                    try {
                        // numeric input is treated as a part number
                        Integer.parseInt(word);
                        // Any text parseInt accepts, such as "1204" or "-3", goes to partSearch. A
                        // number too large for an int, like "99999999999", throws and falls
                        // through to the name search instead.
                        partSearch(word);
                    } catch (NumberFormatException nfe) {
                        if (word.indexOf("]") > -1) {
                            if (word.indexOf("[") > -1) {
                                // text with a "[...]" prefix is matched by the part after "]"
                                try {
                                    // For "[12] BOLT" the split gives ["[12", " BOLT"], so the
                                    // search word is "BOLT". For "[12]" the trailing empty piece
                                    // is dropped, parts[1] throws, the catch swallows it and no
                                    // request is sent.
                                    String[] parts = word.split("]");
                                    String name = parts[1].trim();
                                    stringMatch(name);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // A "]" with no "[" keeps the whole text, brackets included, as
                                // the search word.
                                stringMatch(word);
                            }

                        } else {
                            // Plain text with no "]" goes to the name filter unchanged.
                            stringMatch(word);

                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                // Reloads with status "1" or "0" right away. spinnerValue is updated afterwards,
                // so a later cleared search reloads the same choice.
                if(item.equals("Today")){
                    productList("1");
                }else {

                    productList("0");
                }
                spinnerValue = item.equals("Today") ? "1" : "0";
            }
        });
        edsEarch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a server-side search. Other actions
                // return false, so their default handling still happens.
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    // Unlike the typed-text path, this word is only trimmed, not upper-cased,
                    // before it goes to sortData.
                    String word = edsEarch.getText().toString().trim();
                    list = new ArrayList<>();
                    sortData(word);

                    return true;
                }
                return false;
            }
        });


        mySharedPrefereence = new MySharedPrefereence(getContext());
        list = new ArrayList<>();
        // Initial load of today's records. Its cancelAll(this) cannot drop the productName request
        // started earlier, because that request carries no tag.
        productList("1");

        return view;
    }

    /**
     * Loads every record for a status ("1" for Today, "0" for All) from the bar_code endpoint and
     * shows them unfiltered. A progress dialog is shown while it waits.
     */
    private void productList(final String status) {
        // The last argument lets the user cancel the dialog. Otherwise the response handler or the
        // error handler dismisses it.
        final ProgressDialog loading = ProgressDialog.show(getContext(), "", "", false, true);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://railway-store.example/app/App/bar_code",

                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // The list is replaced before parsing, so rows from an earlier load never
                        // mix with these.
                        list = new ArrayList<>();
                        loading.dismiss();
                        if (response != null) {
                            try {
                                // A missing key or a malformed item throws JSONException and
                                // aborts the whole response. The adapter swap below is then
                                // skipped, and the earlier rows stay on screen.
                                JSONArray jsonArray = new JSONArray(response);

                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    ModelClass model = new ModelClass();


                                    // Server keys differ from the setter names: used fills the
                                    // machine field, pack_no the rack number, amount the total and
                                    // bar_code_id the material ID.
                                    model.setMaterialName(jsonObject.getString("material_name"));
                                    model.setUsedInMachine(jsonObject.getString("used"));
                                    model.setRackno(jsonObject.getString("pack_no"));
                                    model.setQty(jsonObject.getString("qty"));
                                    model.setDate(jsonObject.getString("date"));
                                    model.setTotalamount(jsonObject.getString("amount"));

                                    model.setManufacture_name(jsonObject.getString("manufacture_name"));
                                    model.setUnit(jsonObject.getString("unit"));
                                    model.setRate(jsonObject.getString("rate"));
                                    model.setMaterialID(jsonObject.getString("bar_code_id"));

                                    list.add(model);

                                }

                                // A fresh adapter, layout manager and animator are set on each
                                // load rather than notifying the old adapter of changes.
                                adapter = new AddFormListAdepter(list, getContext());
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
                        // Network or server errors only print and close the dialog. The rows
                        // already on screen are left unchanged.
                        System.out.println(error.getMessage());
                        loading.dismiss();

                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // status is the only form field. The server uses it to choose between today's
                // records and all records.
                Map<String, String> params = new HashMap<>();
                params.put("status",status);
                return params;
            }

        };


        RequestQueue requestQueue = Api.requestQueue(getContext());
        // Cancels any earlier tagged request from this fragment, so a slower old response cannot
        // overwrite this one. This request is then tagged so the next loader can cancel it in
        // turn.
        requestQueue.cancelAll(this);
        stringRequest.setTag(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Fetches bar_code records with no form fields and collects each distinct material name into
     * productList for the dropdown. Its request is never tagged, so the cancelAll calls in the
     * other loaders do not drop it.
     */
    private void productName() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://railway-store.example/app/App/bar_code",

                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {


                        try {
                            JSONArray jsonArray = new JSONArray(response);

                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                // contains is an exact, case-sensitive check, so "Bolt" and "bolt"
                                // are both kept as separate suggestions.
                                if (!productList.contains(jsonObject.getString("material_name"))) {
                                    productList.add(jsonObject.getString("material_name"));
                                }

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On error nothing is added, and the dropdown offers no suggestions.
                        System.out.println(error.getMessage());

                    }
                }
        );

        RequestQueue requestQueue = Api.requestQueue(getContext());
        requestQueue.add(stringRequest);
    }

    /**
     * Server-side search run from the keyboard search action. It posts the word to the search
     * endpoint and shows whatever rows come back, with no local filtering.
     */
    private void sortData(final String word) {
        final StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://railway-store.example/app/App/search",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // No progress dialog is shown here, unlike productList, and the list is
                        // replaced only once a response arrives.
                        list = new ArrayList<>();
                        if (response != null) {

                            try {
                                JSONArray jsonArray = new JSONArray(response);

                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    ModelClass model = new ModelClass();
                                    model.setMaterialName(jsonObject.getString("material_name"));
                                    model.setUsedInMachine(jsonObject.getString("used"));
                                    model.setRackno(jsonObject.getString("pack_no"));
                                    model.setQty(jsonObject.getString("qty"));
                                    model.setDate(jsonObject.getString("date"));
                                    model.setTotalamount(jsonObject.getString("amount"));

                                    model.setManufacture_name(jsonObject.getString("manufacture_name"));
                                    model.setUnit(jsonObject.getString("unit"));
                                    model.setRate(jsonObject.getString("rate"));
                                    model.setMaterialID(jsonObject.getString("bar_code_id"));

                                    list.add(model);

                                }

                                adapter = new AddFormListAdepter(list, getContext());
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
                }
        ) {
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Asks the server to search the material_name column of the bar_code table for
                // word. workshop_admin_id is always sent as "0".
                params.put("tbl","bar_code");
                params.put("word",word);
                params.put("field_name","material_name");
                params.put("workshop_admin_id","0");

                return params;

            }
        };
        RequestQueue requestQueue = Api.requestQueue(getContext());
        requestQueue.cancelAll(this);
        stringRequest.setTag(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Filters by name on the device. It downloads bar_code records with no form fields and keeps a
     * row when the name's first letter equals word, the name equals word, or the upper-cased name
     * contains word. The first two tests ignore case.
     */
    private void stringMatch(final String word) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://railway-store.example/app/App/bar_code",

                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        list = new ArrayList<>();
                        if (response != null) {
                            try {
                                JSONArray jsonArray = new JSONArray(response);

                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                                    final ModelClass model = new ModelClass();

                                    String materialName=jsonObject.getString("material_name");
                                    try {
                                        // An empty material_name makes charAt(0) throw. The catch
                                        // sets firstLetter to empty, and such a row can then pass
                                        // none of the three tests unless word is itself empty.
                                        char firstC = materialName.charAt(0);
                                        firstLetter=String.valueOf(firstC);
                                    }catch (Exception e){
                                        e.printStackTrace();
                                        firstLetter = "";
                                    }
                                    // match on first letter, exact name or substring
                                    if (firstLetter.equalsIgnoreCase(word)) {
                                        model.setMaterialName(jsonObject.getString("material_name"));
                                        model.setUsedInMachine(jsonObject.getString("used"));
                                        model.setRackno(jsonObject.getString("pack_no"));
                                        model.setQty(jsonObject.getString("qty"));
                                        model.setDate(jsonObject.getString("date"));
                                        model.setTotalamount(jsonObject.getString("amount"));
                                        model.setManufacture_name(jsonObject.getString("manufacture_name"));
                                        model.setUnit(jsonObject.getString("unit"));
                                        model.setRate(jsonObject.getString("rate"));
                                        model.setMaterialID(jsonObject.getString("bar_code_id"));

                                        list.add(model);
                                    } else {
                                        // Reached only when the first letter differs, so this
                                        // mostly catches a single-character name against a longer
                                        // word that equals it.
                                        if (materialName.equalsIgnoreCase(word)) {
                                            model.setMaterialName(jsonObject.getString("material_name"));
                                            model.setUsedInMachine(jsonObject.getString("used"));
                                            model.setRackno(jsonObject.getString("pack_no"));
                                            model.setQty(jsonObject.getString("qty"));
                                            model.setDate(jsonObject.getString("date"));
                                            model.setTotalamount(jsonObject.getString("amount"));
                                            model.setManufacture_name(jsonObject.getString("manufacture_name"));
                                            model.setUnit(jsonObject.getString("unit"));
                                            model.setRate(jsonObject.getString("rate"));
                                            model.setMaterialID(jsonObject.getString("bar_code_id"));

                                            list.add(model);
                                        } else {
                                            // indexOf is case sensitive, so this test relies on
                                            // word arriving upper-cased from the text listener.
                                            if (materialName.toUpperCase().indexOf(word) > -1) {
                                                model.setMaterialName(jsonObject.getString("material_name"));
                                                model.setUsedInMachine(jsonObject.getString("used"));
                                                model.setRackno(jsonObject.getString("pack_no"));
                                                model.setQty(jsonObject.getString("qty"));
                                                model.setDate(jsonObject.getString("date"));
                                                model.setTotalamount(jsonObject.getString("amount"));
                                                model.setManufacture_name(jsonObject.getString("manufacture_name"));
                                                model.setUnit(jsonObject.getString("unit"));
                                                model.setRate(jsonObject.getString("rate"));
                                                model.setMaterialID(jsonObject.getString("bar_code_id"));

                                                list.add(model);
                                            }
                                        }
                                    }
                                }
                                // The adapter is swapped even when no row passed, which shows an
                                // empty list.
                                adapter = new AddFormListAdepter(list, getContext());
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
                }
        );

        RequestQueue requestQueue = Api.requestQueue(getContext());
        // Each keystroke starts a new request. Cancelling the tagged ones means only the latest
        // keystroke's response is delivered and rendered.
        requestQueue.cancelAll(this);
        stringRequest.setTag(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Applies the same request, the same three tests in the same order, and the same display as
     * stringMatch to a word given by the caller.
     */
    private void partStringMatch(final String word) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://railway-store.example/app/App/bar_code",

                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        list = new ArrayList<>();
                        if (response != null) {
                            try {
                                JSONArray jsonArray = new JSONArray(response);

                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                                    final ModelClass model = new ModelClass();

                                    String materialName=jsonObject.getString("material_name");
                                    try {
                                        char firstC = materialName.charAt(0);
                                        firstLetter=String.valueOf(firstC);
                                    }catch (Exception e){
                                        e.printStackTrace();
                                        firstLetter = "";
                                    }
                                    // Same example as stringMatch: word "B" keeps "Bolt" by first
                                    // letter and "Cable" by substring.
                                    if (firstLetter.equalsIgnoreCase(word)) {
                                        model.setMaterialName(jsonObject.getString("material_name"));
                                        model.setUsedInMachine(jsonObject.getString("used"));
                                        model.setRackno(jsonObject.getString("pack_no"));
                                        model.setQty(jsonObject.getString("qty"));
                                        model.setDate(jsonObject.getString("date"));
                                        model.setTotalamount(jsonObject.getString("amount"));
                                        model.setManufacture_name(jsonObject.getString("manufacture_name"));
                                        model.setUnit(jsonObject.getString("unit"));
                                        model.setRate(jsonObject.getString("rate"));
                                        model.setMaterialID(jsonObject.getString("bar_code_id"));

                                        list.add(model);
                                    } else {
                                        if (materialName.equalsIgnoreCase(word)) {
                                            model.setMaterialName(jsonObject.getString("material_name"));
                                            model.setUsedInMachine(jsonObject.getString("used"));
                                            model.setRackno(jsonObject.getString("pack_no"));
                                            model.setQty(jsonObject.getString("qty"));
                                            model.setDate(jsonObject.getString("date"));
                                            model.setTotalamount(jsonObject.getString("amount"));
                                            model.setManufacture_name(jsonObject.getString("manufacture_name"));
                                            model.setUnit(jsonObject.getString("unit"));
                                            model.setRate(jsonObject.getString("rate"));
                                            model.setMaterialID(jsonObject.getString("bar_code_id"));

                                            list.add(model);
                                        } else {
                                            // Expects an upper-case word for the same reason as in
                                            // stringMatch.
                                            if (materialName.toUpperCase().indexOf(word) > -1) {
                                                model.setMaterialName(jsonObject.getString("material_name"));
                                                model.setUsedInMachine(jsonObject.getString("used"));
                                                model.setRackno(jsonObject.getString("pack_no"));
                                                model.setQty(jsonObject.getString("qty"));
                                                model.setDate(jsonObject.getString("date"));
                                                model.setTotalamount(jsonObject.getString("amount"));
                                                model.setManufacture_name(jsonObject.getString("manufacture_name"));
                                                model.setUnit(jsonObject.getString("unit"));
                                                model.setRate(jsonObject.getString("rate"));
                                                model.setMaterialID(jsonObject.getString("bar_code_id"));

                                                list.add(model);
                                            }
                                        }
                                    }
                                }
                                adapter = new AddFormListAdepter(list, getContext());
                                recylerview.setLayoutManager(new LinearLayoutManager(getContext()));
                                recylerview.setItemAnimator(new DefaultItemAnimator());
                                recylerview.setHasFixedSize(true);
                                // As in stringMatch, an empty match still replaces the adapter, so
                                // the list on screen goes blank.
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
                }
        );

        RequestQueue requestQueue = Api.requestQueue(getContext());
        requestQueue.cancelAll(this);
        stringRequest.setTag(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Looks up rows by a numeric part value. It posts the value as part to the low_search1
     * endpoint and shows the returned rows as they are.
     */
    private void partSearch(final String word) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://railway-store.example/app/App/low_search1",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            // Here the list is replaced only inside the null check, after a
                            // response has arrived.
                            list = new ArrayList<>();
                            try {
                                JSONArray jsonArray = new JSONArray(response);

                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                                    final ModelClass model = new ModelClass();

                                    model.setMaterialName(jsonObject.getString("material_name"));
                                    model.setUsedInMachine(jsonObject.getString("used"));
                                    model.setRackno(jsonObject.getString("pack_no"));
                                    model.setQty(jsonObject.getString("qty"));
                                    model.setDate(jsonObject.getString("date"));
                                    model.setTotalamount(jsonObject.getString("amount"));
                                    model.setManufacture_name(jsonObject.getString("manufacture_name"));
                                    model.setUnit(jsonObject.getString("unit"));
                                    model.setRate(jsonObject.getString("rate"));
                                    model.setMaterialID(jsonObject.getString("bar_code_id"));

                                    list.add(model);
                                }
                                // The rows are shown in server order, with no further filtering on
                                // the device.
                                adapter = new AddFormListAdepter(list, getContext());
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
                        // Errors only print, and the previous rows stay visible.
                        System.out.println(error.getMessage());
                    }
                }
        ) {
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // part is the only form field, holding the digits exactly as typed after trimming.
                params.put("part", word);
                return params;

            }
        };
        RequestQueue requestQueue = Api.requestQueue(getContext());
        // Cancels earlier tagged requests, so a part search typed after a name search wins even if
        // the name search would answer later.
        requestQueue.cancelAll(this);
        stringRequest.setTag(this);
        requestQueue.add(stringRequest);
    }
}
