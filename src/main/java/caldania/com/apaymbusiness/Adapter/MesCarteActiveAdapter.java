/*
 * Renders MesCarte entries as card-shaped rows from item_mes_cartes_active. Each bind builds a
 * rounded background: a card whose first six digits equal one fixed prefix gets a drawable
 * artwork, and any other card gets a GradientDrawable filled with its own color string. The row
 * also shows the bank name, the expiry date and the last four digits, and no click handling is set
 * up.
 */
package caldania.com.apaymbusiness.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import caldania.com.apaymbusiness.Model.MesCarte;
import caldania.com.apaymbusiness.R;

public class MesCarteActiveAdapter extends RecyclerView.Adapter<MesCarteActiveAdapter.ViewHolder> {

    private Context mContext;
    private List<MesCarte> mCartes;

    private String url_photo = "https://media.example/service/images/";

    public MesCarteActiveAdapter(Context mContext, List<MesCarte> users) {
        this.mContext = mContext;
        this.mCartes = users;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_mes_cartes_active, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // A fresh drawable on each bind, so recycled rows never share one mutable background.
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(10);

        //Get data

        final MesCarte cartes = mCartes.get(position);
        String digit = cartes.getLast4digit();
        Log.d("ContentValues", "onBindViewHolder: "+cartes.getStatus());

        //set data

        holder.cardName.setText(cartes.getBank());

        // getFirst6digit must not be null, since equals is called on it.
        if (cartes.getFirst6digit().equals("470331")){

            holder.cardBg.setBackground(ContextCompat.getDrawable(mContext, R.drawable.logo_artwork_carte));

        }else{

            // Color.parseColor takes forms such as "#RRGGBB" or "#AARRGGBB": "#1A73E8" works,
            // while "" or text it can't read throws IllegalArgumentException and aborts the bind.
            shape.setColor(Color.parseColor(cartes.getCardcolor()));
            holder.cardBg.setBackground(shape);
        }

        holder.expireDate.setText("Expire le "+ cartes.getCarddateexpire());

        // For last four digits "1234" this shows "Visa •••1234".
        holder.card4last.setText("Visa •••"+ cartes.getLast4digit());


    }

    @Override
    public int getItemCount() {
        return mCartes.size();
    }

    /**
     * Views are found once when the row is inflated, and each bind writes into them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView icon, logo;
        TextView cardName, card4last, expireDate;
        LinearLayout cardBg, pasCarte;

        public ViewHolder(View itemView) {
            super(itemView);

            logo = itemView.findViewById(R.id.logo);
            cardName = itemView.findViewById(R.id.cardName);
            cardBg = itemView.findViewById(R.id.cardBg);
            card4last = itemView.findViewById(R.id.card4last);
            expireDate = itemView.findViewById(R.id.expireDate);

        }
    }
}
