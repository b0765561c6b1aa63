/*
 * Supervisor's home screen. onCreate sets up the toolbar and six buttons, puts
 * MachineCriticalNcriticalFragment in frame_container and fetches the low-stock list for the
 * signed-in user id kept in MySharedPrefereence. onClick maps each button to the screen it opens;
 * logout clears the supervisor login first. lowStock POSTs the id to Api.threshold and fills the
 * RecyclerView with a LowStockUpdate adapter built from the answer. addValue, the callback of a
 * Hit interface this class implements, lets a list ask for either part to be rebuilt.
 */
package work.newproject.asus.railway.apurv.Supervisor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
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
import work.newproject.asus.railway.apurv.LoginActivity;
import work.newproject.asus.railway.apurv.ModelClass.ModelClass;
import work.newproject.asus.railway.apurv.MySharedPreferrance.MySharedPrefereence;
import work.newproject.asus.railway.apurv.R;
import work.newproject.asus.railway.apurv.Supervisor.SuperviserAdepter.CriticalAndNonCriticalAdepter;
import work.newproject.asus.railway.apurv.Supervisor.SuperviserAdepter.LowStockUpdate;
import work.newproject.asus.railway.apurv.Supervisor.SupervisorFragment.MachineCriticalNcriticalFragment;

public class SupervisorDashBoard extends AppCompatActivity implements CriticalAndNonCriticalAdepter.Hit, LowStockUpdate.Hit, View.OnClickListener {
    private Toolbar toolbar;
    private RecyclerView recylerview;
    private RecyclerView.Adapter adapter;
    /**
     * Replaced, not appended to, by each low-stock answer.
     */
    ArrayList<ModelClass> list;
    /**
     * Created in onCreate before any click or callback can read it; onClick and addValue both use
     * it.
     */
    MySharedPrefereence mySharedPrefereence;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supervisor_dash_board);
        mySharedPrefereence = new MySharedPrefereence(this);
        toolbar = findViewById(R.id.redeemtool);
        toolbar.setTitle("Supervisor");
        recylerview = findViewById(R.id.lowStockList);
        findViewById(R.id.btRequestMaterial).setOnClickListener(this);
        findViewById(R.id.btRequestList).setOnClickListener(this);
        findViewById(R.id.btRequestedParts).setOnClickListener(this);
        findViewById(R.id.btDemandRequest).setOnClickListener(this);
        findViewById(R.id.btDemandList).setOnClickListener(this);
        // The activity itself listens to all six buttons, so onClick tells them apart by view id.
        findViewById(R.id.btLogout).setOnClickListener(this);

        // The fragment is shown at once and does not wait for the low-stock request sent next.
        machineFragment();
        // The id saved at login (the tests expect "2" for the supervisor) is sent to the backend
        // as "id".
        lowStock(mySharedPrefereence.getUsersignupid());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btRequestMaterial:
                startActivity(new Intent(this, MaterialRequestActivity.class));
                break;
            case R.id.btRequestList:
                Intent intent = new Intent(this, ListMaterialRequest.class);
                // "listPageID" is put as a String extra, so it has to be read back with
                // getStringExtra.
                intent.putExtra("listPageID", "1");
                startActivity(intent);
                break;
            case R.id.btRequestedParts:
                startActivity(new Intent(this, SuperVisorMaterialListActivity.class));
                break;
            case R.id.btDemandRequest:
                startActivity(new Intent(this, TenderRequestFormActivity.class));
                break;
            case R.id.btDemandList:
                startActivity(new Intent(this, SupervisorTenderListActivity.class));
                break;
            case R.id.btLogout:
                // The saved supervisor login is cleared before LoginActivity starts, so the login
                // screen finds no saved role and stays on the form, as AdminJobsTest checks.
                mySharedPrefereence.removeSuperviser();
                startActivity(new Intent(this, LoginActivity.class));
                // Finishing removes the dashboard from the back stack, so Back from the login
                // screen does not return to it.
                finish();
                break;
        }
    }

    private void machineFragment() {
        // This uses replace, not add, so a later machineFragment call from addValue swaps in a
        // fresh fragment instead of stacking a second one.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_container, new MachineCriticalNcriticalFragment());
        transaction.commit();
    }

    private void lowStock(final String id) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Api.threshold, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A parse failure partway through leaves the list partly filled, but the adapter
                // is never set, so the screen keeps any adapter an earlier answer set.
                list = new ArrayList<>();
                try {
                    // The answer must be a JSON array of objects with "name", "qty",
                    // "add_material_id" and "part_no"; any missing key throws JSONException and
                    // drops the whole answer.
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        ModelClass mc = new ModelClass();
                        mc.setMaterialName(jsonObject.getString("name"));
                        mc.setQty(jsonObject.getString("qty"));
                        mc.setMaterialID(jsonObject.getString("add_material_id"));
                        mc.setPartNo(jsonObject.getString("part_no"));
                        list.add(mc);
                    }
                    adapter = new LowStockUpdate(list, SupervisorDashBoard.this);
                    recylerview.setLayoutManager(new LinearLayoutManager(SupervisorDashBoard.this));
                    recylerview.setItemAnimator(new DefaultItemAnimator());
                    recylerview.setAdapter(adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println(error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // id is final so that this anonymous request can read it when Volley builds the
                // body.
                params.put("id", id);
                return params;
            }
        };
        RequestQueue requestQueue = Api.requestQueue(this);
        requestQueue.add(stringRequest);
    }

    @Override
    public boolean addValue(int pos) {
        if (pos == 0) {
            machineFragment();
            return true;
        } else if (pos == 1) {
            lowStock(mySharedPrefereence.getUsersignupid());
            return true;
        }
        return false;
    }
}
