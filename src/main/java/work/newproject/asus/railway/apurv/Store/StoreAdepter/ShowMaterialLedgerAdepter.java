/*
 * Shows ledger entries for one material in show_material_details rows: date, quantity, rack
 * number, rate and unit. Each row is marked as either in the rack or out to a workshop.
 * onCreateViewHolder inflates each row, ViewHolder caches its views, and onBindViewHolder fills
 * them and picks the label and colour from the status.
 */
package work.newproject.asus.railway.apurv.Store.StoreAdepter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import work.newproject.asus.railway.apurv.ModelClass.ModelClass;
import work.newproject.asus.railway.apurv.R;

public class ShowMaterialLedgerAdepter extends RecyclerView.Adapter<ShowMaterialLedgerAdepter.ViewHolder>{

    ArrayList<ModelClass> list;
    Context context;

    public ShowMaterialLedgerAdepter(ArrayList<ModelClass> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.show_material_details,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {


        ModelClass mc = list.get(i);


        // A null date is caught here so the rest of the row still binds, with no date shown.
        try
        {
            String date = mc.getDate();
            // Keeps the text before the first space, so "A B" shows "A".
            String s[] = date.split(" ");
            String fin =  s[0].trim();
            holder.txtDate.setText(fin);

        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Clearing the field here also removes a date that a recycled row may still be
            // showing.
            holder.txtDate.setText("");
        }

        holder.txtQty.setText(mc.getQty());
        holder.txtRackNO.setText(mc.getRackno());
        holder.txtRs.setText(mc.getRate());
        holder.txtUnit.setText(mc.getUnit());


        // Only "in", in any letter case such as "IN", counts as Rack in green. Every other status,
        // including an empty one, shows WorkShop in red. getStatus must not be null.
        if(mc.getStatus().equalsIgnoreCase("in"))
        {
            holder.rack.setText("Rack");
            // The colour goes on imgCOlor's background, not on any text.
            holder.imgCOlor.setBackgroundColor(context.getResources().getColor(R.color.green));

        }else
        {
            holder.rack.setText("WorkShop");
            holder.imgCOlor.setBackgroundColor(context.getResources().getColor(R.color.red));
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgIn,imgOut,imgCOlor;
        TextView txtQty,txtRackNO,txtUnit,date,txtDate,txtRs,rack;
        public ViewHolder(View itemView) {
            super(itemView);
            txtQty=itemView.findViewById(R.id.txtQty);
            txtRs=itemView.findViewById(R.id.txtRs);
            txtUnit=itemView.findViewById(R.id.txtUnit);
            // txtDate carries the bound date text, and rack carries the Rack or WorkShop label.
            date=itemView.findViewById(R.id.date);
            txtRackNO=itemView.findViewById(R.id.txtRackNO);
            rack=itemView.findViewById(R.id.rack);
            imgCOlor=itemView.findViewById(R.id.imgCOlor);
            txtDate=itemView.findViewById(R.id.txtDate);
        }
    }
}
