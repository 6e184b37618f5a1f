/*
 * Shows a strip of biller logos, one image per row, loaded with Picasso from a remote folder. The
 * caller's list is held by reference and drives both the row count and the logo shown at each
 * position.
 */
package caldania.com.apaymbusiness.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import caldania.com.apaymbusiness.Model.Facturier;
import caldania.com.apaymbusiness.R;

public class FacturierVipAdapter extends RecyclerView.Adapter<FacturierVipAdapter.ViewHolder> {

    Context mContext;
    List<Facturier> mFacturiers;

    /**
     * The logo file name is appended directly, so this prefix keeps its trailing slash. For
     * example, a name "c.png" is fetched from the prefix plus "c.png".
     */
    String BASE_URL = "https://media.billing.example/images/logo_facturier/";

    public FacturierVipAdapter(List<Facturier> mFacturiers, Context mContext) {
        this.mFacturiers = mFacturiers;
        this.mContext = mContext;
    }

    @Override
    public FacturierVipAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.facture_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FacturierVipAdapter.ViewHolder holder, int position) {
        Facturier facturier = mFacturiers.get(position);
        String logoPath = facturier.getLogoFacturier();
        String iconeURL = BASE_URL+logoPath;
        // The load runs asynchronously and replaces whatever image the recycled row showed before.
        Picasso.with(mContext).load(iconeURL).into(holder.logoItem);
    }


    @Override
    public int getItemCount() {
        return mFacturiers.size();
    }

    /**
     * Caches the single logo view, so each bind only starts an image load.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        public ImageView logoItem;


        public ViewHolder(View itemView) {
            super(itemView);

            logoItem = itemView.findViewById(R.id.logoItem);

        }
    }
}
