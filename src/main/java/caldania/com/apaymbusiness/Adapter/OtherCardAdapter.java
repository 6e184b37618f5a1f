/*
 * Binds saved external cards (AutreCarte) to rows showing the bank name, a masked number, a Visa
 * or MasterCard logo and a status icon. On every bind each image view is either set or cleared, so
 * a recycled row never keeps the previous card's logo or icon. The card number, bank name, type
 * and status must all be non-null, because each one is parsed or compared here.
 */
package caldania.com.apaymbusiness.Adapter;

import static android.content.ContentValues.TAG;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import caldania.com.apaymbusiness.Model.AutreCarte;
import caldania.com.apaymbusiness.R;

public class OtherCardAdapter extends RecyclerView.Adapter<OtherCardAdapter.ViewHolder> {
    List<AutreCarte> mCartes;
    Context mContext;

    public OtherCardAdapter(List<AutreCarte> cartes, Context mContext) {
        this.mCartes = cartes;
        this.mContext=mContext;
    }

    @NonNull
    @Override
    public OtherCardAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View item = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_card,viewGroup,false);

        return new ViewHolder(item);

    }

    @Override
    public void onBindViewHolder(@NonNull OtherCardAdapter.ViewHolder viewHolder, int i) {
        AutreCarte another = mCartes.get(i);

        // only the last four digits of the card number are shown
        long Numcart= Long.parseLong(another.getNumOtherCard());
        // The number is parsed as a long, so it must contain only digits, with no spaces or
        // dashes, and fit the long range. The remainder keeps the last four digits, so
        // 4111111111111234 gives 1234. Leading zeros are lost, so a number ending in 0042 prints
        // as "XXXX-42".
        long cardid = Numcart % 10000;
        String numberCart=String.valueOf(cardid);
        // TAG comes from the static import of ContentValues. Both log lines only print the status
        // and the row count.
        Log.d(TAG, "onBindViewHolder: "+another.getStatusAddOtherCard());
        viewHolder.cardName.setText(another.getBankOtherCard());
        viewHolder.cardid.setText("XXXX-"+numberCart);
        Log.d(TAG, "onBindViewHolder: "+getItemCount());
        // An empty bank name hides the pasCarte block. The else branch makes it visible again,
        // which a reused row needs.
        if(another.getBankOtherCard().equals("")){
            viewHolder.pasCarte.setVisibility(View.GONE);
        } else {
            viewHolder.pasCarte.setVisibility(View.VISIBLE);
        }
        // Only the exact, case-sensitive types "Visa" and "MasterCard" set a logo. Any other type
        // clears the logo.
        if (another.getTypeOtherCard().equals("Visa")) {
            viewHolder.logo.setImageResource(R.drawable.visa);
        } else if (another.getTypeOtherCard().equals("MasterCard")) {
            viewHolder.logo.setImageResource(R.drawable.mastercard);
        } else {
            viewHolder.logo.setImageDrawable(null);
        }

        // Status "0" shows the lock icon and "1" the success icon. Other values clear the icon,
        // and a null status throws.
        if (another.getStatusAddOtherCard().equals("0")) {
            viewHolder.icon.setImageResource(R.drawable.ic_lock);
        } else if (another.getStatusAddOtherCard().equals("1")) {
            viewHolder.icon.setImageResource(R.drawable.icon_success);
        } else {
            viewHolder.icon.setImageDrawable(null);
        }

    }

    @Override
    public int getItemCount() {
        return mCartes.size();
    }

    /**
     * Each widget is looked up once per holder. The casts assume these layout ids belong to the
     * matching widget types.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView cardName;
        TextView cardid;
        ImageView icon;
        ImageView logo;
        LinearLayout pasCarte;

        public ViewHolder(@NonNull View item) {
            super(item);
            logo=(ImageView)item.findViewById(R.id.logo);
            cardid=(TextView)item.findViewById(R.id.cardid);
            cardName=(TextView)item.findViewById(R.id.cardName);
            icon=(ImageView) item.findViewById(R.id.icon);
            pasCarte=(LinearLayout)item.findViewById(R.id.pasCarte);
        }
    }
}
