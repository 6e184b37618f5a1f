/*
 * Shows the merchant's payment cards from item_card_abj, each row with a nickname, a formatted
 * balance, a favourite marker and a background chosen by card type. onBindViewHolder first resets
 * the per-row state that some cases change (the Visa logo tint and the balance visibility). A
 * switch on getTypecarte then picks a fixed artwork and label, or falls back to the card's own
 * color, with a few first-six-digit prefixes swapping in their own artwork. Balance text passes
 * through Func.formatNumber and gets an " XOF" suffix.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import caldania.com.apaymbusiness.Model.MesCarte;
import caldania.com.apaymbusiness.R;
import caldania.com.apaymbusiness.Utils.Func;

public class MesCartesAbjAdapter extends RecyclerView.Adapter<MesCartesAbjAdapter.ViewHolder> {

    private Context mContext;
    private List<MesCarte> mCartes;

    private String url_photo = "https://media.example/service/images/";

    public MesCartesAbjAdapter(Context mContext, List<MesCarte> users) {
        this.mContext = mContext;
        this.mCartes = users;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_card_abj, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(10);

        //Get data

        final MesCarte cartes = mCartes.get(position);
        Log.e("Cartes",cartes.getTypecarte());

        String digit = cartes.getLast4digit();

        int favoriCart;

        //set data
        holder.bankName.setText(cartes.getNickname());
        holder.soldeCard.setText(Func.formatNumber(cartes.getBalance())+ " XOF");
        // Integer.parseInt throws on a non-numeric value. Only 1 shows the icon;
        // any other value hides it.
        favoriCart = Integer.parseInt(cartes.getBusinessfavoricard());

        if (favoriCart == 1 ){
            holder.favoriCard.setVisibility(View.VISIBLE);
        } else {
            holder.favoriCard.setVisibility(View.GONE);
        }
        // Holders are recycled, and one type tints the logo black while the default branch hides
        // the balance; resetting both here keeps a reused row from carrying them over.
        holder.logoVisa.clearColorFilter();
        holder.soldeCard.setVisibility(View.VISIBLE);

        // getTypecarte must not be null: a switch on a null String throws NullPointerException.
        switch (cartes.getTypecarte()) {

            case "UBACIVISAPPN":
                holder.cardBg.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ic_bg_uba_cp));
                holder.visaNet.setText("Visa Platinium •••• " + digit);

                break;

            case "UBACIVISAPPB":
                holder.cardBg.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ic_bg_uba_cp_blanc));
                holder.logoVisa.setColorFilter(mContext.getResources().getColor(R.color.colorBlack));
                holder.visaNet.setText("Visa Platinium •••• " + digit);
                break;

            case "UBACIVISAVCN":
                holder.cardBg.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ic_bg_carte_virtuelle_uba));
                holder.visaNet.setText("Visa Virtuelle •••• " + digit);
                break;

            case "NSIACIVISAPCN":
                holder.cardBg.setBackground(ContextCompat.getDrawable(mContext, R.drawable.logo_artwork_carte));
                holder.visaNet.setText("Visa •••• " + digit);
                break;

            default:
                // The color fill runs before the prefix checks, so an unmatched prefix keeps the
                // colored shape and a matched one replaces it with artwork. Because it runs first,
                // a color string that Color.parseColor can't read throws even for those prefixes.
                shape.setColor(Color.parseColor(cartes.getCardcolor()));
                holder.cardBg.setBackground(shape);
                holder.soldeCard.setVisibility(View.GONE);
                holder.visaNet.setText("Visa •••• " + digit);

                Log.e("TAG", "onBindViewHolder:status " + cartes.getStatus());

                // getFirst6digit must not be null here, since equals is called on it.
                if (cartes.getFirst6digit().equals("405822")) {
                    holder.cardBg.setBackground(ContextCompat.getDrawable(mContext, R.drawable.carte_djamo));

                } else if (cartes.getFirst6digit().equals("430501")) {

                    holder.cardBg.setBackground(ContextCompat.getDrawable(mContext, R.drawable.carte_cashxpress));
                } else if (cartes.getFirst6digit().equals("428692")) {
                    holder.cardBg.setBackground(ContextCompat.getDrawable(mContext, R.drawable.carte_africard));
                }
                break;
        }

        // Integer.parseInt throws NumberFormatException if the formatted balance, with spaces
        // removed, is not a plain integer, for example if it keeps a decimal separator.
        int solde = Integer.parseInt(Func.formatNumber(cartes.getBalance()).replace(" ",""));
        holder.soldeCard.setText(Func.formatNumber(cartes.getBalance()) + " XOF");

    }

    @Override
    public int getItemCount() {
        return mCartes.size();
    }

    /**
     * cardBg is a CardView here, and its background is replaced through setBackground on each
     * bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView logo, icon, favoriCard,logoVisa;
        TextView  bankName,  visaNet, soldeCard, activeCard;
        CardView cardArea, cardBg;

        public ViewHolder(View itemView) {
            super(itemView);

            logo = itemView.findViewById(R.id.logo);
            bankName = itemView.findViewById(R.id.bankName);
            icon = itemView.findViewById(R.id.icon);
            cardBg = itemView.findViewById(R.id.cardBg);
            favoriCard = itemView.findViewById(R.id.favoriCard);
            soldeCard = itemView.findViewById(R.id.soldeCard);
            visaNet = itemView.findViewById(R.id.visaNet);
            logoVisa = itemView.findViewById(R.id.logoVisa);

        }
    }
}
