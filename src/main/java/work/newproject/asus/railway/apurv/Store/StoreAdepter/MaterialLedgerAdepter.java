/*
 * Lists materials in material_leder_adepter rows as "[#partNo] name", unit and quantity, and opens
 * ShowMaterialLedgerActivity for the tapped material. onCreateViewHolder inflates each row,
 * ViewHolder caches its views, and onBindViewHolder fills them. The same bind also sets the click
 * target from the item at that position.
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
import work.newproject.asus.railway.apurv.Store.ShowMaterialLedgerActivity;

public class MaterialLedgerAdepter extends RecyclerView.Adapter<MaterialLedgerAdepter.ViewHolder> {
    ArrayList<ModelClass> list;
    Context context;

    public MaterialLedgerAdepter(ArrayList<ModelClass> list, Context context) {
        this.list = list;
        this.context = context;

    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.material_leder_adepter,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        // Declared final so the click listener can read the item bound at this position.
        final ModelClass modelClass = list.get(i);

        holder.txtUnit.setText(modelClass.getUnit());
        holder.txtQty.setText(modelClass.getQty());
        String name = modelClass.getMaterialName();
        String  partNo = modelClass.getPartNo();
        // Part "P1" and name "Bolt" give "[#P1] Bolt".
        holder.txtMaterialName.setText("[#"+partNo+"] "+name);

        // A new listener is set on each bind, so a recycled row opens the material it shows now
        // and not the one it showed before.
        holder.coonst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String matID = modelClass.getMaterialID();

                Intent intent = new Intent(context,ShowMaterialLedgerActivity.class);
                // The material ID travels under the key "id"; ShowMaterialLedgerActivity must read
                // that key.
                intent.putExtra("id",matID);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView txtMaterialName, txtUnit, txtQty;
        ConstraintLayout coonst;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            // The field txtMaterialName is bound to the view whose ID is materialName.
            txtMaterialName=itemView.findViewById(R.id.materialName);
            txtQty=itemView.findViewById(R.id.txtQty);

            txtUnit=itemView.findViewById(R.id.txtUnit);
            coonst=itemView.findViewById(R.id.coonst);
        }
    }
}
