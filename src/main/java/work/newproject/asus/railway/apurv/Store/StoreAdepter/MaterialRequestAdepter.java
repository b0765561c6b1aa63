/*
 * Lists requested materials in material_issue_adepter rows with quantity, name, unit and part
 * number. Tapping a row opens WorkShopWiseLIstActivity for that row's part number.
 * onCreateViewHolder inflates each row and onBindViewHolder fills it, and the click listener
 * captures the item bound at that time.
 */
package work.newproject.asus.railway.apurv.Store.StoreAdepter;

import android.content.Context;
import android.content.Intent;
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
import work.newproject.asus.railway.apurv.Store.WorkShopWiseLIstActivity;

public class MaterialRequestAdepter extends RecyclerView.Adapter<MaterialRequestAdepter.ViewHolder> {

    ArrayList<ModelClass> list;
    Context context;

    public MaterialRequestAdepter(ArrayList<ModelClass> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.material_issue_adepter,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {

        final ModelClass modelClass = list.get(i);
        holder.quentity.setText(modelClass.getQty());
        holder.materialName.setText(modelClass.getMaterialName());
        holder.unit.setText(modelClass.getUnit());
        // The part number is shown as it is here. It is also the lookup key passed on when the row
        // is tapped.
        holder.txtPatNO.setText(modelClass.getPartNo());

        // The listener is replaced on every bind, so a recycled row sends the part number of the
        // item it shows now.
        holder.constd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String partNo = modelClass.getPartNo();

                Intent intent = new Intent(context,WorkShopWiseLIstActivity.class);
                // Rows here are keyed by part number under "part_number", not by material ID. The
                // receiving activity must read that key.
                intent.putExtra("part_number",partNo);
                context.startActivity(intent);


            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgIcon;
        TextView quentity,unit,txtId,materialName,usedinmachine,txtPatNO;
        ConstraintLayout constd;
        public ViewHolder(View itemView) {
            super(itemView);
            // The view IDs differ from the field names: quentity reads txtQty and materialName
            // reads txtMaterialName.
            quentity=itemView.findViewById(R.id.txtQty);
            materialName=itemView.findViewById(R.id.txtMaterialName);
            constd=itemView.findViewById(R.id.constd);
            txtPatNO=itemView.findViewById(R.id.txtPatNO);
            unit=itemView.findViewById(R.id.txtUnit);
        }
    }
}
