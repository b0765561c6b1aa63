/*
 * Lists low-stock materials and lets the user enter a new stock figure for one of them. Each row
 * shows the quantity and "[#part] name". Tapping its button opens a dialog built from the update
 * layout, and the dialog's add button validates the entry and calls updateStock. updateStock posts
 * the material id and the figure to Api.low_stock. On the reply "True" it dismisses the dialog and
 * calls the host's Hit.addValue with 1; network errors show the Volley message as a toast.
 */
package work.newproject.asus.railway.apurv.Supervisor.SuperviserAdepter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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
import work.newproject.asus.railway.apurv.R;

public class LowStockUpdate extends RecyclerView.Adapter<LowStockUpdate.ViewHolder> {
    ArrayList<ModelClass> list ;
    Context context ;
    /**
     * This field holds only the most recently built dialog; updateStock dismisses whatever it
     * refers to when its reply arrives.
     */
    private AlertDialog alertDialog ;
    private LowStockUpdate.Hit hitAgain ;
    public LowStockUpdate(ArrayList<ModelClass> list, Context context) {
        this.list = list;
        this.context = context;
        // Because of this cast, the context must implement this class's Hit interface; otherwise
        // construction throws ClassCastException.
        this.hitAgain = (Hit) context;
    }

    @Override
    public LowStockUpdate.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.low_update_adepter, parent, false);
        return new LowStockUpdate.ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull LowStockUpdate.ViewHolder holder, int position)
    {
        final ModelClass modelClass = list.get(position);
        holder.txtQty.setText(modelClass.getQty());
        String materialName = modelClass.getMaterialName();
        String partNo = modelClass.getPartNo();
        // For example, part number 42 and the name Bolt display as "[#42] Bolt".
        holder.txtMaterialName.setText("[#"+partNo+"] "+materialName);
        holder.btUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id comes from the item captured at bind time; rebinding the holder replaces
                // this listener with one for the new item.
                final String addID = modelClass.getMaterialID();
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                //Inflating the update form as a view
                final View mView = LayoutInflater.from(context).inflate(R.layout.update, null);
                Button btadd = mView.findViewById(R.id.btAdd);
                final EditText edWeight = mView.findViewById(R.id.edWeight);
                btadd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        String weight = edWeight.getText().toString().trim();
                        // A blank or whitespace-only entry trims to empty, is flagged on the field
                        // and is not sent. Any other text is sent unchanged, with no numeric
                        // check.
                        if (weight.isEmpty()){
                            edWeight.setError("Empty");
                        }
                        else{
                            updateStock(addID,weight);
                        }
                    }
                });
                builder.setView(mView);
                // Each tap builds a fresh dialog and overwrites the field, so the next successful
                // reply dismisses the latest dialog.
                alertDialog = builder.create();
                alertDialog.setCancelable(true);
                alertDialog.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The hosting context implements this callback; this adapter calls it with 1 after a stock
     * update succeeds.
     */
    public interface Hit {
        public boolean addValue(int pos);
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtQty ,txtMaterialName,txtUnit;
        Button btUpdate ;
        public ViewHolder(View itemView) {
            super(itemView);
            txtMaterialName = itemView.findViewById(R.id.materialName);
            txtQty = itemView.findViewById(R.id.txtQty);
            btUpdate = itemView.findViewById(R.id.txtUnit);
        }
    }

    /**
     * Sends add_material_id and stock as form fields.
     */
    private void updateStock(final String materialID, final String qty) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Api.low_stock, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // A reply other than exactly "True" leaves the dialog open and shows no message.
                if (response.equals("True"))
                {
                    alertDialog.dismiss();
                    hitAgain.addValue(1);
                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println(error.getMessage());
                String errorMsg = error.getMessage();
                Toast.makeText(context,errorMsg,Toast.LENGTH_LONG).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                params.put("add_material_id", materialID);
                params.put("stock", qty);
                return params;
            }
        };

        RequestQueue requestQueue = Api.requestQueue(context);
        requestQueue.add(stringRequest);

    }
}
