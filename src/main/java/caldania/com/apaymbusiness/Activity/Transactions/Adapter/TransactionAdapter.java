/*
 * Renders transactions grouped by day. Each outer row shows a section's date and total and hosts a
 * nested RecyclerView fed by a TransactionChildAdapter. The outer adapter passes itself to that
 * child adapter as its click listener, so a tap on any inner transaction row comes back to onclick
 * here. onclick copies the transaction's fields into Intent extras and opens
 * TransactionDetailsActivity. Section data flows one way, from the supplied list into views, and
 * nothing here changes the list.
 */
package caldania.com.apaymbusiness.Activity.Transactions.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import caldania.com.apaymbusiness.Activity.Transactions.Model.TransactionModel;
import caldania.com.apaymbusiness.Activity.Transactions.TransactionDetailsActivity;
import caldania.com.apaymbusiness.Activity.Transactions.TransactionSectionItem;
import caldania.com.apaymbusiness.App.AppController;
import caldania.com.apaymbusiness.R;
import caldania.com.apaymbusiness.Utils.Func;

public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.ViewHolder> implements TransactionChildAdapter.BtnClickListener {

    Context mContext;
    /**
     * One element per outer row. getItemCount and onBindViewHolder index this list directly, so it
     * must not change without notifying the adapter.
     */
    List<TransactionSectionItem> transactionSectionItemList;


    public TransactionAdapter(Context context, List<TransactionSectionItem> transactionSectionItemList) {
        this.mContext = context;
        this.transactionSectionItemList = transactionSectionItemList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_transaction_section, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        TransactionSectionItem transactionSectionItem = transactionSectionItemList.get(position);
        String sectionDate = transactionSectionItem.getSectionDate();
        Log.e(AppController.TAG, "onBindViewHolder: ----------date--------------" + sectionDate);
        // Expects the section date as year-month-day joined by dashes. Fewer than three
        // dash-separated parts throws ArrayIndexOutOfBoundsException here.
        String[] split = sectionDate.split("-");
        String y = split[0];
        String m = split[1];
        String d = split[2];
        // Reorders the parts into day/month/year so the dd/MM/yyyy formatter below can parse them;
        // for example "Y-M-D" becomes "D/M/Y".
        String dateF = d + "/" + m + "/" + y;

        String sectionSum = transactionSectionItem.getSectionSum();

        List<TransactionModel> transactionArray = transactionSectionItem.getTransactionArray();

        try {
            @SuppressLint("SimpleDateFormat") DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
            Date date = formatter.parse(dateF);
            Log.e(AppController.TAG, "onBindViewHolder: ------------------------------- " + date);

            // Locale.FRANCE gives French abbreviated weekday and month names, in the order
            // weekday, day, month, year.
            String dateF2 = new SimpleDateFormat("EEE dd MMM yyyy", Locale.FRANCE).format(date);
            // The French names start in lower case, so only the first character is upper-cased and
            // the rest is kept as is.
            String firstLetter = dateF2.substring(0, 1).toUpperCase();
            dateF2 = dateF2.substring(1);
            dateF2 = firstLetter + dateF2;
            holder.dateTransaction.setText(dateF2);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        holder.sumTransaction.setText(Func.formatNumber(sectionSum) + " XOF");
        // A fresh child adapter is built on every bind, using this section's own transaction list
        // and this adapter as its click listener.
        TransactionChildAdapter transactionChildAdapter = new TransactionChildAdapter(transactionArray,this,mContext);
        holder.childRecyclerView.setAdapter(transactionChildAdapter);
    }

    @Override
    public int getItemCount() {
        return transactionSectionItemList.size();
    }

    @Override
    public void onclick(TransactionModel transactionModel) {
        Log.e(AppController.TAG, "onclick: "+transactionModel.getFulldate());

        Intent intent = new Intent(mContext, TransactionDetailsActivity.class);

        intent.putExtra("reference", transactionModel.getReference());
        intent.putExtra("service", transactionModel.getService());
        intent.putExtra("fullDate", transactionModel.getFulldate());
        intent.putExtra("amount", transactionModel.getMontant());
        intent.putExtra("time", transactionModel.getTime());
        // The full name is the first name, one space, then the last name, with no check for
        // missing parts.
        intent.putExtra("fullName", transactionModel.getPrenom()+" "+transactionModel.getNom());
        intent.putExtra("avatar", transactionModel.getAvatar());
        intent.putExtra("retrievalReferenceNumber", transactionModel.getRetrievalReferenceNumber());
        intent.putExtra("systemsTraceAuditNumber", transactionModel.getSystemsTraceAuditNumber());
        intent.putExtra("transactionCurrencyCode", transactionModel.getTransactionCurrencyCode());
        intent.putExtra("merchantCategoryCode", transactionModel.getMerchantCategoryCode());
        intent.putExtra("approvalCode", transactionModel.getApprovalCode());
        intent.putExtra("localTransactionDateTime", transactionModel.getLocalTransactionDateTime());
        intent.putExtra("city", transactionModel.getCity());
        intent.putExtra("transactionIdentifier", transactionModel.getTransactionIdentifier());
        intent.putExtra("cardLastNumber", transactionModel.getCardLastNumber());
        intent.putExtra("userProfilId", transactionModel.getUserProfilId());

        // NEW_TASK lets startActivity run from mContext even when it is not an Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * Caches the section row's date, sum and nested list views so binds avoid repeated
     * findViewById lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView dateTransaction;
        TextView sumTransaction;
        RecyclerView childRecyclerView;

        public ViewHolder(View itemView) {
            super(itemView);

            dateTransaction = itemView.findViewById(R.id.dateTransaction);
            sumTransaction = itemView.findViewById(R.id.sumTransaction);
            childRecyclerView = itemView.findViewById(R.id.childRecyclerView);
        }
    }
}
