/*
 * Shows materials with their quantity, name, unit and part number. When the user taps a row's
 * layout, it opens SuperviserWorkShopWiseLIstActivity for that row and passes the row's part
 * number as the "part_number" extra.
 */
package work.newproject.asus.railway.apurv.Supervisor.SuperviserAdepter;

import android.content.Context;
import android.content.Intent;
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
import work.newproject.asus.railway.apurv.Supervisor.SuperviserWorkShopWiseLIstActivity;

public class SuperVisorMaterialListAdepter extends RecyclerView.Adapter<SuperVisorMaterialListAdepter.ViewHolder>
{
    ArrayList<ModelClass> list ;
    Context context ;
    public SuperVisorMaterialListAdepter(ArrayList<ModelClass> list, Context context)
    {
        this.list = list;
        this.context = context;
    }
    @Override
    public SuperVisorMaterialListAdepter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.material_issue_adepter, parent, false);
        return new SuperVisorMaterialListAdepter.ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull SuperVisorMaterialListAdepter.ViewHolder holder, int position)
    {
        // This is final so the click listener can capture the item bound at this position; each
        // rebind attaches a new listener for the new item.
        final ModelClass mc = list.get(position);
        holder.quentity.setText(mc.getQty());
        holder.materialName.setText(mc.getMaterialName());
        holder.unit.setText(mc.getUnit());
        holder.txtPatNO.setText(mc.getPartNo());
        // The whole constraint layout of the row is the tap target, not just one of its text
        // views.
        holder.constd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String Partnumber = mc.getPartNo();
                // The activity is started from the context passed to the constructor, not from the
                // clicked view.
                Intent intent = new Intent(context,SuperviserWorkShopWiseLIstActivity.class);
                // The part number is the only data put in the intent; no other field of the item
                // is passed.
                intent.putExtra("part_number",Partnumber);
                context.startActivity(intent);
            }
        });

    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView usedinmachine,quentity,materialName,txtPatNO,unit;
        ConstraintLayout constd ;
        ImageView imgIcon ;
        TextView txtId;
        public ViewHolder(View itemView)
        {
            super(itemView);

            quentity = itemView.findViewById(R.id.txtQty);
            materialName = itemView.findViewById(R.id.txtMaterialName);
            constd = itemView.findViewById(R.id.constd);
            txtPatNO = itemView.findViewById(R.id.txtPatNO);
            unit = itemView.findViewById(R.id.txtUnit);
        }
    }
}
