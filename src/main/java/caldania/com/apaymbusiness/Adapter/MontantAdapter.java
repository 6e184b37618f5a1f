/*
 * Fills each credit-amount row from a MontantCredit with the received amount, a converted selling
 * price and the currency code. Both numbers are grouped by thousands with a plain space.
 * onBindViewHolder does all the parsing and formatting each time a row is bound, while the holder
 * only keeps its three text views.
 */
package caldania.com.apaymbusiness.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import caldania.com.apaymbusiness.Model.MontantCredit;
import caldania.com.apaymbusiness.R;

public class MontantAdapter extends RecyclerView.Adapter<MontantAdapter.ViewHolder> {
    List<MontantCredit> mMontants;
    Context mContext;

    public MontantAdapter(List<MontantCredit> mMontants,Context context) {
        this.mMontants = mMontants;
        this.mContext=context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View credit = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.credit_montant_item,viewGroup,false);

        return new ViewHolder(credit);

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        MontantCredit mCredit = mMontants.get(i);

        String priceto=mCredit.getSellprice();
        String montant=mCredit.getPrice();

        // The sell price string is parsed as a double and multiplied by 656. A null or non-numeric
        // value throws here. For example "10.5" gives 6888.0.
        Double priceXOF =Double.valueOf(priceto)  * 656;
        Double priceTo = priceXOF;
        // Math.round gives the nearest long, with halves rounding up, so 6888.4 becomes 6888. The
        // string round trip then turns that back into a Long for formatting.
        priceto=Long.toString(Math.round(priceTo));
        Long amountLong = Long.parseLong(priceto);
        DecimalFormat format = (DecimalFormat) NumberFormat.getInstance(Locale.FRANCE);
        DecimalFormatSymbols symbols = format.getDecimalFormatSymbols();
        // The French locale's own grouping character is replaced with an ordinary space, so 6888
        // is shown as "6 888".
        symbols.setGroupingSeparator(' ');
        format.setDecimalFormatSymbols(symbols);
        String amountPricetoString = format.format(amountLong);
        // The price must be a whole number within int range. A decimal such as "10.5" or a value
        // above 2147483647 throws NumberFormatException. Leading zeros and a plus sign are
        // dropped, so "05000" shows as "5 000".
        Long  montantLong = Long.parseLong(Integer.toString(Integer.parseInt(montant)));
        DecimalFormat montantformat = (DecimalFormat) NumberFormat.getInstance(Locale.FRANCE);
        DecimalFormatSymbols symbolsMontant = montantformat.getDecimalFormatSymbols();
        symbolsMontant.setGroupingSeparator(' ');
        montantformat.setDecimalFormatSymbols(symbolsMontant);
        String amountRecievedString = montantformat.format(montantLong);

        viewHolder.montant.setText(amountRecievedString);
        viewHolder.priceto.setText(amountPricetoString);
        viewHolder.devise.setText(mCredit.getCurrency());

    }

    @Override
    public int getItemCount() {
        // The count is read straight from the list given to the constructor, which is kept by
        // reference.
        return mMontants.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        public TextView montant;
        public TextView priceto;
        public TextView devise;

        public ViewHolder(View credit) {
            super(credit);
            montant=(TextView)credit.findViewById(R.id.montant);
            priceto=(TextView)credit.findViewById(R.id.priceto);
            devise=(TextView)credit.findViewById(R.id.devise);
        }
    }
}
