/*
 * Binds each ModelClass in a list to a row of the workshoplayout view. Each row shows the workshop
 * name, material request ID, quantity, part number, supervisor, agent, a trimmed date and a status
 * badge. RecyclerView builds rows through onCreateViewHolder and fills them through
 * onBindViewHolder. onBindViewHolder also wires two click targets that open detail screens,
 * passing the row's IDs as Intent extras. The constructor keeps the list and context as given; the
 * context is used both for colour lookup and for starting activities.
 */
package work.newproject.asus.railway.apurv.Store.StoreAdepter;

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
import work.newproject.asus.railway.apurv.Store.DeatilsReqMaterialActivity;
import work.newproject.asus.railway.apurv.Store.ShowMaterialReqQtyActivity;

public class WorkShopWiseLIstAdepter extends RecyclerView.Adapter<WorkShopWiseLIstAdepter.ViewHolder> {
    /**
     * Held by reference, and getItemCount reads its current size, so changes made by the caller
     * show only after the adapter is notified.
     */
    ArrayList<ModelClass> list;
    Context context;

    public WorkShopWiseLIstAdepter(ArrayList<ModelClass> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.workshoplayout,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final ModelClass modelClass=list.get(position);
        holder.materialName.setText(modelClass.getWorkshopName());
        // The view with id txtOnHold receives the material request ID, and txtIssuedQty receives
        // the part number rather than a quantity.
        holder.txtOnHold.setText(modelClass.getMaterialID());
        holder.txtReqQty.setText(modelClass.getQty());
        holder.txtIssuedQty.setText(modelClass.getPartNo());
        String sName=modelClass.getSupervisweName();
        holder.txtName.setText("SUP : "+sName);
        String date=modelClass.getDate();
        // Keeps only the text before the first space, so a value holding a date and a time shows
        // just the date part; a value with no space is shown whole.
        String a=date.split(" ")[0].trim();
        holder.date.setText(a);
        String agentName=modelClass.getAgentName();
        holder.txtAgentName.setText("Agent Name : "+agentName);
        String status=modelClass.getStatus();
        // a recycled holder may still show another row's badge and red
        holder.txtStatus.setVisibility(View.GONE);
        holder.txtPending.setVisibility(View.GONE);
        // Restores the default colour by copying the date view's colour list, which undoes the red
        // set for a rejected row.
        holder.txtStatus.setTextColor(holder.date.getTextColors());
        // Matching ignores case: "complete" shows the Complete badge, "uncomplete" shows the
        // separate pending view, "2" shows Reject in red, and any other value leaves both hidden.
        if(status.equalsIgnoreCase("complete")){
            holder.txtStatus.setVisibility(View.VISIBLE);
            holder.txtStatus.setText("Complete");
        }else if(status.equalsIgnoreCase("uncomplete")){
            holder.txtPending.setVisibility(View.VISIBLE);
            holder.txtPending.setText("pending");
        }else if (status.equalsIgnoreCase("2")){
            holder.txtStatus.setVisibility(View.VISIBLE);
            holder.txtStatus.setText("Reject");
            holder.txtStatus.setTextColor(context.getResources().getColor(R.color.red));
        }

        // modelClass is captured per bind and the listener is replaced on each bind, so a recycled
        // row always opens the item it currently shows.
        holder.constd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mName=modelClass.getMaterialName();
                String add_material_id = modelClass.getAddMaterialID();
                String material_req_id = modelClass.getMaterialID();
                String workshop_admin_id = modelClass.getWorkshpID();
                String qty = modelClass.getQty();
                String unit=modelClass.getUnit();

                // Passes six string extras under snake_case keys such as material_req_id and
                // workshop_admin_id, and the detail screen must read these exact names.
                Intent i = new Intent(context, DeatilsReqMaterialActivity.class);
                i.putExtra("mName",mName);
                i.putExtra("add_material_id",add_material_id);
                i.putExtra("material_req_id",material_req_id);
                i.putExtra("workshop_admin_id",workshop_admin_id);
                i.putExtra("unit",unit);
                i.putExtra("qty",qty);
                context.startActivity(i);

            }
        });
        holder.txtUpdateStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the same six values as the row click but under different keys (mname,
                // reqID, addID, workShopID), so the two target screens cannot be swapped.
                Intent i = new Intent(context, ShowMaterialReqQtyActivity.class);
                i.putExtra("mname", modelClass.getMaterialName());
                i.putExtra("reqID", modelClass.getMaterialID());
                i.putExtra("addID", modelClass.getAddMaterialID());
                i.putExtra("unit", modelClass.getUnit());
                i.putExtra("workShopID", modelClass.getWorkshpID());
                i.putExtra("qty", modelClass.getQty());
                context.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txtReqQty,txtAgentName,txtPending;
        private TextView txtOnHold,txtName;
        private TextView txtIssuedQty;
        private TextView materialName,txtUpdateStatus;
        private TextView date;
        private TextView txtStatus;
        ConstraintLayout constd;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txtReqQty=itemView.findViewById(R.id.txtReqQty);
            txtOnHold=itemView.findViewById(R.id.txtOnHold);
            txtIssuedQty=itemView.findViewById(R.id.txtIssuedQty);
            materialName=itemView.findViewById(R.id.materialName);
            date=itemView.findViewById(R.id.date);
            txtStatus=itemView.findViewById(R.id.txtStatus);
            // txtName is bound to the view with id txtOtp and shows the supervisor line.
            txtName=itemView.findViewById(R.id.txtOtp);
            constd=itemView.findViewById(R.id.constd);
            txtUpdateStatus=itemView.findViewById(R.id.txtUpdateStatus);
            txtAgentName=itemView.findViewById(R.id.txtAgentName);
            txtPending=itemView.findViewById(R.id.txtPending);
        }
    }

}
