/*
 * Read-only list adapter. Each row shows a material's quantity, the machine it was used in, a
 * date, the name and the id, all taken from one ModelClass, with no click handling.
 */
package work.newproject.asus.railway.apurv.Supervisor.SuperviserAdepter;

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

public class MaterialListAdepter extends RecyclerView.Adapter<MaterialListAdepter.ViewHolder> {
    ArrayList<ModelClass>list ;
    Context context ;
    public MaterialListAdepter(ArrayList<ModelClass> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public MaterialListAdepter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.reuest_material_list_adepter, parent, false);
        return new MaterialListAdepter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ModelClass mc = list.get(position);

        final String date_time = mc.getDate();
        // Keeps only the text before the first space and drops whatever follows; for example, "A
        // B" shows as "A". A value with no space shows whole, and a null date throws.
        String date = date_time.split(" ")[0].trim();

        holder.quentity.setText(mc.getQty());
        holder.usedinmachine.setText(mc.getUsedInMachine());
        holder.date.setText(date);
        holder.materialName.setText(mc.getMaterialName());
        // The material id is shown as plain text in its own view, next to the name.
        holder.txtId.setText(mc.getMaterialID());
    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView usedinmachine,quentity,unit,date,materialName, txtId;
        public ViewHolder(View itemView) {
            super(itemView);
            usedinmachine = itemView.findViewById(R.id.usedinmachine);
            quentity = itemView.findViewById(R.id.quentity);
            unit = itemView.findViewById(R.id.unit);
            date = itemView.findViewById(R.id.date);
            materialName = itemView.findViewById(R.id.materialName);
            txtId = itemView.findViewById(R.id.txtId);
        }
    }
}
