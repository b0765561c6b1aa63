/*
 * Lists materials in low_stock_adepter rows as "[#partNo] name", unit and quantity. The quantity
 * turns red when it is 10 or less. onCreateViewHolder inflates each row and onBindViewHolder fills
 * it from the list, which is held by reference.
 */
package work.newproject.asus.railway.apurv.Store.StoreAdepter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import work.newproject.asus.railway.apurv.ModelClass.ModelClass;
import work.newproject.asus.railway.apurv.R;

public class LowStockAdepter extends RecyclerView.Adapter<LowStockAdepter.ViewHolder> {


    ArrayList<ModelClass> list;
    Context context;

    public LowStockAdepter(ArrayList<ModelClass> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.low_stock_adepter,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {

        ModelClass mc = list.get(i);

        holder.txtUnit.setText(mc.getUnit());
        String partNo = mc.getPartNo();
        String name = mc.getMaterialName();
        // Part "P1" and name "Bolt" give "[#P1] Bolt". A null part number is concatenated as the
        // text "null".
        holder.materialName.setText("[#"+partNo+"] "+ name);





        // The quantity comes as text and is parsed only to test the threshold. A value such as
        // "2.5" or "" makes parseInt throw NumberFormatException.
        int qty = Integer.parseInt(mc.getQty());

        // The limit is inclusive: 10, 0 and negative quantities turn red, while 11 keeps the
        // normal colour.
        if(qty<=10)
        {
            holder.txtQty.setText(mc.getQty());
            holder.txtQty.setTextColor(context.getResources().getColor(R.color.red));
        }else
        {
            holder.txtQty.setText(mc.getQty());
            // a recycled holder may still have a low row's red
            holder.txtQty.setTextColor(holder.txtUnit.getTextColors());
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtQty,txtUnit,materialName;
        public ViewHolder(View itemView) {
            super(itemView);
            materialName=itemView.findViewById(R.id.materialName);
            txtQty=itemView.findViewById(R.id.txtQty);
            txtUnit=itemView.findViewById(R.id.txtUnit);
        }
    }
}
