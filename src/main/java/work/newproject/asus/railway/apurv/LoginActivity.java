/*
 * Entry screen that either sends a user whose role is already saved straight to that role's
 * dashboard, or shows a mobile/password form with a role spinner. On submit, the chosen role picks
 * both the login endpoint and the int flag to save. A successful answer is a non-empty JSON array;
 * the first object's id is saved, then the role flag is stored and the matching dashboard opens.
 * Those saved flags are what lets later launches skip the form. The notification channel is
 * created first, so it exists on every path through onCreate.
 */
package work.newproject.asus.railway.apurv;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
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

import work.newproject.asus.railway.apurv.Admin.AdminDashBoardAcivity;
import work.newproject.asus.railway.apurv.Api.Api;
import work.newproject.asus.railway.apurv.MySharedPreferrance.MySharedPrefereence;
import work.newproject.asus.railway.apurv.Store.DashBoard;
import work.newproject.asus.railway.apurv.Supervisor.SupervisorDashBoard;

/**
 * The start: logs in a store, supervisor or admin user, or opens the dashboard of the role already saved.
 */
public class LoginActivity extends AppCompatActivity {
    private EditText edMobile, edPassword;
    private Button btnLogin;
    MaterialSpinner spinner;
    private List<String> roleList;
    /**
     * Holds the spinner's current selection; it starts as "Store", the first entry, and changes
     * only through the listener below.
     */
    String role;
    MySharedPrefereence mySharedPrefereence;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the channel pushNotification posts to
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel with an id that already exists does not add a second channel, so
            // running this on each launch is harmless.
            NotificationChannel channel = new NotificationChannel("Mynotification", "Mynotification", NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(channel);
        }
        mySharedPrefereence = new MySharedPrefereence(this);
        // Flags are checked in the order store, supervisor, admin, and the first match wins. The
        // return skips setContentView, so no form is inflated for a user who is already logged in.
        if (mySharedPrefereence.getLoginStore() == MySharedPrefereence.MOBILESTORE) {
            dashBoard(DashBoard.class);
            return;
        } else if (mySharedPrefereence.getLoginSuperviser() == MySharedPrefereence.MOBILESUPERVISER) {
            dashBoard(SupervisorDashBoard.class);
            return;
        } else if (mySharedPrefereence.getLoginAdmin() == MySharedPrefereence.MOBILEADMIN) {
            dashBoard(AdminDashBoardAcivity.class);
            return;
        }
        setContentView(R.layout.activity_login);
        edMobile = findViewById(R.id.edMobile);
        edPassword = findViewById(R.id.edPassword);
        btnLogin = findViewById(R.id.btnLogin);
        spinner = findViewById(R.id.spinner);

        roleList = new ArrayList<>();
        roleList.add("Store");
        roleList.add("Supervisor");
        roleList.add("Admin");
        role = "Store";
        spinner.setItems(roleList);
        spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                role = item;
            }
        });

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are trimmed, so input made only of spaces counts as empty.
                String mobile = edMobile.getText().toString().trim();
                String password = edPassword.getText().toString().trim();
                // Checks run in order and stop at the first empty field; a request is sent only
                // when both fields are filled.
                if (mobile.equals("")) {
                    edMobile.setError("Empty");
                } else if (password.equals("")) {
                    edPassword.setError("Empty");
                } else if (role.equals("Supervisor")) {
                    login(Api.superViserLogin, mobile, password, MySharedPrefereence.MOBILESUPERVISER);
                } else if (role.equals("Admin")) {
                    login(Api.adminLogin, mobile, password, MySharedPrefereence.MOBILEADMIN);
                } else {
                    // Any role other than Supervisor or Admin, which here means Store, uses the
                    // store endpoint.
                    login(Api.login, mobile, password, MySharedPrefereence.MOBILESTORE);
                }
            }
        });
    }

    /**
     * url chooses only the endpoint; loginRole decides both which flag is saved and which
     * dashboard opens.
     */
    private void login(String url, final String mobile, final String password, final int loginRole) {
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    // An empty array means the credentials were rejected and shows Login Failed; a
                    // body that is not a JSON array throws JSONException and is only printed, with
                    // no message shown.
                    if (jsonArray.length() > 0) {
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        // The id is saved under the same key for every role, replacing any id
                        // saved before.
                        mySharedPrefereence.saveUsersignupid(jsonObject.getString("id"));
                        if (loginRole == MySharedPrefereence.MOBILESTORE) {
                            mySharedPrefereence.saveLoginStore(MySharedPrefereence.MOBILESTORE);
                            dashBoard(DashBoard.class);
                        } else if (loginRole == MySharedPrefereence.MOBILESUPERVISER) {
                            mySharedPrefereence.saveLoginSuperviser(MySharedPrefereence.MOBILESUPERVISER);
                            dashBoard(SupervisorDashBoard.class);
                        } else {
                            // Any loginRole other than the store or supervisor value is handled as
                            // admin.
                            mySharedPrefereence.saveAdminLogin(MySharedPrefereence.MOBILEADMIN);
                            dashBoard(AdminDashBoardAcivity.class);
                        }
                    } else {
                        Toast.makeText(LoginActivity.this, "Login Failed", Toast.LENGTH_SHORT).show();
                    }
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
                // Sent as form fields named mobile and password in the POST body.
                Map<String, String> map = new HashMap<String, String>();
                map.put("mobile", mobile);
                map.put("password", password);
                return map;
            }
        };
        Api.requestQueue(this).add(request);
    }

    /**
     * Finishing removes the login screen from the back stack, so Back from a dashboard does not
     * return to it.
     */
    private void dashBoard(Class<?> cls) {
        startActivity(new Intent(LoginActivity.this, cls));
        finish();
    }
}
