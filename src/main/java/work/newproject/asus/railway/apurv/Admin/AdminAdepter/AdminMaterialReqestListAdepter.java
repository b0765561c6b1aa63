/*
 * Binds a list of ModelClass rows to a RecyclerView, one inflated
 * admin_material_reqest_list_adepter row per item. onCreateViewHolder inflates a row and its
 * ViewHolder looks up the five TextViews once. onBindViewHolder then fills those views from the
 * item at the given position, cutting the date down to its first space-separated part and choosing
 * the status text and colour from the status string.
 */
package work.newproject.asus.railway.apurv.Admin.AdminAdepter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import work.newproject.asus.railway.apurv.ModelClass.ModelClass;
import work.newproject.asus.railway.apurv.R;

/**
 * A row of req_ledger: material name, qty, unit, date and status (complete green, incomplete red).
 */
public class AdminMaterialReqestListAdepter extends RecyclerView.Adapter<AdminMaterialReqestListAdepter.ViewHolder> {
    /**
     * Held as the caller passed it, not copied, and read directly by getItemCount and
     * onBindViewHolder, so the row count follows whatever this list holds.
     */
    ArrayList<ModelClass> list;
    /**
     * Used only to resolve the green and red colour resources when binding the status.
     */
    Context context;

    public AdminMaterialReqestListAdepter(ArrayList<ModelClass> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.admin_material_reqest_list_adepter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position comes from RecyclerView and lies within 0 to getItemCount() - 1, so this
        // lookup matches the current list size.
        ModelClass mc = list.get(position);
        holder.materialName.setText(mc.getMaterialName());
        holder.txtQty.setText(mc.getQty());
        holder.txtUnit.setText(mc.getUnit());
        String date = mc.getDate();
        // Keeps only the text before the first space, so a value with a day part and a time part
        // shows as the day part alone; a value with no space is shown whole.
        holder.txtDate.setText(date.split(" ")[0].trim());

        String status = mc.getStatus();
        // The comparison ignores case, so "complete" and "COMPLETE" both show green Complete,
        // while any other value, including an empty one, shows red Incomplete.
        if (status.equalsIgnoreCase("complete")) {
            holder.txtStatus.setText("Complete");
            holder.txtStatus.setTextColor(context.getResources().getColor(R.color.green));
        } else {
            holder.txtStatus.setText("Incomplete");
            holder.txtStatus.setTextColor(context.getResources().getColor(R.color.red));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the five TextViews once per inflated row, so rebinding a recycled row does not
     * repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView materialName, txtQty, txtUnit, txtDate, txtStatus;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            materialName = itemView.findViewById(R.id.materialName);
            txtQty = itemView.findViewById(R.id.txtQty);
            txtUnit = itemView.findViewById(R.id.txtUnit);
            txtDate = itemView.findViewById(R.id.txtDate);
            txtStatus = itemView.findViewById(R.id.txtStatus);
        }
    }
}
