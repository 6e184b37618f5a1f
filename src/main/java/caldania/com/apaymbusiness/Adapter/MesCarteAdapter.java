/*
 * Lists MesCarte entries with state-dependent controls, using item_mes_cartes2. onBindViewHolder
 * sets the background, client ID, holder name, alias, balance and status views from the model's
 * string fields, then wires a popup menu whose delete entry calls back with the bound position.
 * The verify and confirm buttons are wired once in the ViewHolder and report getAdapterPosition at
 * click time. All three actions go to the OnItemClickListener passed to the constructor; the
 * adapter itself changes no data. The status block runs after the amount-based visibility, so
 * status "1" or "2" overrides it.
 */
package caldania.com.apaymbusiness.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import caldania.com.apaymbusiness.Model.MesCarte;
import caldania.com.apaymbusiness.R;

public class MesCarteAdapter extends RecyclerView.Adapter<MesCarteAdapter.ViewHolder> {

    private Context mContext;
    private List<MesCarte> mCartes;
    private OnItemClickListener mListener;

    private String url_photo = "https://media.example/service/images/";

    public MesCarteAdapter(Context mContext, List<MesCarte> users, OnItemClickListener mListener) {
        this.mContext = mContext;
        this.mCartes = users;
        this.mListener = mListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_mes_cartes2, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        GradientDrawable shape = new GradientDrawable();
        // GradientDrawable takes the radius in pixels, not dp.
        shape.setCornerRadius(15);

        //Get data

        final MesCarte cartes = mCartes.get(position);
        String digit = cartes.getLast4digit();

        //set data

        holder.cardName.setText(cartes.getBank().toUpperCase());

        // An empty color string must be caught here, because Color.parseColor throws on "". Such
        // cards get the artwork drawable, and the bank name is hidden.
        if (cartes.getCardcolor().equals("")) {
            holder.cardName.setVisibility(View.GONE);
            holder.cardBg.setBackground(ContextCompat.getDrawable(mContext, R.drawable.logo_artwork_carte));

        } else {

            holder.cardName.setVisibility(View.VISIBLE);
            shape.setColor(Color.parseColor(cartes.getCardcolor()));
            holder.cardBg.setBackground(shape);
        }

        // getIdclient must be numeric text, or Integer.parseInt throws. "0" hides the ID line;
        // "1523" shows "ID: 1523".
        int id = Integer.parseInt(cartes.getIdclient());
        if (id != 0) {
            holder.idAbj.setVisibility(View.VISIBLE);
            holder.idAbj.setText("ID: "+ cartes.getIdclient());

        }else
            holder.idAbj.setVisibility(View.GONE);

        // The alias visibility set in this block is replaced by the nickname check just below, so
        // in the end alias is visible only when the nickname is non-empty.
        if (cartes.getNom().equals("")) {
            holder.abjName.setVisibility(View.GONE);
            holder.alias.setVisibility(View.VISIBLE);
            holder.card4last.setText("Visa ... "+ cartes.getLast4digit());

        } else {
            holder.abjName.setVisibility(View.VISIBLE);
            holder.alias.setVisibility(View.GONE);

            holder.abjName.setText(cartes.getNom()+" "+cartes.getPrenom());
            holder.card4last.setText("Abidjan.net ... "+ cartes.getLast4digit());
        }

        if (!cartes.getNickname().equals("")){

            holder.alias.setVisibility(View.VISIBLE);
            holder.alias.setText(cartes.getNickname());

        }else
            holder.alias.setVisibility(View.GONE);

        // Compared as text, so only exactly "0" counts as zero ("0.00" is shown). A "0" balance is
        // still shown as "0 F" when getIsabidjannet parses to 1; getIsabidjannet must be numeric
        // for that parse.
        if (!cartes.getBalance().equals("0")){

            holder.solde.setVisibility(View.VISIBLE);
            holder.solde.setText(cartes.getBalance()+ " F");

        }else {

            if (Integer.parseInt(cartes.getIsabidjannet()) == 1) {
                holder.solde.setVisibility(View.VISIBLE);
                holder.solde.setText(cartes.getBalance() + " F");
            }else
                holder.solde.setVisibility(View.GONE);

        }

        // An empty amount offers verify, and a non-empty one offers confirm; statuses "1" and "2"
        // hide both just below.
        if (cartes.getMontantpreleve().isEmpty()){
            holder.confirm.setVisibility(View.GONE);
            holder.verif.setVisibility(View.VISIBLE);
        }else{
            holder.confirm.setVisibility(View.VISIBLE);
            holder.verif.setVisibility(View.GONE);
        }

        // Status "0" leaves verif visibility as set above and only picks its label. verifText puts
        // back the label from the layout, because a recycled holder may still show "Mettre à jour"
        // from an earlier bind.
        if (cartes.getStatus().equals("0")) {

            holder.icon.setImageResource(R.drawable.ic_lock);
            holder.blocked.setVisibility(View.GONE);
            if (Integer.parseInt(cartes.getIsabidjannet()) == 1)
                holder.verif.setText("Mettre à jour");
            else
                holder.verif.setText(holder.verifText);

        } else if (cartes.getStatus().equals("1")) {
            holder.icon.setImageResource(R.drawable.icon_success);
            holder.confirm.setVisibility(View.GONE);
            holder.verif.setVisibility(View.GONE);
            holder.blocked.setVisibility(View.GONE);

        } else if (cartes.getStatus().equals("2")) {
            holder.icon.setImageResource(R.drawable.warningicon);
            holder.confirm.setVisibility(View.GONE);
            holder.verif.setVisibility(View.GONE);
            holder.blocked.setVisibility(View.VISIBLE);
        }


        //Button menu
        holder.buttonViewOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //creating a popup menu
                PopupMenu popup = new PopupMenu(mContext, holder.buttonViewOption);
                //inflating menu from xml resource
                popup.inflate(R.menu.menu_item);
                //adding click listener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Only menu1 is handled; returning false leaves any other item unconsumed.
                        switch (item.getItemId()) {
                            case R.id.menu1:

                                // Passes the position captured when this row was last bound, not
                                // getAdapterPosition.
                                mListener.delete(v, position);
                                return true;
                        }
                        return false;
                    }
                });
                //displaying the popup
                popup.show();
            }
        });

    }

    @Override
    public int getItemCount() {
        return mCartes.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView icon, logo;
        TextView cardName, cardid, confirm, blocked, verif, idAbj, abjName, alias, card4last, solde, buttonViewOption;
        LinearLayout cardBg, pasCarte;
        /**
         * The verif label as it was inflated, read before any bind changes it.
         */
        CharSequence verifText;

        public ViewHolder(View itemView) {
            super(itemView);

            logo = itemView.findViewById(R.id.logo);
            cardid = itemView.findViewById(R.id.cardid);
            cardName = itemView.findViewById(R.id.cardName);
            icon = itemView.findViewById(R.id.icon);
            pasCarte = itemView.findViewById(R.id.pasCarte);

            confirm = itemView.findViewById(R.id.confirm);
            blocked = itemView.findViewById(R.id.block);
            verif = itemView.findViewById(R.id.verif);
            verifText = verif.getText();
            cardBg = itemView.findViewById(R.id.cardBg);

            idAbj = itemView.findViewById(R.id.idAbj);
            abjName = itemView.findViewById(R.id.abjName);
            alias = itemView.findViewById(R.id.alias);
            card4last = itemView.findViewById(R.id.card4last);
            solde = itemView.findViewById(R.id.Solde);
            buttonViewOption = itemView.findViewById(R.id.textViewOptions);

            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row is being
            // removed or a layout is pending, and the listener receives that value as it is.
            verif.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.verif(v, getAdapterPosition());
                }
            });

            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.confirm(v, getAdapterPosition());
                }
            });


        }
    }

    /**
     * Implemented by the host screen; each call gets the clicked view and the row position, and
     * any change to the list or refresh is left to the implementation.
     */
    public interface OnItemClickListener {
        void delete(View view, int position);

        void confirm(View view, int position);

        void verif(View view, int position);
    }
}
