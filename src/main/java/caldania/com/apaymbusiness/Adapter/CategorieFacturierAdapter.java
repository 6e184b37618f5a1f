/*
 * Shows a list of biller categories, each row pairing a category name with an icon fetched over
 * the network. The adapter keeps the caller's list by reference, so its row count and contents
 * follow that list. onCreateViewHolder inflates a row and caches its two views in ViewHolder, and
 * onBindViewHolder fills them for one position.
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

import caldania.com.apaymbusiness.Model.CategorieFacturier;
import caldania.com.apaymbusiness.R;

public class CategorieFacturierAdapter extends RecyclerView.Adapter<CategorieFacturierAdapter.ViewHolder> {
    Context mContext;
    List<CategorieFacturier> cFacturiers;

    /**
     * Icon file names from the model are appended directly to this prefix, so it must keep its
     * trailing slash.
     */
    String BASE_URL = "https://media.billing.example/images/icone_cat_facturier/";


    public CategorieFacturierAdapter(List<CategorieFacturier> cFacturiers, Context mContext) {
        this.cFacturiers = cFacturiers;
        this.mContext = mContext;
    }

    @Override
    public CategorieFacturierAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.facture_categorie_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CategorieFacturierAdapter.ViewHolder holder, int position) {
        CategorieFacturier cFacturier = cFacturiers.get(position);
        String icone = cFacturier.getIconeCatFacture();
        String cat = cFacturier.getCatFactur();

        // For an icon name "a.png" the loaded address is this prefix followed by "a.png". Picasso
        // fetches it asynchronously and replaces whatever the recycled ImageView showed before.
        String iconeURL = BASE_URL+icone;

        Picasso.with(mContext).load(iconeURL).into(holder.categoryLogo);
        holder.category.setText(cat);

    }

    @Override
    public int getItemCount() {
        return cFacturiers.size();
    }

    /**
     * Looks up the row's views once per inflated layout, so binding never searches the layout
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        ImageView categoryLogo;
        TextView category;

            public ViewHolder(View itemView) {
                super(itemView);
                categoryLogo = itemView.findViewById(R.id.categoryLogo);
                category = itemView.findViewById(R.id.category);

            }

    }

}
