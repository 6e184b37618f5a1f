/*
 * Lists the transactions of one day section. Each row shows a name, a photo, a French-formatted
 * date with time, and the amount in XOF. Rows whose settlement is 1 get a fixed red label, the
 * launcher icon and a visible fee. Other rows first restore the default styling captured when the
 * holder was created, then show the customer name and load an avatar with Picasso. A tap on a row
 * hands its transaction to the BtnClickListener given at construction.
 */
package caldania.com.apaymbusiness.Activity.Transactions.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import caldania.com.apaymbusiness.Activity.Transactions.Model.TransactionModel;
import caldania.com.apaymbusiness.App.AppController;
import caldania.com.apaymbusiness.R;
import caldania.com.apaymbusiness.Utils.Func;

public class TransactionChildAdapter extends RecyclerView.Adapter<TransactionChildAdapter.ViewHolder> {
    private String url_photo="https://photos.example/service/images/";

    List<TransactionModel> items;
    Context mContxt;
    BtnClickListener btnClickListener;

    /**
     * Receives the TransactionModel of a tapped row; the outer TransactionAdapter implements it.
     */
    public interface BtnClickListener {
        void onclick(TransactionModel transactionModel);
    }

    public TransactionChildAdapter(List<TransactionModel> items, BtnClickListener btnClickListener, Context mContxt) {
        this.items = items;
        this.btnClickListener = btnClickListener;
        this.mContxt = mContxt;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_transactions_row, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        String dateF = items.get(position).getFulldate();
        Log.e(AppController.TAG, "onBindViewHolder: ----------dateF--------------" + dateF);
        // fulldate is expected as a date and a time separated by one space. The date is
        // year-month-day with dashes, and the time has at least hour and minute separated by
        // colons.
        String[] splitAll = dateF.split(" ");
        String date = splitAll[0];
        String time = splitAll[1];


        String[] splitDate = date.split("-");
        String y = splitDate[0];
        String m = splitDate[1];
        String d = splitDate[2];
        String dateF2 = d + "/" + m + "/" + y;


        String[] splitTime = time.split(":");
        String H = splitTime[0];
        String mm = splitTime[1];
        // Keeps hours and minutes only, so "HH:mm:ss" becomes "HH:mm".
        String time24 = H + ":" + mm;


        String avatar = items.get(position).getAvatar();
        String urlPhoto = url_photo+avatar;

        // Cancels any pending Picasso load aimed at this recycled image view, so an image
        // requested for an earlier row cannot land in this one.
        Picasso.with(mContxt).cancelRequest(holder.photo);

        // Settlement rows recolor the name and amount, show the fee and replace the photo. The
        // else branch undoes each of these changes because holders are reused across rows.
        if(items.get(position).getSettlement() == 1){
            holder.nomClient.setText("Reversement de vente");
            holder.nomClient.setTextColor(mContxt.getResources().getColor(R.color.colorRed));
            holder.photo.setImageResource(R.mipmap.ic_launcher);
            holder.amount.setTextColor(mContxt.getResources().getColor(R.color.colorRed));

            holder.fee.setVisibility(View.VISIBLE);

            // The fee string is parsed only to pick a sign. A positive fee such as "150" shows as
            // "Frais: -150 XOF", while zero or below shows unchanged, and a non-numeric fee throws
            // NumberFormatException.
            double fee = Double.parseDouble(items.get(position).getTransactionFee());
            if (fee > 0){
                holder.fee.setText("Frais: -"+""+items.get(position).getTransactionFee() + " XOF");
            }else {
                holder.fee.setText("Frais: "+""+items.get(position).getTransactionFee() + " XOF");
            }

        }else {
            Log.e(AppController.TAG, "onBindViewHolder: getPrenom ---------- "+items.get(position).getPrenom() );
            holder.nomClient.setTextColor(holder.defaultNameColor);
            holder.amount.setTextColor(holder.defaultAmountColor);
            holder.fee.setVisibility(holder.defaultFeeVisibility);
            holder.photo.setImageDrawable(holder.defaultPhoto);

            // Compares with the literal text "null", not a null reference, and falls back to
            // getConsumerName in that case. Otherwise the first name is lower-cased and then
            // passed through Func.toFirstCharUpperAll.
            if (!items.get(position).getPrenom().equals("null")) {
                holder.nomClient.setText(Func.toFirstCharUpperAll(items.get(position).getPrenom().toLowerCase())+" "+items.get(position).getNom());
                }else {
                    holder.nomClient.setText(items.get(position).getConsumerName());
                }

                // With an empty avatar name no load starts, and the default drawable restored
                // above stays.
                if (avatar.length() != 0){
                    Picasso.with(mContxt).load(urlPhoto).placeholder(R.drawable.ic_icon_profile_new_new).into(holder.photo);
                }
        }

        try {
            @SuppressLint("SimpleDateFormat") DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
            Date date2 = formatter.parse(dateF2);
            Log.e(AppController.TAG, "onBindViewHolder: ------------------------------- " + date2);

            String dateF3 = new SimpleDateFormat("EEE dd MMM yyyy", Locale.FRANCE).format(date2);

            Log.e(AppController.TAG, "onBindViewHolder: ----------dateF--------------" + dateF3);
            String firstLetter = dateF3.substring(0, 1).toUpperCase();
            dateF3 = dateF3.substring(1);
            dateF3 = firstLetter + dateF3;


            // Date and time are joined with " à ". If parsing fails, only the stack trace is
            // printed and the amount below is still set.
            holder.dateTransaction.setText(dateF3+" à "+ time24);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        holder.amount.setText(items.get(position).getMontant() + " XOF");

    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView nomClient;
        TextView dateTransaction;
        TextView amount;
        CircleImageView photo;
        TextView fee;
        ColorStateList defaultNameColor;
        ColorStateList defaultAmountColor;
        int defaultFeeVisibility;
        Drawable defaultPhoto;

        public ViewHolder(View itemView) {
            super(itemView);

            nomClient = itemView.findViewById(R.id.nomClient);
            dateTransaction = itemView.findViewById(R.id.dateTransaction);
            amount = itemView.findViewById(R.id.amount);
            photo = itemView.findViewById(R.id.photo);
            fee = itemView.findViewById(R.id.fee);
            // Captures the layout's original colors, fee visibility and photo once, so
            // non-settlement binds can restore them after a settlement row has used this holder.
            defaultNameColor = nomClient.getTextColors();
            defaultAmountColor = amount.getTextColors();
            defaultFeeVisibility = fee.getVisibility();
            defaultPhoto = photo.getDrawable();

            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Reads the position at tap time rather than at bind time, since items can
                    // move after binding.
                    TransactionModel transactionModel = items.get(getAdapterPosition());
                    btnClickListener.onclick(transactionModel);
                }
            });
        }
    }
}
