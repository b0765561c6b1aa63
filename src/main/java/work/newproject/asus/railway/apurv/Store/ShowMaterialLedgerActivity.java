/*
 * Lists the ledger entries of one material. The id from the "id" extra is posted to the
 * material_ledger endpoint, each returned row becomes a ModelClass holding quantity, price, unit,
 * tag, type and date, and the rows are shown through ShowMaterialLedgerAdepter. The heading text
 * view shows the material name taken from the rows.
 */
package work.newproject.asus.railway.apurv.Store;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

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
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import work.newproject.asus.railway.apurv.Api.Api;
import work.newproject.asus.railway.apurv.ModelClass.ModelClass;
import work.newproject.asus.railway.apurv.MySharedPreferrance.MySharedPrefereence;
import work.newproject.asus.railway.apurv.R;
import work.newproject.asus.railway.apurv.Store.StoreAdepter.ShowMaterialLedgerAdepter;

public class ShowMaterialLedgerActivity extends AppCompatActivity {
    private RecyclerView recylerview;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.Adapter adapter;
    /**
     * Created empty in onCreate. The single response appends to it and does not clear it first.
     */
    ArrayList<ModelClass> list;
    String materialID;
    MySharedPrefereence mySharedPrefereence;
    private Toolbar toolbar;
   private TextView txtMCF;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_material_ledger);
        // Null when the intent has no "id" extra; it is posted as received.
        materialID = getIntent().getStringExtra("id");
        recylerview = findViewById(R.id.recylerview);
        txtMCF = findViewById(R.id.txtMCF);
        // Must exist before showLedger's response appends rows to it.
        list = new ArrayList<>();

        showLedger(materialID);


    }

    private void showLedger(final String material_id) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://inventory.example/app/App/material_ledger",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        if (response != null) {

                            try {
                                JSONArray jsonArray = new JSONArray(response);

                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    ModelClass modelClass = new ModelClass();

                                    // Keys are mapped to setters with other names: "price" becomes
                                    // rate, "tag" becomes rackno and "type" becomes status.
                                    modelClass.setQty(jsonObject.getString("qty"));
                                    modelClass.setRate(jsonObject.getString("price"));
                                    modelClass.setUnit(jsonObject.getString("unit"));
                                    modelClass.setRackno(jsonObject.getString("tag"));
                                    modelClass.setStatus(jsonObject.getString("type"));
                                    modelClass.setDate(jsonObject.getString("date"));

                                    // Every row sets the heading, so the last row's material_name
                                    // is the one that stays shown, padded with two spaces on each
                                    // side.
                                    String mName = jsonObject.getString("material_name");
                                    txtMCF.setText("  "+mName+"  ");

                                    list.add(modelClass);
                                }

                                // The adapter is attached only when the whole array parsed. A row
                                // missing a key throws, the catch skips these steps and nothing is
                                // listed, though earlier rows may already have set the heading. An
                                // empty array shows an empty list.
                                adapter = new ShowMaterialLedgerAdepter(list,ShowMaterialLedgerActivity.this);
                                recylerview.setLayoutManager(new LinearLayoutManager(ShowMaterialLedgerActivity.this));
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
                        // The error text is printed, and the user sees only a generic toast.
                        System.out.println(error.getMessage());
                        Toast.makeText(ShowMaterialLedgerActivity.this, "Something Wrong", Toast.LENGTH_SHORT).show();

                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();


                params.put("id", material_id);


                return params;
            }
        };
        RequestQueue requestQueue = Api.requestQueue(this);
        requestQueue.add(stringRequest);
    }


}
