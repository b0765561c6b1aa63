/*
 * Lets a supervisor fill in a demand request for a material and post it. onCreate wires the form
 * and calls productList to fetch every material as a "[ #part ] name" suggestion. It also watches
 * the material field: once the text holds a part number, sendProductName looks it up and fills the
 * description and part fields, plus the shared materialId and unit fields. The send button checks
 * that the material and quantity are filled and calls addform. addform posts every field plus
 * materialId and unit, and opens SupervisorTenderListActivity when the reply is "true" in any
 * letter case.
 */
package work.newproject.asus.railway.apurv.Supervisor;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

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
import work.newproject.asus.railway.apurv.MySharedPreferrance.MySharedPrefereence;
import work.newproject.asus.railway.apurv.R;

public class TenderRequestFormActivity extends AppCompatActivity
{
    MySharedPrefereence mySharedPrefereence;
    private AutoCompleteTextView edMaterialName,edPartNO;
    private EditText edDiscition;
    private EditText edQuantity;
    private EditText edPurpose;
    private EditText edSMS;
    private Button btSend;
    private List<String> productList;
    private Toolbar toolbar;
    /**
     * Both fields start empty and are set only by a reply to sendProductName, so a request sent
     * before a lookup finishes posts empty add_material_id and unit.
     */
    private String materialId="", unit="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tender_request_form);
        mySharedPrefereence = new MySharedPrefereence(TenderRequestFormActivity.this);
        edMaterialName = findViewById(R.id. edPartNO);
        edPartNO = findViewById(R.id. edMaterialName );
        edQuantity =findViewById(R.id. edQuantity);
        edPurpose =findViewById(R.id. edPurpose);
        edSMS =findViewById(R.id. edSMS);
        btSend =findViewById(R.id. btSend);
        edDiscition = findViewById(R.id. edDiscition);
        toolbar = findViewById(R.id.redeemtool);
        toolbar.setTitle("Demand Request");
        // The list is created before productList() is called, because that method's response
        // handler appends into this same list.
        productList = new ArrayList<>();
        productList();
        // The adapter receives the list while it may still be empty, since productList() only
        // queues the request and returns at once.
        ArrayAdapter adapter = new ArrayAdapter(TenderRequestFormActivity.this,android.R.layout.select_dialog_item,productList);
        // Suggestions start appearing after one typed character.
        edMaterialName.setThreshold(1);//will start working from first character
        edMaterialName.setAdapter(adapter);//setting the adapter data into the AutoCompleteTextView
        edMaterialName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs after every edit, so each change whose text still contains a part
                // number sends another lookup request.
                String data = edMaterialName.getText().toString().trim();

                try
                {
                    // For example, "[ #42 ] Bolt" splits at '#' into "42 ] Bolt", and the text
                    // before ']' is what gets sent. Text with no '#' makes index 1 out of range,
                    // so the catch below takes the exception and nothing is sent.
                    String afterHash = data.split("#")[1].trim();
                    String partNo = afterHash.split("]")[0];
                    sendProductName(partNo);

                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
        });
        btSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Part number, description, purpose and message may be empty and are still sent;
                // only the material name and quantity are checked.
                String part_no = edPartNO.getText().toString().trim();
                String used = edDiscition.getText().toString().trim();
                String material_name= edMaterialName.getText().toString().trim();
                String qty = edQuantity.getText().toString().trim();
                String purpose = edPurpose.getText().toString().trim();
                String message = edSMS.getText().toString().trim();
                if (material_name.isEmpty()){
                    edMaterialName.setError("Empty");
                }
                else if (qty.isEmpty()){
                    edQuantity.setError("Empty");
                }
                else {
                    // The logged-in user's id from MySharedPrefereence is sent as
                    // workshop_admin_id.
                    String workshop_admin_id = mySharedPrefereence.getUsersignupid();
                    addform(material_name,part_no,used,qty,purpose,message,workshop_admin_id);
                }
            }
        });
    }

    private void addform(String material_name,String part_no,String used, String qty, String purpose, String message, String usersignupid) {
        // The progress dialog can be cancelled by the user. It is dismissed in both the response
        // path and the error path.
        final ProgressDialog loading = ProgressDialog.show(TenderRequestFormActivity.this, "Authenticating", "Please wait ", false, true);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Api.tenderReq,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                            System.out.println(response);
                            loading.dismiss();
                        // Any other reply only dismisses the progress dialog and leaves the form
                        // as it is, with no message.
                        if (response.equalsIgnoreCase("true")){
                            Intent intent = new Intent(TenderRequestFormActivity.this,SupervisorTenderListActivity.class);
                            startActivity(intent);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                loading.dismiss();
                Toast.makeText(TenderRequestFormActivity.this, "Something Wrong", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();

                params.put("part_no",part_no);
                params.put("material_name",material_name);
                params.put("used",used);
                params.put("qty",qty);
                params.put("purpose",purpose);
                params.put("message",message);
                params.put("workshop_admin_id",usersignupid);
                params.put("add_material_id",materialId);
                params.put("unit",unit);
                return  params;
            }
        };
        RequestQueue requestQueue = Api.requestQueue(TenderRequestFormActivity.this);
        requestQueue.add(stringRequest);
    }
    /**
     * Posts to Api.material_list with no form fields and expects a JSON array of objects, each
     * with name and part_no. If the reply is malformed, the loop stops at the failing element and
     * keeps the entries already added.
     */
    private void productList() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Api.material_list,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response)
                    {
                        try{
                            JSONArray jsonArray = new JSONArray(response);

                            for (int i=0 ;i<jsonArray.length();i++){
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String name = jsonObject.getString("name");
                                String part_no = jsonObject.getString("part_no");
                                // For example, part_no 42 and name Bolt give "[ #42 ] Bolt", the
                                // shape that the material field's watcher splits on '#' and ']'.
                                String material_name = "[ #"+part_no+" ] "+name;
                                productList.add(material_name);
                            }
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                System.out.println(error.getMessage());
            }
        });
        RequestQueue requestQueue = Api.requestQueue(TenderRequestFormActivity.this);
        requestQueue.add(stringRequest);
    }
    /**
     * Posts the part number to Api.used under the form field "name" and expects a JSON array of
     * records back.
     */
    private void sendProductName(final String name) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Api.used,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response)
                    {
                        try{
                            JSONArray jsonArray = new JSONArray(response);
                            // Each element overwrites the same fields, so when there are several
                            // records the last one wins. An empty array changes nothing.
                            for (int i=0 ;i<jsonArray.length();i++){

                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String discition = jsonObject.getString("discription");
                                String add_material_id = jsonObject.getString("add_material_id");
                                String unit = jsonObject.getString("unit");
                                String part_no = jsonObject.getString("part_no");
                                // The field is qualified with the activity name because the local
                                // variable unit hides it.
                                TenderRequestFormActivity.this.unit = unit;
                                materialId = add_material_id ;

                                edDiscition.setText(discition);
                                edPartNO.setText(part_no );

                            }
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // Lookup failures are only printed, and the form keeps its earlier values.
                System.out.println(error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError
            {
                HashMap<String, String> params = new HashMap<>();
                params.put("name",name);
                return  params;
            }
        };
        RequestQueue requestQueue = Api.requestQueue(TenderRequestFormActivity.this);
        requestQueue.add(stringRequest);
    }
}
