/*
 * Lists the materials of one request, each with a status label and, while pending, accept and
 * reject buttons. Either button opens a confirm dialog through AlertBox; confirming calls
 * materialStatus, which posts the row's id and a status code to the server. When the server
 * answers "true", the adapter calls againHIt on its host so the host can reload the list. The host
 * is the Context given to the constructor, which therefore has to implement HitAgain.
 */
package work.newproject.asus.railway.apurv.Supervisor.SuperviserAdepter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.javiersantos.bottomdialogs.BottomDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import work.newproject.asus.railway.apurv.Api.Api;
import work.newproject.asus.railway.apurv.ModelClass.ModelClass;
import work.newproject.asus.railway.apurv.R;

public class SupervisorDeatilsReqMaterialAdepter extends RecyclerView.Adapter<SupervisorDeatilsReqMaterialAdepter.ViewHolder> {

    /**
     * Rows to show; read on every bind and for the item count.
     */
    ArrayList<ModelClass> list;
    Context context;

    public SupervisorDeatilsReqMaterialAdepter(ArrayList<ModelClass> list, Context context) {
        this.list = list;
        this.context = context;
        // The cast throws ClassCastException at construction if the context does not implement
        // HitAgain, so only a host that implements it can create this adapter.
        hitAgain = (HitAgain) context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.material_qty_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        final ModelClass modelClass = list.get(position);
        // Only the part before the first space of the date is shown; getDate() must not return
        // null since split is called on it directly.
        String[] date = modelClass.getDate().split(" ");

        String finalDate = date[0].trim();
        holder.txtDate.setText(finalDate);
        holder.materialName.setText(modelClass.getMaterialName());
        holder.quentity.setText(modelClass.getQty());
        holder.unit.setText(modelClass.getUnit());
        holder.txtStatus.setText("Receive Material");

        // Status codes compared ignoring case: "0" is pending and shows both buttons, "1" is
        // accepted and "2" is rejected, and those two hide the buttons so no second decision can
        // be sent from the row.
        final String status = modelClass.getStatus();
        if (status.equalsIgnoreCase("0")) {
            holder.status.setText("Pending");
            holder.status.setTextColor(context.getResources().getColor(R.color.yellow));
            // recycled holders may have hidden the buttons for another row
            holder.imgAccept.setVisibility(View.VISIBLE);
            holder.imgCrox.setVisibility(View.VISIBLE);

        } else if (status.equalsIgnoreCase("1")) {
            holder.status.setText("Accepted by Supervisor");
            holder.status.setTextColor(context.getResources().getColor(R.color.green));
            holder.imgAccept.setVisibility(View.INVISIBLE);
            holder.imgCrox.setVisibility(View.INVISIBLE);
        } else if (status.equalsIgnoreCase("2")) {
            holder.status.setText("Reject");
            holder.imgAccept.setVisibility(View.INVISIBLE);
            holder.imgCrox.setVisibility(View.INVISIBLE);
            holder.status.setTextColor(context.getResources().getColor(R.color.red));


        }
        // Each listener captures this row's modelClass and is replaced on every bind, so a
        // recycled holder always acts on the row it currently shows.
        holder.imgAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String materialID = modelClass.getMaterialID();
                AlertBox(materialID, "Accept", "1");

            }
        });

        holder.imgCrox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String materialID = modelClass.getMaterialID();
                AlertBox(materialID, "Reject", "0");

            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView quentity;
        TextView materialName;
        ConstraintLayout constd;
        TextView txtPatNO;
        TextView unit;
        TextView txtStatus;
        TextView txtDate;
        ImageView imgAccept;
        ImageView imgCrox;
        TextView status;
        ImageView imgIcon;

        TextView txtId;
        TextView usedinmachine;

        /**
         * Looks up the row's views once for each inflated layout.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            quentity = itemView.findViewById(R.id.txtQty);
            materialName = itemView.findViewById(R.id.txtMaterialName);
            constd = itemView.findViewById(R.id.constd);
            txtPatNO = itemView.findViewById(R.id.txtPatNO);
            unit = itemView.findViewById(R.id.txtUnit);
            txtStatus = itemView.findViewById(R.id.txtStatus);
            txtDate = itemView.findViewById(R.id.txtDate);
            imgAccept = itemView.findViewById(R.id.imgAccept);
            imgCrox = itemView.findViewById(R.id.imgCrox);
            status = itemView.findViewById(R.id.status);

        }
    }

    /**
     * Callback the host implements; againHIt is called only after the server confirms a status
     * change, giving the host the chance to fetch and rebind the list.
     */
    public interface HitAgain {
        void againHIt();
    }

    private HitAgain hitAgain;

    /**
     * Shows a cancelable bottom sheet; nothing is sent unless the user taps Sure, which forwards
     * the row id and the code chosen by the caller to materialStatus, while Cancel only dismisses
     * the sheet.
     */
    private void AlertBox(final String materialID, String title, final String status) {
        new BottomDialog.Builder(context)
                .setTitle(title)
                .setContent("Are You sure ?")
                .setPositiveText("Sure")
                .setCancelable(true)
                .setPositiveBackgroundColorResource(R.color.colorPrimary)
                .setPositiveTextColorResource(android.R.color.white)
                .onPositive(new BottomDialog.ButtonCallback() {
                    @Override
                    public void onClick(BottomDialog bottomDialog) {
                        materialStatus(materialID, status);
                    }
                })
                .setNegativeText("Cancel")
                .onNegative(new BottomDialog.ButtonCallback() {
                    @Override
                    public void onClick(BottomDialog bottomDialog) {
                        bottomDialog.dismiss();
                    }
                }).show();


    }

    private void materialStatus(final String materialID, final String status) {

        // The response body is compared to "true" ignoring case; any other body leaves the list
        // unchanged and shows no message.
        StringRequest request = new StringRequest(Request.Method.POST, "http://backend.example/app/App/varify", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response.equalsIgnoreCase("true")) {
                    hitAgain.againHIt();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures print and toast the Volley error message; the host is not called, so
                // the list is not refreshed.
                System.out.println(error.getMessage());
                Toast.makeText(context, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        }) {
            @Nullable
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley form-encodes this map as the POST body, sending the status code under
                // "status" and the row's material id under "id".
                Map<String, String> map = new HashMap<>();
                map.put("status", status);
                map.put("id", materialID);
                return map;
            }
        };
        // The request runs asynchronously, so both listeners are called later on the main thread
        // after this method has returned.
        Api.requestQueue(context).add(request);
    }
}
