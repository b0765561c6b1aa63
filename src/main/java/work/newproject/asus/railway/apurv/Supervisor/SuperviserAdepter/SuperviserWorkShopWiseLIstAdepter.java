/*
 * Shows one card per request in a RecyclerView, each filled from a ModelClass entry in the list
 * passed to the constructor. onCreateViewHolder inflates the row layout, the ViewHolder looks up
 * its views once, and onBindViewHolder copies the entry's fields into those views and wires a tap
 * on the card. A tap starts SupervisorDeatilsReqMaterialActivity with the entry's material,
 * request, workshop, unit and quantity values as extras, so that screen has to read them back
 * under the same keys.
 */
package work.newproject.asus.railway.apurv.Supervisor.SuperviserAdepter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import work.newproject.asus.railway.apurv.ModelClass.ModelClass;
import work.newproject.asus.railway.apurv.R;
import work.newproject.asus.railway.apurv.Supervisor.SupervisorDeatilsReqMaterialActivity;

public class SuperviserWorkShopWiseLIstAdepter extends RecyclerView.Adapter<SuperviserWorkShopWiseLIstAdepter.ViewHolder> {

    /**
     * Backing rows for the adapter; its size is the item count, so whoever changes this list must
     * notify the adapter afterwards.
     */
    ArrayList<ModelClass> list;
    /**
     * Used only to build and start the detail Intent when a card is tapped.
     */
    Context context;

    public SuperviserWorkShopWiseLIstAdepter(ArrayList<ModelClass> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.workshopwishlistadepter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final ModelClass modelClass = list.get(position);
        holder.materialName.setText(modelClass.getMaterialName());
        holder.txtOnHold.setText(modelClass.getMaterialID());
        holder.txtReqQty.setText(modelClass.getQty());
        holder.txtIssuedQty.setText(modelClass.getPartNo());

        // Keeps only the text before the first space of the stored date, so a value of the form
        // "<day> <time>" shows just the day part. A value with no space is shown whole, and
        // getDate() must not return null because split is called on it directly.
        String[] date = modelClass.getDate().split(" ");
        String finalDate = date[0].trim();
        holder.date.setText(finalDate);
        final String agentName = modelClass.getAgentName();
        holder.txtStatus.setText("Agent Name:" + agentName);

        // The listener is set again on every bind, so a recycled holder drops the previous row's
        // listener and a tap always reads the entry this holder currently shows.
        holder.constd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String materialName = modelClass.getMaterialName();
                String addMaterialID = modelClass.getAddMaterialID();
                String materialID = modelClass.getMaterialID();
                String workshpID = modelClass.getWorkshpID();
                String qty = modelClass.getQty();
                String unit = modelClass.getUnit();

                // These extra keys must match the ones the detail activity reads; note that the
                // request id travels as material_req_id and the workshop id as workshop_admin_id.
                Intent intent = new Intent(context, SupervisorDeatilsReqMaterialActivity.class);
                intent.putExtra("mName", materialName);
                intent.putExtra("add_material_id", addMaterialID);
                intent.putExtra("material_req_id", materialID);
                intent.putExtra("workshop_admin_id", workshpID);
                intent.putExtra("unit", unit);
                intent.putExtra("qty", qty);
                context.startActivity(intent);
            }
        });

        final String supervisweName = modelClass.getSupervisweName();
        holder.txtSuperviserName.setText("SUP : " + supervisweName);
        String otp = modelClass.getOtp();
        holder.txtOtp.setText("OTP -" + otp);


    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the card's views so binding does not search the layout again each time a row scrolls
     * into view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txtReqQty;
        private TextView txtOnHold;
        private TextView txtIssuedQty;
        private TextView materialName;
        private TextView date;
        private TextView txtStatus;
        ConstraintLayout constd;
        private TextView txtOtp;
        private TextView txtSuperviserName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txtReqQty = itemView.findViewById(R.id.txtReqQty);
            txtOnHold = itemView.findViewById(R.id.txtOnHold);
            txtIssuedQty = itemView.findViewById(R.id.txtIssuedQty);
            materialName = itemView.findViewById(R.id.materialName);
            date = itemView.findViewById(R.id.date);
            txtStatus = itemView.findViewById(R.id.txtStatus);
            constd = itemView.findViewById(R.id.constd);
            txtOtp = itemView.findViewById(R.id.txtOtp);
            txtSuperviserName = itemView.findViewById(R.id.txtSuperviserName);
        }
    }
}
