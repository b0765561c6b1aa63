/*
 * Shows material rows from the material_req1 endpoint in a list and narrows them as the user types
 * in a search box with suggestions. On start, one request fills the list with every row, and a
 * second builds the suggestion entries "[ #partNo ] name" from the same endpoint. Each edit of the
 * search text picks a search word and sends a fresh request. The rows of that reply are filtered
 * on the phone by material name and shown through a new adapter. The list requests share one
 * Volley tag, so each new one cancels any still pending, while the suggestion request carries no
 * tag.
 */
package work.newproject.asus.railway.apurv.Store;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import work.newproject.asus.railway.apurv.Api.Api;
import work.newproject.asus.railway.apurv.ModelClass.ModelClass;
import work.newproject.asus.railway.apurv.MySharedPreferrance.MySharedPrefereence;
import work.newproject.asus.railway.apurv.R;
import work.newproject.asus.railway.apurv.Store.StoreAdepter.MaterialRequestAdepter;

public class MaterialRequestListActivity extends AppCompatActivity {
    private RecyclerView recylerview;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.Adapter adapter;
    /**
     * Rows shown in the list. Each response replaces this field with a new list and hands it to a
     * new adapter, so an older adapter keeps the list it was given and never sees later
     * replacements.
     */
    ArrayList<ModelClass> list;
    MySharedPrefereence mySharedPrefereence;
    private Toolbar toolbar;
    private AutoCompleteTextView edsEarch;
    /**
     * Suggestion strings for the search box, filled only by productName's response; still empty
     * when the dropdown adapter is built in onCreate.
     */
    private List<String> productList;
    /**
     * Set for each row in stringMAtch to the first character of the material name, or to "" when
     * the name is empty; only read within that same row.
     */
    String firstLetter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_request_list);
        recylerview = findViewById(R.id.recylerview);
        mySharedPrefereence = new MySharedPrefereence(this);


        edsEarch = findViewById(R.id.edsEarch);

        list = new ArrayList<>();
        productList = new ArrayList<>();


        // The full list and the suggestions are fetched as two separate requests to the same
        // endpoint; both replies arrive later, after the dropdown adapter below is built.
        productList();
        productName();


        // Built over productList while it is still empty; its entries come from productName's
        // response.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter(this,R.layout.dropdwon, productList);
        // With a threshold of 1 the dropdown can open after the first typed character.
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

                // The text is trimmed and upper-cased before matching; stringMAtch compares the
                // names upper-cased too.
                String search = edsEarch.getText().toString().trim().toUpperCase();



               // Clearing the box shows the whole list again through a fresh, unfiltered request.
               if(search.equalsIgnoreCase("")){
                   list = new ArrayList<>();
                   productList();
               }else {
                   list = new ArrayList<>();
                   try {
                       // A whole number is searched as it stands, and stringMAtch compares only
                       // material names, so typed digits match names that contain them, not part
                       // numbers. A number too large for an int throws and takes the path below,
                       // which also searches the unchanged text since it holds no "]".
                       Integer.parseInt(search);

                       stringMAtch(search);


                   } catch (NumberFormatException nfe) {
                       int closeBracket = search.indexOf("]");


                       // dropdown entries look like "[ #partNo ] name": search by the name part
                       if (closeBracket > -1) {
                           int openBracket = search.indexOf("[");
                           if (openBracket > -1) {
                               try {
                                   // Example: picking "[ #12 ] BOLT" splits into "[ #12 " and "
                                   // BOLT", so "BOLT" is searched. With nothing after the bracket,
                                   // as in "[ #12 ]", split drops the trailing empty part,
                                   // result[1] throws, the catch below swallows it and no request
                                   // is sent.
                                   String[] result = search.split("]");

                                   String name = result[1].trim();


                                   stringMAtch(name);


                               } catch (Exception ex) {
                                   ex.printStackTrace();
                               }


                           }else {
                               // A "]" with no "[" is searched as typed, bracket included.
                               stringMAtch(search);
                           }
                       }else {
                           stringMAtch(search);
                       }
                   }
               }


            }
        });


    }

    /**
     * Posts with no parameters and rebuilds the list and adapter from the whole response. Every
     * keystroke also sends its own request and cancels the one still on its way, so the last one
     * sent decides what is shown.
     */
    private void productList() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://inventory.example/app/App/material_req1",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A null response or a parse failure leaves the adapter on screen
                        // unchanged.
                        if (response != null) {

                            list = new ArrayList<>();

                            try {
                                JSONArray jsonArray = new JSONArray(response);

                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    ModelClass modelClass = new ModelClass();

                                    modelClass.setPartNo(jsonObject.getString("part_no"));
                                    modelClass.setMaterialName(jsonObject.getString("material_name"));
                                    // The quantity is read under the literal key "SUM(qty)". A row
                                    // missing any of these four keys throws and ends the parse
                                    // before the adapter is replaced.
                                    modelClass.setQty(jsonObject.getString("SUM(qty)"));
                                    modelClass.setUnit(jsonObject.getString("unit"));


                                    list.add(modelClass);
                                }


                                // A new adapter and layout manager are set on every response
                                // rather than updating the existing adapter.
                                adapter = new MaterialRequestAdepter(list,MaterialRequestListActivity.this);
                                recylerview.setLayoutManager(new LinearLayoutManager(MaterialRequestListActivity.this));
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
                    // Failures are ignored, so the previous list stays shown.
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });


        RequestQueue requestQueue = Api.requestQueue(this);
        requestQueue.cancelAll(this);
        // The tag has to be set so that the next call's cancelAll(this) finds this request while
        // it is pending.
        stringRequest.setTag(this);
        requestQueue.add(stringRequest);
    }
    /**
     * Fetches the same unfiltered rows as productList and keeps those whose material name matches
     * word, which callers pass trimmed and upper-cased. A row is kept if its first letter equals
     * word ignoring case, if the whole name equals word ignoring case, or if the upper-cased name
     * contains word. Example: for word "B", "bolt" is kept by its first letter, "Cable" by the
     * contains check at index 2, and "Nut" is dropped. The request sends no parameters, so all the
     * filtering happens here.
     */
    private void stringMAtch(final String word){
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://inventory.example/app/App/material_req1",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // The list field is reset even when the response is null, but in that case
                        // the old adapter, with its own list, stays on screen.
                        list = new ArrayList<>();

                        if (response != null) {

                            try {
                                JSONArray jsonArray = new JSONArray(response);

                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    ModelClass modelClass = new ModelClass();

                                    String mName= jsonObject.getString("material_name");

                                    try {

                                        // An empty name throws here: it has no first letter to match.
                                        char firstChar = mName.charAt(0);

                                       firstLetter = String.valueOf(firstChar) ;

                                    }catch (Exception ex){
                                        ex.printStackTrace();
                                        firstLetter = "";
                                    }

                                 // Only a one-character word can equal firstLetter.
                                 if(firstLetter.equalsIgnoreCase(word)){
                                     modelClass.setPartNo(jsonObject.getString("part_no"));
                                     modelClass.setMaterialName(jsonObject.getString("material_name"));
                                     modelClass.setQty(jsonObject.getString("SUM(qty)"));
                                     modelClass.setUnit(jsonObject.getString("unit"));

                                     list.add(modelClass);
                                 }else {

                                         if(mName.equalsIgnoreCase(word)){
                                             modelClass.setPartNo(jsonObject.getString("part_no"));
                                             modelClass.setMaterialName(jsonObject.getString("material_name"));
                                             modelClass.setQty(jsonObject.getString("SUM(qty)"));
                                             modelClass.setUnit(jsonObject.getString("unit"));

                                             list.add(modelClass);
                                         }else {
                                             // Only the name is upper-cased here, so this match
                                             // depends on the caller having upper-cased word.
                                             int index =  mName.toUpperCase().indexOf(word);
                                             if(index>-1) {

                                                 modelClass.setPartNo(jsonObject.getString("part_no"));
                                                 modelClass.setMaterialName(jsonObject.getString("material_name"));
                                                 modelClass.setQty(jsonObject.getString("SUM(qty)"));
                                                 modelClass.setUnit(jsonObject.getString("unit"));
                                                 list.add(modelClass);
                                             }
                                         }


                                 }

                                }


                                adapter = new MaterialRequestAdepter(list,MaterialRequestListActivity.this);
                                recylerview.setLayoutManager(new LinearLayoutManager(MaterialRequestListActivity.this));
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
                        // Failures are only printed, and the list on screen stays as it was.
                        System.out.println(error.getMessage());

                    }
                });


        RequestQueue requestQueue = Api.requestQueue(this);
        // Uses the same tag as productList, so a new request of either kind cancels a pending one
        // of the other.
        requestQueue.cancelAll(this);
        stringRequest.setTag(this);
        requestQueue.add(stringRequest);

    }
    /**
     * Builds the dropdown entries "[ #partNo ] name" from every row and skips an entry that is
     * already present. Example: two rows with part_no 12 and material_name Bolt yield a single "[
     * #12 ] Bolt". It is called once, from onCreate.
     */
    private void productName() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://inventory.example/app/App/material_req1",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // keep the list instance that the dropdown adapter holds
                        productList.clear();
                        try {
                            JSONArray jsonArray = new JSONArray(response);

                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject jsonObject = jsonArray.getJSONObject(i);


                                // contains scans the whole list, so each row costs one pass over
                                // the entries built so far.
                                if (!productList.contains("[ #" + jsonObject.getString("part_no") + " ] " + jsonObject.getString("material_name"))) {
                                    String  partNo = jsonObject.getString("part_no");
                                    String prdoutName = jsonObject.getString("material_name");
                                    productList.add("[ #"+partNo+" ] "+prdoutName);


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
                        System.out.println(error.getMessage());

                    }
                });


        // Queued without a tag, so the cancelAll calls of the list requests leave it running.
        RequestQueue requestQueue = Api.requestQueue(this);
        requestQueue.add(stringRequest);

    }

}
