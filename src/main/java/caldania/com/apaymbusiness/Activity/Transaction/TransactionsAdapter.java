/*
 * Shows a list of TransactionModel entries as rows of the item_transaction layout. Each row has a
 * date-and-time line, a reference, an amount followed by " XOF", and a label and icon picked from
 * the service code. The ViewHolder looks up the row's views once per inflated row, and
 * onBindViewHolder reuses those lookups. The list is held by reference, so getItemCount always
 * reports its current size, and a caller that changes the list must notify the adapter.
 */
package caldania.com.apaymbusiness.Activity.Transaction;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import caldania.com.apaymbusiness.Activity.Transactions.Model.TransactionModel;
import caldania.com.apaymbusiness.R;
import caldania.com.apaymbusiness.Utils.Func;

public class TransactionsAdapter extends RecyclerView.Adapter<TransactionsAdapter.ViewHolder> {

    Context mContext;
    List<TransactionModel> mListTransactions;

    public TransactionsAdapter(Context mContext, List<TransactionModel> mListTransactions) {
        this.mContext = mContext;
        this.mListTransactions = mListTransactions;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The parent is passed so the row's layout params resolve against the RecyclerView, and
        // attachToRoot is false because RecyclerView attaches the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_transaction, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        TransactionModel transaction = mListTransactions.get(position);
        // Joins the two fields with " à " into one line, for example "<date> à <time>"; a null
        // field shows as the text "null" through string concatenation.
        holder.date.setText(transaction.getDate() + " à " + transaction.getTime());
        holder.reference.setText("Ref : " + transaction.getReference());
        // Func.formatNumber formats the amount, and the currency code is appended after a space.
        holder.amount.setText(Func.formatNumber(transaction.getMontant()) + " XOF");

        // getService() must not be null, since equals is called on it. Codes match exactly and are
        // case-sensitive. A code matching no branch clears the label and logo.
        if (transaction.getService().equals("C2C")){
            holder.service.setText("Transfert carte à carte");
            holder.serviceLogo.setImageResource(R.drawable.ic_icon_transfert_gris_bleu_new);
        }

        else if (transaction.getService().equals("Airtime")){
            // The label reuses the code itself, so it always reads "Rechargement Airtime".
            holder.service.setText("Rechargement " + transaction.getService());
            holder.serviceLogo.setImageResource(R.drawable.ic_icon_phone_gris_bleu_new);
        }

        else if (transaction.getService().equals("Facture")){
            // The subservice is appended after a space, so subservice X gives "Paiement de facture
            // X".
            holder.service.setText("Paiement de facture "+transaction.getSubservice());
            holder.serviceLogo.setImageResource(R.drawable.ic_icon_releve_new_new);
        }

        else if (transaction.getService().equals("Don")){
            holder.service.setText("Don fait à "+transaction.getSubservice());
            holder.serviceLogo.setImageResource(R.drawable.ic_icon_don_new);
        }

        else if (transaction.getService().equals("carte_to_momo")){
            // The subservice sits between two words, so subservice X gives "Transfert X Money".
            holder.service.setText("Transfert "+ transaction.getSubservice() +" Money");
            holder.serviceLogo.setImageResource(R.drawable.ic_icon_releve_new_new);
        }
        else if (transaction.getService().equals("Thunes")){
            holder.service.setText("Transfert "+ transaction.getSubservice());
            holder.serviceLogo.setImageResource(R.drawable.ic_icon_releve_new_new);
        }

        else if (transaction.getService().equals("mobile_money")){
            holder.service.setText("Rechargement par "+ transaction.getSubservice() +" Money");
            holder.serviceLogo.setImageResource(R.drawable.ic_icon_releve_new_new);
        }
        else {
            // Clearing is needed because holders are recycled, and a reused row would otherwise
            // keep the previous transaction's label and icon.
            holder.service.setText("");
            holder.serviceLogo.setImageDrawable(null);
        }



    }

    @Override
    public int getItemCount() {
        return mListTransactions.size();
    }

    /**
     * Resolves the service label, amount, date, reference and logo views from the row once, so
     * binding does no findViewById lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView serviceLogo;
        TextView service, date, reference, subservice, amount;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            service = itemView.findViewById(R.id.service);
            amount = itemView.findViewById(R.id.amount);
            date = itemView.findViewById(R.id.dateTime);
            reference = itemView.findViewById(R.id.reference);
            serviceLogo = itemView.findViewById(R.id.serviceLogo);

        }
    }
}
