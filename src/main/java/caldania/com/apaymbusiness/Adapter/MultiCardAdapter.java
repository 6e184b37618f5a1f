/*
 * Shows Multicard accounts as cards, each with holder name, uppercased profile, balance, client
 * ID, a figure and a remote avatar fetched with Picasso. Taps on a row's transfer and transaction
 * areas go to the OnItemClickListener given at construction, together with the row's adapter
 * position. Click handlers are set once per holder in its constructor, while data is rebound in
 * each onBindViewHolder. For that reason the position is read when the tap happens rather than
 * captured at bind time.
 */
package caldania.com.apaymbusiness.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import caldania.com.apaymbusiness.Model.Multicard;
import caldania.com.apaymbusiness.R;

public class MultiCardAdapter extends RecyclerView.Adapter<MultiCardAdapter.MultiCardAdapterViewHolder> {

    private Context mContext;
    private List<Multicard> mLists;
    private OnItemClickListener mListener;
    /**
     * This is the base address for avatars. Each card's avatar code is appended to it unchanged,
     * with no encoding.
     */
    private String url_photo = "https://cardapp.example/service/images/";


    /**
     * Both callbacks receive the tapped view and the row's current adapter position.
     */
    public interface OnItemClickListener {
        void transfertOnClick(View view, int position);
        void transactionOnclick(View view, int position);
    }

    public MultiCardAdapter(Context context, List<Multicard> lists, OnItemClickListener listener) {
        mContext = context;
        mLists = lists;
        mListener = listener;
    }

    @Override
    public MultiCardAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.multicarte_item, parent, false);
        MultiCardAdapterViewHolder viewHolder = new MultiCardAdapterViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder( MultiCardAdapterViewHolder holder, int position) {

        Multicard currentItem = mLists.get(position);

        String nom = currentItem.getNom();
        String prenom = currentItem.getPrenom();
        // The family name comes first, then the given name, separated by one space. A null part
        // appears as the text "null".
        String userName = nom + " " + prenom;

        String chiffre = currentItem.getChiffre();

        String avatarcode=currentItem.getAvatar();
        String url=url_photo+avatarcode;
        // The avatar is requested only when its code is non-empty, and a null code throws here. An
        // empty code clears the image view.
        if (!avatarcode.isEmpty()){
            Picasso.with(mContext).load(url)
                    .into(holder.circleImageView);
        } else {
            // A recycled holder may still have a pending load from an earlier row. Cancelling that
            // load keeps the old avatar from landing on this row after the image has been cleared.
            Picasso.with(mContext).cancelRequest(holder.circleImageView);
            holder.circleImageView.setImageDrawable(null);
        }
        String profil = currentItem.getProfil();
        String balance = currentItem.getBalance();

        holder.userName.setText(userName);
        // A null profile throws here. toUpperCase uses the device's default locale.
        holder.cardProfile.setText(profil.toUpperCase());
        holder.balance.setText(balance);
        // The client ID is shown with an "ID: " prefix, and a null ID prints as "null".
        holder.cardid.setText("ID: "+ currentItem.getIdclient());
        holder.chiffre.setText(chiffre);

    }

    @Override
    public int getItemCount() {
        return mLists.size();
    }

    public class MultiCardAdapterViewHolder extends RecyclerView.ViewHolder {

        private TextView userName;
        private TextView cardProfile;
        private TextView balance;
        private LinearLayout transfert;
        private LinearLayout transaction;
        private TextView cardid;
        private CircleImageView circleImageView;
        private TextView chiffre;

        public MultiCardAdapterViewHolder(View itemView) {
            super(itemView);

            userName = itemView.findViewById(R.id.userName);
            cardProfile = itemView.findViewById(R.id.cardProfile);
            balance = itemView.findViewById(R.id.balance);
            transfert = itemView.findViewById(R.id.transfer);
            transaction = itemView.findViewById(R.id.transaction);
            cardid = itemView.findViewById(R.id.cardid);
            circleImageView = itemView.findViewById(R.id.profile_image);
            chiffre = itemView.findViewById(R.id.chiffre);

            transfert.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row is
                    // being removed or a layout is pending. That value is passed on unchanged, so
                    // the listener has to check it before indexing its list.
                    mListener.transfertOnClick(view, getAdapterPosition());

                }
            });

            transaction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.transactionOnclick(view, getAdapterPosition());
                }
            });


        }
    }
}
