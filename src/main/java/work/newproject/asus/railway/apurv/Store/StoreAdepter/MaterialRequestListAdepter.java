/*
 * Shows each record's quantity, date and unit in material_qty_adepter rows, with the quantity on a
 * Button. No click handling is set, so the button only displays the value.
 */
package work.newproject.asus.railway.apurv.Store.StoreAdepter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import work.newproject.asus.railway.apurv.ModelClass.ModelClass;
import work.newproject.asus.railway.apurv.R;

public class MaterialRequestListAdepter  extends RecyclerView.Adapter<MaterialRequestListAdepter.ViewHolder> {

    ArrayList<ModelClass> list;
    Context context;

    public MaterialRequestListAdepter(ArrayList<ModelClass> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.material_qty_adepter,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {

        ModelClass mc = list.get(i);

        String date = mc.getDate();
        // Keeps only the text before the first space, so "A B" shows "A". An empty date shows
        // empty.
        String s[] = date.split(" ");
        String fin =  s[0].trim();
        holder.btQty.setText(mc.getQty());
        holder.txtDate.setText(fin);
        // txtKg shows whatever unit the item carries, not only kilograms.
        holder.txtKg.setText(mc.getUnit());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        Button btQty;
        TextView txtDate,txtKg;
        public ViewHolder(View itemView) {
            super(itemView);
            // The quantity is shown on a Button looked up by the ID btQty, not on a TextView.
            btQty=itemView.findViewById(R.id.btQty);
            txtDate=itemView.findViewById(R.id.txtDate);
            txtKg=itemView.findViewById(R.id.txtKg);
        }
    }
}
