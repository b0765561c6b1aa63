/*
 * Scans a code with the camera, sends the decoded text to a store endpoint and shows the returned
 * material details in a dialog. onCreate shows a ZXingScannerView and asks for camera permission.
 * onResume starts the camera with this activity as result handler, and onPause and onDestroy stop
 * it. handleResult stops scanning and calls barcodeInfo, which POSTs the text through Volley. Its
 * callbacks either leave the screen or open one alertDilog per returned object. alertDilog and the
 * help button's listener share the alertDialog field.
 */
package work.newproject.asus.railway.apurv.Store.StoreAdepter;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.zxing.Result;

import java.util.HashMap;
import java.util.Map;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import work.newproject.asus.railway.apurv.Api.Api;
import work.newproject.asus.railway.apurv.R;

public class QrScannerActivity extends AppCompatActivity implements ZXingScannerView.ResultHandler {

    private ZXingScannerView scannerView;
    private boolean camStatus = false;
    /**
     * Request code sent with the camera permission request.
     */
    private static final int REQUEST_CAMERA = 1;
    /**
     * Holds the dialog most recently built by alertDilog, so that the btHelp listener can dismiss
     * it.
     */
    private AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_scanner);

        scannerView = new ZXingScannerView(this);
        // Replaces the layout set just above, so the screen shows only the camera preview.
        setContentView(scannerView);

        // Permission is only requested here, not again at each resume (the request's own dialog
        // pauses and resumes the screen). The camera itself starts in onResume once it is granted.
        if (!checkPermission()) {
            requestPermission();
        }
    }

    private boolean checkPermission() {
        // Checks against the application context and is true only when CAMERA has been granted.
        return (ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
    }



    @Override
    public void onResume() {
        super.onResume();
        // Below this API level the camera is never started.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (checkPermission()) {
                // onCreate already sets scannerView, so this branch runs only if the field has
                // been cleared. It then rebuilds the view before use.
                if (scannerView == null) {
                    scannerView = new ZXingScannerView(this);
                    setContentView(scannerView);
                }
                // The handler is registered before startCamera so that decoded results reach
                // handleResult.
                scannerView.setResultHandler(this);
                scannerView.startCamera();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // onResume starts it again
        scannerView.stopCamera();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the camera on destroy as well. onPause has already stopped it once by this point.
        scannerView.stopCamera();
    }

    @Override
    public void handleResult(Result result) {
        // String.valueOf calls Result.toString, which gives the decoded text that is sent as "id".
        final String myResult = String.valueOf(result);
        // After one result the camera stops and nothing here restarts it, so each scan looks up
        // exactly one code. Scanning resumes only when onResume runs again.
        scannerView.removeAllViews();
        scannerView.stopCamera();
        barcodeInfo(myResult);
    }

    private void barcodeInfo(final String value)
    {

        // The dialog is cancelable, so Back closes it without cancelling the request. Both
        // callbacks still call dismiss on it.
        final ProgressDialog pd = ProgressDialog.show(this,"","Please wait ",false,true);

        String url = "http://store-api.example/app/App/info";

        // Volley delivers both listeners on the main thread, so they can touch dialogs and views
        // directly.
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                pd.dismiss();

                // Only the exact text "[]" counts as no match. For example "[ ]" goes to the
                // parser, the loop runs zero times, and the screen stays open with no dialog.
                boolean noMatch = response.equals("[]");
                if(noMatch)
                {
                    onBackPressed();
                    Toast.makeText(QrScannerActivity.this, "No Data", Toast.LENGTH_SHORT).show();
                }else {

                    try {
                        // Each element needs material_name, qty, used and part_no, and getString
                        // throws JSONException if any of them is missing. That ends the loop:
                        // dialogs already shown stay open and later elements get none.
                        JSONArray  jsonArray = new JSONArray(response);
                        for(int i=0;i<jsonArray.length();i++)
                        {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String matName = jsonObject.getString("material_name");
                            String matQty = jsonObject.getString("qty");
                            String desc = jsonObject.getString("used");
                            String partNo = jsonObject.getString("part_no");
                            // Opens one dialog per element, so a two-element reply stacks two
                            // dialogs.
                            alertDilog(matQty,matName,partNo,desc);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }



            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                System.out.println(error.getMessage());
                pd.dismiss();
                Toast.makeText(QrScannerActivity.this, "Something Wrong", Toast.LENGTH_SHORT).show();
                onBackPressed();

            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                // The scanned text is sent as the form field "id" in the POST body.
                map.put("id",value);
                return map;
            }
        };

        RequestQueue requestQueue = Api.requestQueue(this);
        // Queues the request; the result arrives later through the listeners above, while the
        // progress dialog is showing.
        requestQueue.add(request);
    }

    private void alertDilog(String qty,String name,String patno,String des)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Inflated with a null parent because setView attaches it to the dialog later.
        View view = LayoutInflater.from(this).inflate(R.layout.show_details,null);
        TextView txtMaterialName = view.findViewById(R.id.txtMaterialName);
        TextView txtPartNo = view.findViewById(R.id.txtPartNo);
        TextView txtQty = view.findViewById(R.id.txtQty);
        TextView txtDescription = view.findViewById(R.id.txtDescription);
        Button btHelp = view.findViewById(R.id.btHelp);

         btHelp.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // Closes the dialog held in the field and then leaves the screen.
                 alertDialog.dismiss();
                 onBackPressed();
             }
         });

        txtMaterialName.setText("Name : " + name);
        txtDescription.setText("Des : " +des);
        txtPartNo.setText("Part No : " + patno);
        // Each value gets a label prefix, so qty "5" shows "Qty : 5".
        txtQty.setText("Qty : " + qty);
        builder.setView(view);
        alertDialog = builder.create();
        // Back and outside touches do not close this dialog. btHelp closes it and calls the
        // activity's onBackPressed instead.
        alertDialog.setCancelable(false);
        alertDialog.show();

    }

}
