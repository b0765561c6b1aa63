/*
 * Shows one row per material with a switch for its critical flag, and posts each switch change to
 * the server. onBindViewHolder sets the label and switch from the row's status, then attaches a
 * listener that calls updateStatus with the user id read from MySharedPrefereence. updateStatus
 * sends a POST to Api.update_machine. When the reply is exactly "True", it calls back to the
 * hosting context through the Hit interface with 0. Other replies and network errors only show a
 * toast.
 */
package work.newproject.asus.railway.apurv.Supervisor.SuperviserAdepter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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

import work.newproject.asus.railway.apurv.Api.Api;
import work.newproject.asus.railway.apurv.ModelClass.ModelClass;
import work.newproject.asus.railway.apurv.MySharedPreferrance.MySharedPrefereence;
import work.newproject.asus.railway.apurv.R;

public class CriticalAndNonCriticalAdepter extends RecyclerView.Adapter<CriticalAndNonCriticalAdepter.ViewHolder>
{
    ArrayList<ModelClass> list ;
    Context context ;
    private CriticalAndNonCriticalAdepter.Hit hitAgain ;
    MySharedPrefereence mySharedPrefereence ;
    /**
     * The context is cast to Hit here, so it must implement this class's Hit interface; any other
     * context makes the constructor throw ClassCastException.
     */
    public CriticalAndNonCriticalAdepter(ArrayList<ModelClass> list, Context context) {
        this.list = list;
        this.context = context;
        this.hitAgain = (Hit) context;
    }
    @Override
    public CriticalAndNonCriticalAdepter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.criticalandncriticaladepter, parent, false);
        // This is created here, not in the constructor, so it exists before any bind attaches a
        // listener that reads the user id. Each new holder replaces the single shared instance.
        mySharedPrefereence = new MySharedPrefereence(context);
        return new CriticalAndNonCriticalAdepter.ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull CriticalAndNonCriticalAdepter.ViewHolder holder, int position)
    {
        ModelClass modelClass = list.get(position);
        holder.txtMaterialName.setText(modelClass.getMaterialName());
        String status = modelClass.getStatus();
        // Detach the listener of a recycled holder so setChecked does not send an update for the previous item
        holder.aSwitch.setOnCheckedChangeListener(null);
        // Only the exact string "Not-Critical" maps to N/C and an unchecked switch. Any other
        // status, including an empty one, shows C and a checked switch. A null status throws here.
        if(status.equals("Not-Critical"))
        {
            holder.txtQty.setText("N/C");
            holder.aSwitch.setChecked(false);
        }
        else
        {
            holder.txtQty.setText("C");
            holder.aSwitch.setChecked(true);
        }
        // The listener is attached only after setChecked above, so the state set while binding
        // does not post an update; only later changes to the switch do.
        holder.aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // The material name, not a numeric id, is what goes into the mcn_id field of the
                // request.
                String mcnId = modelClass.getMaterialName();
                String userId = mySharedPrefereence.getUsersignupid();
                if (isChecked)
                {
                    Toast.makeText(context,"1",Toast.LENGTH_LONG).show();
                    // Checked maps to "Critical" and unchecked to "Not-Critical", the same two
                    // strings that onBindViewHolder reads back from the status.
                    updateStatus(userId,"Critical",mcnId);
                }
                else
                {
                    updateStatus(userId,"Not-Critical",mcnId);
                    Toast.makeText(context,"0",Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtQty ,txtMaterialName,txtUnit;
        Switch aSwitch ;
        public ViewHolder(View itemView) {
            super(itemView);
            txtMaterialName = itemView.findViewById(R.id.materialName);
            txtQty = itemView.findViewById(R.id.txtQty);
            txtUnit = itemView.findViewById(R.id.txtUnit);
            aSwitch = itemView.findViewById(R.id.txtUnit);
        }
    }
    /**
     * Builds a form-encoded POST whose fields come from getParams: id, mcn_id and status. The
     * comparison with "True" is case-sensitive, so a reply of "true" shows the "Something Wrong"
     * toast instead of calling the host.
     */
    protected void updateStatus(final String userId, final String status, final String mcnId) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Api.update_machine, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                if (response.equals("True")) {
                    hitAgain.addValue(0);
                }
                else {
                    Toast.makeText(context, "Something Wrong", Toast.LENGTH_LONG).show();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String errorMsg = error.getMessage();
                // The error toast shows the Volley error's message text as it is.
                Toast.makeText(context,errorMsg,Toast.LENGTH_LONG).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                params.put("id", userId);
                params.put("mcn_id", mcnId);
                params.put("status", status);
                return params;
            }
        };

        RequestQueue requestQueue = Api.requestQueue(context);
        requestQueue.add(stringRequest);

    }
    /**
     * The hosting context implements this callback. This adapter passes 0 to it after a successful
     * status update.
     */
    public interface Hit {
        public boolean addValue(int pos);
    }
}
