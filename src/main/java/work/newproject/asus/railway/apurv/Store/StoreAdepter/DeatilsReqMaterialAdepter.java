/*
 * Fills store_material_details rows with quantity, unit, date and a status label whose text and
 * colour come from the item's status code. onCreateViewHolder inflates each row, ViewHolder caches
 * its views once, and onBindViewHolder maps the item at each position onto them. No click handling
 * is set on these rows.
 */
package work.newproject.asus.railway.apurv.Store.StoreAdepter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import work.newproject.asus.railway.apurv.ModelClass.ModelClass;
import work.newproject.asus.railway.apurv.R;

public class DeatilsReqMaterialAdepter extends RecyclerView.Adapter<DeatilsReqMaterialAdepter.ViewHolder> {

    ArrayList<ModelClass> list;
    Context context;

    public DeatilsReqMaterialAdepter(ArrayList<ModelClass> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.store_material_details,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {

        ModelClass mc = list.get(i);

        holder.quentity.setText(mc.getQty());

        holder.unit.setText(mc.getUnit());

        // Every row gets this same fixed caption; the item's own state is shown in the
        // materialName view further down.
        holder.txtStatus.setText("Issue Material");

        String date = mc.getDate();
        // Keeps the text before the first space, so "A B" shows "A". A value with no space shows
        // whole.
        String s[] = date.split(" ");
        String fin =  s[0].trim();
        holder.txtDate.setText(fin);




        String status = mc.getStatus();

        // Status codes map as follows: "0" gives Pending in yellow, "1" gives Accepted by
        // Supervisor in green, and "2" gives Reject in red. Only these three codes set the text
        // and colour. getStatus must not return null, since equalsIgnoreCase is called on its
        // result.
        if(status.equalsIgnoreCase("0"))
        {
            holder.materialName.setText("Pending");
            holder.materialName.setTextColor(context.getResources().getColor(R.color.yellow));
        }else if(status.equalsIgnoreCase("1"))
        {
            holder.materialName.setText("Accepted by Supervisor");
            holder.materialName.setTextColor(context.getResources().getColor(R.color.green));
        }else if(status.equalsIgnoreCase("2"))
        {
            holder.materialName.setText("Reject");
            holder.materialName.setTextColor(context.getResources().getColor(R.color.red));
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgIcon;
        TextView quentity,unit,txtId,txtAgentName,materialName,usedinmachine,txtPatNO,txtStatus,txtDate;
        ConstraintLayout constd;
        public ViewHolder(View itemView) {
            super(itemView);
            // Field names differ from the layout IDs: quentity reads txtQty, and materialName
            // reads txtMaterialName, which this adapter fills with the status rather than a name.
            quentity=itemView.findViewById(R.id.txtQty);
            materialName=itemView.findViewById(R.id.txtMaterialName);
            constd=itemView.findViewById(R.id.constd);
            txtPatNO=itemView.findViewById(R.id.txtPatNO);
            unit=itemView.findViewById(R.id.txtUnit);
            txtStatus=itemView.findViewById(R.id.txtStatus);
            txtDate=itemView.findViewById(R.id.txtDate);
        }
    }



}
