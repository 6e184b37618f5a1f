/*
 * Lists the billers of one category, with a logo, name and description in each row. The adapter
 * keeps the caller's list by reference. Rows are inflated once with their three views cached in
 * ViewHolder, and each bind fills them from the biller at that position while Picasso loads the
 * logo asynchronously.
 */
package caldania.com.apaymbusiness.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import caldania.com.apaymbusiness.Model.Facturier;
import caldania.com.apaymbusiness.R;

public class FacturierByCategoryAdapter extends RecyclerView.Adapter<FacturierByCategoryAdapter.ViewHolder> {

    Context mContext;
    List<Facturier> mFacturiers;

    /**
     * Logo file names are appended to this prefix without a separator, so it keeps its trailing
     * slash.
     */
    String BASE_URL = "https://media.billing.example/images/logo_facturier/";

    public FacturierByCategoryAdapter(List<Facturier> mFacturiers, Context mContext) {
        this.mFacturiers = mFacturiers;
        this.mContext = mContext;
    }

    @Override
    public FacturierByCategoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.facturier_by_category_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FacturierByCategoryAdapter.ViewHolder holder, int position) {
        Facturier ft = mFacturiers.get(position);
        String facturIcon = ft.getLogoFacturier();
        // For a logo name "b.png" the request goes to this prefix plus "b.png". The loaded image
        // replaces the recycled view's previous one.
        String iconeURL = BASE_URL + facturIcon;
        Picasso.with(mContext).load(iconeURL).into(holder.logoFacturier);
        holder.nomFacturier.setText(ft.getNomFacturier());
        // Both text fields are set on every bind, so a recycled row never keeps another biller's
        // text.
        holder.descFacturier.setText(ft.getDescriptionFacturier());
    }


    @Override
    public int getItemCount() {
        return mFacturiers.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        ImageView logoFacturier;
        TextView nomFacturier, descFacturier;


        public ViewHolder(View itemView) {
            super(itemView);
            logoFacturier = itemView.findViewById(R.id.logoFacturier);
            nomFacturier = itemView.findViewById(R.id.nomFacturier);
            descFacturier = itemView.findViewById(R.id.descFacturier);


        }
    }
}
