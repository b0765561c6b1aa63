/*
 * Shows ModelClass records as rows of date, unit, quantity and material name, and opens
 * ShowFormActivity for the tapped row. RecyclerView inflates a material_list row in
 * onCreateViewHolder and fills it in onBindViewHolder from the list item at that position. The
 * list is kept by reference, so the owner must notify this adapter after changing it.
 */
package work.newproject.asus.railway.apurv.Store.StoreAdepter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import work.newproject.asus.railway.apurv.ModelClass.ModelClass;
import work.newproject.asus.railway.apurv.R;
import work.newproject.asus.railway.apurv.Store.ShowFormActivity;

public class AddFormListAdepter extends RecyclerView.Adapter<AddFormListAdepter.ViewHolder> {

    ArrayList<ModelClass> list;
    Context context;

    public AddFormListAdepter(ArrayList<ModelClass> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.material_list,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {

        // Declared final so the click listener below can read it. Each bind captures the item for
        // its own position.
        final ModelClass modelClass = list.get(i);

        String date = modelClass.getDate();
        // Keeps only the text before the first space, so "A B" shows "A". A value with no space
        // shows whole, and a value that starts with a space shows empty because its first piece is
        // "".
        String s[] = date.split(" ");
        String fin =  s[0].trim();

        holder.txtdate.setText(fin);
        holder.txtUnit.setText(modelClass.getUnit());
        holder.txtQty.setText(modelClass.getQty());
        holder.materialName.setText(modelClass.getMaterialName());

        // A new listener replaces the old one on every bind, so a recycled row opens the item it
        // now shows.
        holder.constd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = modelClass.getMaterialID();
                Intent intent = new Intent(context,ShowFormActivity.class);
                // The material ID travels under the key "value"; ShowFormActivity has to read the
                // same key.
                intent.putExtra("value",id);
                context.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView materialName,txtUnit,txtQty,txtdate;
        ConstraintLayout constd;
        public ViewHolder(View itemView) {
            super(itemView);
            materialName=itemView.findViewById(R.id.materialName);
            txtdate=itemView.findViewById(R.id.txtdate);
            txtQty=itemView.findViewById(R.id.txtQty);
            txtUnit=itemView.findViewById(R.id.txtUnit);
            constd=itemView.findViewById(R.id.constd);
        }
    }

}
