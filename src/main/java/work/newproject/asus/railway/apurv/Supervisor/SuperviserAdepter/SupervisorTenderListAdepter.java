/*
 * Shows a read-only list of tender demands, one card for each ModelClass entry with its date,
 * material name, quantity, unit, note and demand id. onCreateViewHolder inflates the card, the
 * ViewHolder finds its views once, and onBindViewHolder fills them from the entry at that
 * position. No click handling is attached, so the cards only display data.
 */
package work.newproject.asus.railway.apurv.Supervisor.SuperviserAdepter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import work.newproject.asus.railway.apurv.ModelClass.ModelClass;
import work.newproject.asus.railway.apurv.R;

public class SupervisorTenderListAdepter extends RecyclerView.Adapter<SupervisorTenderListAdepter.ViewHolder> {

    ArrayList<ModelClass> list;
    Context context;

    public SupervisorTenderListAdepter(ArrayList<ModelClass> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.supervisor_tender_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        final ModelClass mc = list.get(position);
        String[] date = mc.getDate().split(" ");
        String finalDate = date[0].trim();
        // txtStatus shows the date part before the first space; getDate() must not return null
        // since split is called on it directly.
        holder.txtStatus.setText(finalDate);
        String materialName = mc.getMaterialName();
        holder.materialName.setText(materialName);
        holder.quentity.setText(mc.getQty());
        holder.unit.setText(mc.getUnit());
        String msz = mc.getMsz();
        // A null msz is shown as "Note : null", because Java string concatenation turns null into
        // that text.
        holder.txtNote.setText("Note : " + msz);

        final String demanId = mc.getDemanId();
        holder.status.setText("Demand Id : " + demanId);


        // Status "1", in any case, clears txtDate; any other value is shown with one space on each
        // side, so "3" becomes " 3 ". The clear is needed because a recycled holder could still
        // carry another row's status text, and getStatus() must not return null.
        String status = mc.getStatus();
        if(!status.equalsIgnoreCase("1")){
            holder.txtDate.setText(" "+status+" ");
        } else {
            holder.txtDate.setText("");
        }


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Finds the card's views once per inflation; onBindViewHolder fills only some of them.
     */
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
        TextView txtNote;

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
            txtNote = itemView.findViewById(R.id.txtNote);

        }
    }
}
