/*
 * Displays a list of card transactions in a RecyclerView, one row per record, showing the amount,
 * running balance, fee, date, reference, and a French label with an icon. HistoriqueAdapter keeps
 * the list it is given and binds the record at each position when the RecyclerView asks.
 * ViewHolderHistorique looks up a row's views once and passes row taps to an optional
 * OnItemClickListener. The label and icon come from a long first-match chain: the transaction
 * description picks a family, and for card-to-card, POS purchase and ATM withdrawal records,
 * substring tests on the reference text pick the exact label and drawable. formatSold is a
 * separate helper that groups the integer digits of a numeric string with spaces.
 */
package caldania.com.apaymbusiness.Adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyLog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import caldania.com.apaymbusiness.Model.TransactionActivityList;
import caldania.com.apaymbusiness.R;

/**
 * Adapter that works directly on the list passed to its constructor. The row count and every bind
 * read that same list, so a caller that changes it must also call the usual RecyclerView notify
 * methods. Otherwise positions and the record read at bind time drift apart.
 */
public class HistoriqueAdapter extends RecyclerView.Adapter<HistoriqueAdapter.ViewHolderHistorique> {

    /**
     * Reference to the caller's list, stored as given. Both getItemCount and onBindViewHolder read
     * it, so it must not be null. An empty list simply yields zero rows.
     */
    private List<TransactionActivityList> list;

    /**
     * Optional tap callback. It may stay null; each holder checks for null before calling it, so
     * rows without a listener just ignore taps.
     */
    private OnItemClickListener mListener;

    /**
     * Receives the adapter position of the tapped row at the moment of the tap. The receiver can
     * use it as an index into the list it gave the adapter.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Only holders created after this call see the new listener, because onCreateViewHolder hands
     * the current value of mListener to each new holder and the holder keeps that value. Register
     * the listener before the adapter is attached, or rows built earlier keep the previous,
     * possibly null, listener.
     */
    public void setOnItemClickListener(OnItemClickListener pListener) {
        mListener = pListener;
    }

    /**
     * Keeps the caller's list reference. An empty list shows nothing. A null list makes the first
     * getItemCount call throw NullPointerException.
     */
    public HistoriqueAdapter(List<TransactionActivityList> list) {
        this.list = list;
    }


    /**
     * Called by RecyclerView whenever it needs a new row. viewType is ignored because every row
     * uses the item_historique layout. The new holder is bound to a record later through
     * onBindViewHolder and may be reused for many records.
     */
    @NonNull
    @Override
    public ViewHolderHistorique onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row view itself; attaching here
        // would add it twice. Passing parent still lets the layout parameters of the XML root be
        // built for the RecyclerView.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_historique, parent, false);

        // Captures the listener's value at this moment. Later calls to setOnItemClickListener do
        // not reach this holder.
        return new ViewHolderHistorique(view, mListener);
    }

    /**
     * Fills a new or recycled holder for the record at position. The amount and balance are
     * rounded to whole units and grouped with spaces, the fee is shown as given, and the
     * description/reference chain sets desc and iconTransfert. Holders are reused, so every branch
     * of the chain sets both desc and the icon. A branch that set only one of them would leave the
     * other showing whatever the previous record put there.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolderHistorique historique, int position) {


        // RecyclerView passes a position from 0 to getItemCount() - 1, so this get stays in range
        // as long as the list and the notify calls are kept in step.
        TransactionActivityList activityList = list.get(position);
        // Whole-unit conversion: the value is turned into a string, parsed as a double and rounded
        // half up to a long. For example "15000.5" becomes 15001. Text that is not a number throws
        // NumberFormatException. Negative halves round up, so -2.5 becomes -2.
        Long baseAmount = Math.round(Double.parseDouble(activityList.getBaseAmount().toString()));

        // In the standard Java and Android libraries, NumberFormat.getInstance for a locale such
        // as France returns a DecimalFormat, and the cast depends on that. A new formatter is
        // built on every bind, so no formatter state is shared between rows.
        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getInstance(Locale.FRANCE);
        // getDecimalFormatSymbols hands back a copy of the formatter's symbols. Editing that copy
        // alone does not change how decimalFormat formats.
        DecimalFormatSymbols decimalFormatSymbols = decimalFormat.getDecimalFormatSymbols();
        // The French locale's own grouping separator is not the plain ASCII space. Setting ' '
        // here makes the grouped amounts use ordinary spaces.
        decimalFormatSymbols.setGroupingSeparator(' ');
        // Writes the edited copy back into the formatter; without this step the grouping-separator
        // change above would be lost. Because only whole longs are formatted, the French decimal
        // comma never shows.
        decimalFormat.setDecimalFormatSymbols(decimalFormatSymbols);

        // For example, baseAmount = 1500000 gives "1 500 000", which is shown as "1 500 000 XOF".
        String formattedBaseAmount = decimalFormat.format(baseAmount);


        // The running balance goes through the same parse and round steps as the base amount.
        Long runningBalance = Math.round(Double.parseDouble(activityList.getRunningBalance().toString()));


        // Uses the same formatter as the base amount. For example, a running balance rounded to
        // 250000 is shown as "250 000".
        String formattedBalance = decimalFormat.format(runningBalance);

        // The " XOF" suffix is appended after grouping. A base amount that rounds to 1500 shows as
        // "1 500 XOF".
        historique.baseAmount.setText(formattedBaseAmount + " XOF");
        // The date is shown exactly as the record holds it, with no parsing or reformatting.
        historique.date.setText(activityList.getTransactionDate());
        // trim only changes what is displayed. The chain below tests the untrimmed reference, so
        // leading or trailing spaces do not affect matching. A null reference makes trim throw
        // NullPointerException, and the chain also calls methods on it.
        historique.ref.setText(activityList.getReferenceInformation().trim());
        historique.balance.setText(formattedBalance + " XOF");
        // Unlike the amount and balance, the fee is neither rounded nor grouped; its toString text
        // is inserted as is. If that text is "150.0", the row shows "Frais : 150.0 XOF".
        historique.fee.setText("Frais : " + activityList.getFee().toString() + " XOF");

        // Logs the list size on each bind under Volley's log tag. It has no effect on what the row
        // displays.
        Log.d(VolleyLog.TAG, "onBindViewHolder: " + list.size());
        // The top-level chain runs in order and the first description match wins. Only this first
        // test lowercases the description, so "Card to Card Transfer" matches in any mix of case.
        // Every later test is a case-sensitive contains on the original text. A null description
        // makes toLowerCase throw NullPointerException.
        if (activityList.getTransactionDesc().toLowerCase().contains("card to card transfer")) {

            // Inside the card-to-card family, the reference text decides the label and icon. When
            // a reference holds several keys, the first one tested wins. For example, a reference
            // "Airtime MTN" is shown as a phone-credit purchase and never reaches the MTN test.
            if (activityList.getReferenceInformation().contains("Airtime")) {
                historique.desc.setText("Achat de crédit téléphonique");
                historique.iconTransfert.setImageResource(R.drawable.ic_icon_phone_gris_bleu_new);

            } else if (activityList.getReferenceInformation().contains("Billpay")) {
                // A reference containing "Billpay" in exactly that case is shown as a bill payment
                // with its own drawable. "BILLPAY" in capitals does not match, because contains is
                // case-sensitive.
                historique.desc.setText("Paiement de facture");
                historique.iconTransfert.setImageResource(R.drawable.ic_icon_releve_new_new);

            } else if (activityList.getReferenceInformation().contains("Moov")) {
                // "Moov", "RMM", "MTN", "Mtn" and "Orange" all produce the label "Rechargement
                // Mobile Money". "MTN" and "Mtn" are separate keys because the test is
                // case-sensitive; an all-lowercase "mtn" matches neither.
                historique.desc.setText("Rechargement Mobile Money");
                historique.iconTransfert.setImageResource(R.drawable.ic_icon_mobile_money_int);

            } else if (activityList.getReferenceInformation().contains("PCM")) {
                // PCM references get a merchant-payment label but share the
                // ic_icon_mobile_money_int drawable with several mobile-money keys.
                historique.desc.setText("Paiement Chez Marchant");
                historique.iconTransfert.setImageResource(R.drawable.ic_icon_mobile_money_int);

            } else if (activityList.getReferenceInformation().contains("RCB")) {
                historique.desc.setText("Rechargement Carte bancaire");
                // RCB and TMM references each get a dedicated drawable, rcb and tmm, rather than
                // the shared mobile-money icon.
                historique.iconTransfert.setImageResource(R.drawable.rcb);

            } else if (activityList.getReferenceInformation().contains("TMM")) {
                historique.desc.setText("Transfert vers Mobile Money");
                historique.iconTransfert.setImageResource(R.drawable.tmm);

            } else if (activityList.getReferenceInformation().contains("RMM")) {
                historique.desc.setText("Rechargement Mobile Money");
                historique.iconTransfert.setImageResource(R.drawable.rechargementmobile);

            } else if (activityList.getReferenceInformation().contains("MTN")) {
                historique.desc.setText("Rechargement Mobile Money");
                historique.iconTransfert.setImageResource(R.drawable.ic_icon_mobile_money_int);

            } else if (activityList.getReferenceInformation().contains("Mtn")) {
                historique.desc.setText("Rechargement Mobile Money");
                historique.iconTransfert.setImageResource(R.drawable.ic_icon_mobile_money_int);

            } else if (activityList.getReferenceInformation().contains("Mtn")) {
                historique.desc.setText("Rechargement Mobile Money");
                historique.iconTransfert.setImageResource(R.drawable.ic_icon_mobile_money_int);

            } else if (activityList.getReferenceInformation().contains("Orange")) {
                historique.desc.setText("Rechargement Mobile Money");
                historique.iconTransfert.setImageResource(R.drawable.ic_icon_mobile_money_int);

            } else if (activityList.getReferenceInformation().contains("Transfert de fond")) {
                // "Transfert de fond" is a prefix of "Transfert de fonds", so a reference
                // containing the plural form is already caught here. Label and icon are the same
                // as for the plural key further down.
                historique.desc.setText("Transfert carte à carte");
                historique.iconTransfert.setImageResource(R.drawable.ic_icon_transfert_gris_bleu_new);

            } else if (activityList.getReferenceInformation().contains("Reception de fonds")) {
                // Here the plural "Reception de fonds" is tested before the singular. A reference
                // with only "Reception de fond", with no final s, goes on to the later singular
                // test.
                historique.desc.setText("Réception  carte à carte");
                historique.iconTransfert.setImageResource(R.drawable.ic_icon_demander_new_new);

            } else if (activityList.getReferenceInformation().contains("Transfert de fonds")) {
                historique.desc.setText("Transfert carte à carte");
                historique.iconTransfert.setImageResource(R.drawable.ic_icon_transfert_gris_bleu_new);

            } else if (activityList.getReferenceInformation().contains("Reception de fond")) {
                historique.desc.setText("Réception carte à carte");
                historique.iconTransfert.setImageResource(R.drawable.ic_icon_demander_new_new);

            } else {
                // Any card-to-card record whose reference matches none of the keys, including an
                // empty reference, is shown as a card-to-card transfer with the transfer icon.
                historique.desc.setText("Transfert carte à carte");
                historique.iconTransfert.setImageResource(R.drawable.ic_icon_transfert_gris_bleu_new);

            }


        } else if (activityList.getTransactionDesc().contains("POS Purchase")) {

            // POS purchases are matched on the reference in three stages: brand keys with their
            // own logo drawables, then groups of keys that share one drawable, and finally a
            // default. Each test is a case-sensitive substring test and the first match wins. A
            // new key must therefore go above any shorter key that it contains, or the shorter key
            // catches it first.
            if (activityList.getReferenceInformation().contains("Sofitel")) {

                historique.desc.setText("Achat");

                historique.iconTransfert.setImageResource(R.drawable.logo_sofitel);

            } else if (activityList.getReferenceInformation().contains("Celio")) {

                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logo_celio);

            } else if (activityList.getReferenceInformation().contains("VRP")) {

                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logo_vrp);

            } else if (activityList.getReferenceInformation().contains("EASYJET")) {

                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logo_easyjet);

            } else if (activityList.getReferenceInformation().contains("Foot Locket")) {

                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logo_footlocker);

            } else if (activityList.getReferenceInformation().contains("Uber")) {

                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logo_uber);

            } else if (activityList.getReferenceInformation().contains("Nike")) {

                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logo_nike);

            } else if (activityList.getReferenceInformation().contains("RELAY")) {

                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logo_relay);

            } else if (activityList.getReferenceInformation().contains("RATP")) {

                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logo_ratp);

            } else if (activityList.getReferenceInformation().contains("SNCF")) {

                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logo_sncf);

            } else if (activityList.getReferenceInformation().contains("MONTBLANC")) {

                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logo_montblanc);

            } else if (activityList.getReferenceInformation().contains("GAP")) {

                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logo_gap);

            } else if (activityList.getReferenceInformation().contains("Louis Vuitton")) {

                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logo_lv);

            } else if (activityList.getReferenceInformation().contains("Cartier")) {

                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logo_cartier);

            } else if (activityList.getReferenceInformation().contains("UNIQLO")) {

                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logo_uniqlo);

            } else if (activityList.getReferenceInformation().contains("Laduree")) {

                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logo_laduree);

            } else if (activityList.getReferenceInformation().contains("MONDIAL")) {

                // MONDIAL and SAAKAN get the label "Achat chez notre partenaire" (lowercase p)
                // instead of the plain "Achat" used by most brand keys.
                historique.desc.setText("Achat chez notre partenaire");
                historique.iconTransfert.setImageResource(R.drawable.logo_mondial);

            } else if (activityList.getReferenceInformation().contains("SAAKAN")) {

                historique.desc.setText("Achat chez notre partenaire");
                historique.iconTransfert.setImageResource(R.drawable.logo_saakan);

            } else if (activityList.getReferenceInformation().contains("MCDONALD")) {

                // As a substring test, "MCDONALD" also matches references that read "MCDONALDS".
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logo_mcdonalds);

            } else if (activityList.getReferenceInformation().contains("Ethiopian")) {

                historique.desc.setText("Achat");
                // The test is case-sensitive, so "Ethiopian" does not match an all-capitals
                // "ETHIOPIAN". Such a reference goes on down the chain, and if it also contains
                // "AIRLINE" it gets the logocatvoyage drawable instead of this logo.
                historique.iconTransfert.setImageResource(R.drawable.logo_ethiopianairline);

            } else if (activityList.getReferenceInformation().contains("Royal Air")) {

                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logo_ram);

            } else if (activityList.getReferenceInformation().contains("Africab")) {

                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logo_africab);

            } else if (activityList.getReferenceInformation().contains("corsair")) {

                // "corsair" is all lowercase, so only lowercase text matches; "CORSAIR" or
                // "Corsair" falls through to later tests.
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logo_corsair);

            } else if (activityList.getReferenceInformation().contains("PISAM")) {

                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logo_pisam);

            } else if (activityList.getReferenceInformation().contains("PAUL")) {

                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logo_paul);

            } else if (activityList.getReferenceInformation().contains("Eric KAZER")) {

                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logo_kayser);

            } else if (activityList.getReferenceInformation().contains("Chanel")) {

                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logo_chanel);

            } else if (activityList.getReferenceInformation().contains("Hermes")) {

                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logo_hermes);

            } else if (activityList.getReferenceInformation().contains("Tod")) {

                // "Tod" is a short key that matches anywhere in the reference, including inside a
                // longer word. For example, "Today Market" would take the logo_tods branch. Keys
                // further down the chain that contain "Tod" are caught here first.
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logo_tods);

            } else if (activityList.getReferenceInformation().contains("Weston")) {

                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logo_weston);

            } else if (activityList.getReferenceInformation().contains("Deliveroo.fr")) {

                // The key includes the ".fr" ending and its exact case, so only references
                // containing "Deliveroo.fr" match this branch.
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logo_delivroo);

            } else if (activityList.getReferenceInformation().contains("SAMSUNG")) {

                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logo_samsung);

            } else if (activityList.getReferenceInformation().contains("Microsoft")) {

                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logo_microsoft);

            } else if (activityList.getReferenceInformation().contains("APPLE")) {

                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logo_apple);

            } else if (activityList.getReferenceInformation().contains("Air France")) {

                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logo_airfrance);

            } else if (activityList.getReferenceInformation().contains("1xbet")) {

                historique.desc.setText("Achat");
                // "1xbet" is matched only in lowercase.
                historique.iconTransfert.setImageResource(R.drawable.logo_1xbet);

            } else if (activityList.getReferenceInformation().contains("LDF")) {

                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logo_lfd);

            } else if (activityList.getReferenceInformation().contains("PremierTaxFree")) {

                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logo_taxfree);

            } else if (activityList.getReferenceInformation().contains("Netflix")) {

                historique.desc.setText("Achat");

                historique.iconTransfert.setImageResource(R.drawable.logo_netflix);

            } else if (activityList.getReferenceInformation().contains("GOOGLE")) {

                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logo_google);

            } else if (activityList.getReferenceInformation().contains("BERLUTI")) {

                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logo_berluti);

            } else if (activityList.getReferenceInformation().contains("BAOBAB")) {

                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logo_kfc);

            } else if (activityList.getReferenceInformation().contains("KFC")) {

                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logo_kfc);

            } else if (activityList.getReferenceInformation().contains("FACEBK")) {

                historique.desc.setText("Achat");

                // "FACEBK", "FACEBOOK.COM" and "FACEBOOK" all set logo_facebook. "FACEBOOK.COM"
                // contains "FACEBOOK", but since the result is identical, their relative order
                // does not change what is displayed.
                historique.iconTransfert.setImageResource(R.drawable.logo_facebook);

            } else if (activityList.getReferenceInformation().contains("FACEBOOK.COM")) {

                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logo_facebook);

            } else if (activityList.getReferenceInformation().contains("FACEBOOK")) {

                historique.desc.setText("Achat");

                historique.iconTransfert.setImageResource(R.drawable.logo_facebook);

            } else if (activityList.getReferenceInformation().contains("PAYPAL")) {

                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logo_paypal);

            } else if (activityList.getReferenceInformation().contains("BK")) {

                // "BK" is a two-letter key that matches any reference containing those capitals
                // next to each other. A key added below it that contains "BK" would be caught here
                // first. "BURGER KING" does not contain "BK", so it still reaches its own test.
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logo_burgerking);

            } else if (activityList.getReferenceInformation().contains("BURGER KING")) {

                historique.desc.setText("Achat");

                historique.iconTransfert.setImageResource(R.drawable.logo_burgerking);

            } else if (activityList.getReferenceInformation().contains("FNAC")) {

                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logo_fnac);

            } else if (activityList.getReferenceInformation().contains("AMZ*AMAZON.COM")) {

                // The Amazon keys all set logo_amazon. "AMZ*AMAZON.COM" is tested first; "Amazon
                // Video" and "Amazon.FR" are in mixed case, so the capitalised "AMAZON" test does
                // not catch them.
                historique.desc.setText("Achat");

                historique.iconTransfert.setImageResource(R.drawable.logo_amazon);

            } else if (activityList.getReferenceInformation().contains("Amazon Video")) {

                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logo_amazon);

            } else if (activityList.getReferenceInformation().contains("AMAZON")) {

                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logo_amazon);

            } else if (activityList.getReferenceInformation().contains("Amazon.FR")) {

                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logo_amazon);

            } else if (activityList.getReferenceInformation().contains("AMAZON.COM")) {

                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logo_amazon);

            } else if (activityList.getReferenceInformation().contains("AMZ")) {

                historique.desc.setText("Achat");

                historique.iconTransfert.setImageResource(R.drawable.logo_amazon);
            } else if (activityList.getReferenceInformation().contains("CALDANIA")) {

                historique.desc.setText("Achat");
                // CALDANIA references get the logo_caldania drawable with the usual "Achat" label.
                historique.iconTransfert.setImageResource(R.drawable.logo_caldania);
            } else if (activityList.getReferenceInformation().contains("Patchi")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logo_patchi);
            } else if (activityList.getReferenceInformation().contains("Nespresso")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logo_nespresso);
            } else if (activityList.getReferenceInformation().contains("Marionnaud")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logo_marionnaud);
            } else if (activityList.getReferenceInformation().contains("radisson blu")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logo_radissonblu);
            } else if (activityList.getReferenceInformation().contains("R.Lauren")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logo_polo);
            } else if (activityList.getReferenceInformation().contains("Macys")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logo_macys);
            } else if (activityList.getReferenceInformation().contains("HOP AMERICAIN")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logo_hopamericain);
            } else if (activityList.getReferenceInformation().contains("Tumi")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logo_tumi);
            } else if (activityList.getReferenceInformation().contains("NOVOTEL")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logo_novotel);
            } else if (activityList.getReferenceInformation().contains("Indigo")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logo_indigo);

            } else if (activityList.getReferenceInformation().contains("STARBUCKS")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logo_starbucks);

            } else if (activityList.getReferenceInformation().contains("Christian Dior")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logo_christiandior);
            } else if (activityList.getReferenceInformation().contains("Darty")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logo_darty);
            } else if (activityList.getReferenceInformation().contains("IKEA")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logo_ikea);
            } else if (activityList.getReferenceInformation().contains("Glovo")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logo_glovo);
            } else if (activityList.getReferenceInformation().contains("TOTAL")) {
                historique.desc.setText("Achat");
                // TOTAL, Shell, Exxon, CARBURANT and Texaco share the logocatessence drawable.
                // Each key is still matched with its own exact case.
                historique.iconTransfert.setImageResource(R.drawable.logocatessence);
            } else if (activityList.getReferenceInformation().contains("Shell")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logocatessence);
            } else if (activityList.getReferenceInformation().contains("Exxon")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logocatessence);
            } else if (activityList.getReferenceInformation().contains("CARBURANT")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logocatessence);
            } else if (activityList.getReferenceInformation().contains("Texaco")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logocatessence);
            } else if (activityList.getReferenceInformation().contains("OPODO")) {
                historique.desc.setText("Achat");
                // OPODO and AIRLINE share logocatvoyage. A reference such as "XYZ AIRLINE" that
                // matched no brand key above ends up here.
                historique.iconTransfert.setImageResource(R.drawable.logocatvoyage);
            } else if (activityList.getReferenceInformation().contains("AIRLINE")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logocatvoyage);
            } else if (activityList.getReferenceInformation().contains("RATP")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logocattrain);
            } else if (activityList.getReferenceInformation().contains("Amtrak")) {
                historique.desc.setText("Achat");
                // Amtrak is given logocatbus rather than any of the drawables used for the other
                // travel keys.
                historique.iconTransfert.setImageResource(R.drawable.logocatbus);
            } else if (activityList.getReferenceInformation().contains("RESTAURANT")) {
                historique.desc.setText("Achat");
                // "RESTAURANT" also matches every reference containing "RESTAURANTS", so the
                // plural is caught here with the same logocatrestaurant drawable.
                historique.iconTransfert.setImageResource(R.drawable.logocatrestaurant);
            } else if (activityList.getReferenceInformation().contains("RESTAURANTS")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logocatrestaurant);
            } else if (activityList.getReferenceInformation().contains("BISTROT")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logocatrestaurant);
            } else if (activityList.getReferenceInformation().contains("CHEZ MARCENE")) {
                // CHEZ MARCENE, PASTA ET PIZZA, Delicity, TRAITEUR BY CHRIS, PISTACHE ET CHOCOLAT,
                // BRIOCHE DORE, BRIOCHEDORE and ORCA DECO use "Achat chez notre Partenaire" with a
                // capital P. MONDIAL and SAAKAN use a lowercase p, so the two groups display
                // slightly different text.
                historique.desc.setText("Achat chez notre Partenaire");
                historique.iconTransfert.setImageResource(R.drawable.logocatrestaurant);
            } else if (activityList.getReferenceInformation().contains("LA PAGODE")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logocatrestaurant);
            } else if (activityList.getReferenceInformation().contains("RICHARD S")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logocatrestaurant);
            } else if (activityList.getReferenceInformation().contains("VILLADISORRENTO")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logocatrestaurant);
            } else if (activityList.getReferenceInformation().contains("AUGUR")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logocatrestaurant);
            } else if (activityList.getReferenceInformation().contains("TUAN")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logocatrestaurant);
            } else if (activityList.getReferenceInformation().contains("FOUQUET")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logocatrestaurant);
            } else if (activityList.getReferenceInformation().contains("DIEP")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logocatrestaurant);
            } else if (activityList.getReferenceInformation().contains("Chez Andre")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logocatrestaurant);
            } else if (activityList.getReferenceInformation().contains("Taverne Romaine")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logocatrestaurant);
            } else if (activityList.getReferenceInformation().contains("Croisette")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logocatrestaurant);
            } else if (activityList.getReferenceInformation().contains("Hamburger House")) {
                historique.desc.setText("Achat");
                // Hamburger House, VAPIANO, AFRICAN LOUNGE, PASTA ET PIZZA, DOLCE VITA, MAQUIS DU
                // VAL, COPA D ELIO and Delicity share the logocatfastfood drawable.
                historique.iconTransfert.setImageResource(R.drawable.logocatfastfood);
            } else if (activityList.getReferenceInformation().contains("VAPIANO")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logocatfastfood);
            } else if (activityList.getReferenceInformation().contains("AFRICAN LOUNGE")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logocatfastfood);
            } else if (activityList.getReferenceInformation().contains("PASTA ET PIZZA")) {
                historique.desc.setText("Achat chez notre Partenaire");
                historique.iconTransfert.setImageResource(R.drawable.logocatfastfood);
            } else if (activityList.getReferenceInformation().contains("DOLCE VITA")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logocatfastfood);
            } else if (activityList.getReferenceInformation().contains("MAQUIS DU VAL")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logocatfastfood);
            } else if (activityList.getReferenceInformation().contains("COPA D ELIO")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logocatfastfood);
            } else if (activityList.getReferenceInformation().contains("Delicity")) {
                historique.desc.setText("Achat chez notre Partenaire");
                historique.iconTransfert.setImageResource(R.drawable.logocatfastfood);
            } else if (activityList.getReferenceInformation().contains("filjim")) {
                historique.desc.setText("Achat");
                // "filjim" is lowercase only and is the single key mapped to logocatbar.
                historique.iconTransfert.setImageResource(R.drawable.logocatbar);
            } else if (activityList.getReferenceInformation().contains("TRAITEUR BY CHRIS")) {
                historique.desc.setText("Achat chez notre Partenaire");
                historique.iconTransfert.setImageResource(R.drawable.logocatpatisserie);
            } else if (activityList.getReferenceInformation().contains("PISTACHE ET CHOCOLAT")) {
                historique.desc.setText("Achat chez notre Partenaire");
                historique.iconTransfert.setImageResource(R.drawable.logocatpatisserie);
            } else if (activityList.getReferenceInformation().contains("BRIOCHE DORE")) {
                historique.desc.setText("Achat chez notre Partenaire");
                // "BRIOCHE DORE" and "BRIOCHEDORE" cover both the spaced and the unspaced
                // spelling, because a substring test does not ignore spaces.
                historique.iconTransfert.setImageResource(R.drawable.logocatpatisserie);
            } else if (activityList.getReferenceInformation().contains("BRIOCHEDORE")) {
                historique.desc.setText("Achat chez notre Partenaire");
                historique.iconTransfert.setImageResource(R.drawable.logocatpatisserie);
            } else if (activityList.getReferenceInformation().contains("COOKIES CAKE")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logocatpatisserie);
            } else if (activityList.getReferenceInformation().contains("LEROY MERLIN")) {
                historique.desc.setText("Achat");
                // A large group of keys, from LEROY MERLIN through LACOSTE, shares the
                // logocatachat drawable.
                historique.iconTransfert.setImageResource(R.drawable.logocatachat);
            } else if (activityList.getReferenceInformation().contains("ORCA DECO")) {
                historique.desc.setText("Achat chez notre Partenaire");
                historique.iconTransfert.setImageResource(R.drawable.logocatachat);
            } else if (activityList.getReferenceInformation().contains("BERNABE")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logocatachat);
            } else if (activityList.getReferenceInformation().contains("PHENICIA")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logocatachat);
            } else if (activityList.getReferenceInformation().contains("PRINTEMPS")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logocatachat);
            } else if (activityList.getReferenceInformation().contains("ADP")) {
                historique.desc.setText("Achat");
                // "ADP" is a three-letter key and matches wherever those capitals appear in the
                // reference.
                historique.iconTransfert.setImageResource(R.drawable.logocatachat);
            } else if (activityList.getReferenceInformation().contains("CREED")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logocatachat);
            } else if (activityList.getReferenceInformation().contains("PRESTIGE PARIS")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logocatachat);
            } else if (activityList.getReferenceInformation().contains("CVS/PHARMACY")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logocatachat);
            } else if (activityList.getReferenceInformation().contains("TARGET")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logocatachat);
            } else if (activityList.getReferenceInformation().contains("BED BATH")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logocatachat);
            } else if (activityList.getReferenceInformation().contains("folies abj mall")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logocatachat);
            } else if (activityList.getReferenceInformation().contains("galeries P Abidjan")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logocatachat);
            } else if (activityList.getReferenceInformation().contains("MAX MARA")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logocatachat);
            } else if (activityList.getReferenceInformation().contains("MINELLI")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logocatachat);
            } else if (activityList.getReferenceInformation().contains("G-Star")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logocatachat);
            } else if (activityList.getReferenceInformation().contains("H&M")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logocatachat);
            } else if (activityList.getReferenceInformation().contains("ETAM")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logocatachat);
            } else if (activityList.getReferenceInformation().contains("LEVIS")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logocatachat);
            } else if (activityList.getReferenceInformation().contains("ZARA")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logocatachat);
            } else if (activityList.getReferenceInformation().contains("LACOSTE")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logocatachat);
            } else if (activityList.getReferenceInformation().contains("natalys")) {
                historique.desc.setText("Achat");
                // natalys, petit bateau, jacadi and KIDS share logocatenfants. The first three are
                // lowercase keys, so they match only lowercase reference text.
                historique.iconTransfert.setImageResource(R.drawable.logocatenfants);
            } else if (activityList.getReferenceInformation().contains("petit bateau")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logocatenfants);
            } else if (activityList.getReferenceInformation().contains("jacadi")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logocatenfants);
            } else if (activityList.getReferenceInformation().contains("KIDS")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logocatenfants);
            } else if (activityList.getReferenceInformation().contains("ZARA")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logocatshopping);
            } else if (activityList.getReferenceInformation().contains("SUNGLASS HUT")) {
                historique.desc.setText("Achat");
                // SUNGLASS HUT, HILFIGER and BEXLEY share logocatshopping.
                historique.iconTransfert.setImageResource(R.drawable.logocatshopping);
            } else if (activityList.getReferenceInformation().contains("HILFIGER")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logocatshopping);
            } else if (activityList.getReferenceInformation().contains("BEXLEY")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logocatshopping);
            } else if (activityList.getReferenceInformation().contains("ADIDAS")) {
                historique.desc.setText("Achat");
                // ADIDAS is the only key mapped to logocatsports.
                historique.iconTransfert.setImageResource(R.drawable.logocatsports);
            } else if (activityList.getReferenceInformation().contains("SUPER U")) {
                historique.desc.setText("Achat");
                // In the supermarket group, some keys have their own logos (SUPER U, CARREFOUR,
                // PROSUMA, GIFI, CASINO, CAP SUD) and the others share logocatsupermarche.
                historique.iconTransfert.setImageResource(R.drawable.logo_superu);
            } else if (activityList.getReferenceInformation().contains("CARREFOUR")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logo_carrefour);
            } else if (activityList.getReferenceInformation().contains("PROSUMA")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logo_prosuma);
            } else if (activityList.getReferenceInformation().contains("GIFI")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logo_gifi);

            } else if (activityList.getReferenceInformation().contains("JOUR DE MARCHE")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logocatsupermarche);
            } else if (activityList.getReferenceInformation().contains("CASINO")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logo_casino);
            } else if (activityList.getReferenceInformation().contains("MONOPRIX")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logocatsupermarche);
            } else if (activityList.getReferenceInformation().contains("AUCHAN")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logocatsupermarche);
            } else if (activityList.getReferenceInformation().contains("CASH CENTER")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logocatsupermarche);
            } else if (activityList.getReferenceInformation().contains("LE BON MARCHE PARIS")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logocatsupermarche);
            } else if (activityList.getReferenceInformation().contains("HAYAT")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logocatsupermarche);
            } else if (activityList.getReferenceInformation().contains("TERROIR")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logocatsupermarche);
            } else if (activityList.getReferenceInformation().contains("WHOLEFDS")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logocatsupermarche);
            } else if (activityList.getReferenceInformation().contains("NICOLAS")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logocatsupermarche);
            } else if (activityList.getReferenceInformation().contains("CAP SUD")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logo_capsud);
            } else if (activityList.getReferenceInformation().contains("Hertz")) {
                historique.desc.setText("Achat");
                // Hertz, Alamo, Avis, RENTALCARS.COM, EUROPCAR and CARRENTAL.COM share
                // logocatlocation. "Avis" is mixed case, so "AVIS" in capitals does not match it.
                historique.iconTransfert.setImageResource(R.drawable.logocatlocation);
            } else if (activityList.getReferenceInformation().contains("Alamo")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logocatlocation);
            } else if (activityList.getReferenceInformation().contains("Avis")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logocatlocation);
            } else if (activityList.getReferenceInformation().contains("RENTALCARS.COM")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logocatlocation);
            } else if (activityList.getReferenceInformation().contains("EUROPCAR")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logocatlocation);
            } else if (activityList.getReferenceInformation().contains("CARRENTAL.COM")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logocatlocation);
            } else if (activityList.getReferenceInformation().contains("PHARMACIE")) {
                historique.desc.setText("Achat");
                // The pharmacy keys get shorter from one test to the next: "PHARMACIE", "PHARMA",
                // "PHAR". A reference containing "PHARM.ANGLAISE" already contains "PHAR", so it
                // is caught before its own test, with the same logocatpharmacie drawable.
                historique.iconTransfert.setImageResource(R.drawable.logocatpharmacie);
            } else if (activityList.getReferenceInformation().contains("PHARMA")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logocatpharmacie);
            } else if (activityList.getReferenceInformation().contains("PHAR")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logocatpharmacie);
            } else if (activityList.getReferenceInformation().contains("PHARM.ANGLAISE")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logocatpharmacie);
            } else if (activityList.getReferenceInformation().contains("PHCIE")) {
                historique.desc.setText("Achat");
                // "PHCIE" covers an abbreviated spelling that contains none of the "PHAR" keys
                // above.
                historique.iconTransfert.setImageResource(R.drawable.logocatpharmacie);
            } else if (activityList.getReferenceInformation().contains("Hopital")) {
                historique.desc.setText("Achat");
                // Only the mixed-case spelling "Hopital" is matched, with no accent.
                historique.iconTransfert.setImageResource(R.drawable.logocathopital);
            } else if (activityList.getReferenceInformation().contains("HOTEL")) {
                historique.desc.setText("Achat");
                // Hotel keys share logocathotel. "HOTEL" is matched in capitals only. "Assoyam
                // beach" and "ASSOYAM BEACH" are both listed because the test is case-sensitive.
                historique.iconTransfert.setImageResource(R.drawable.logocathotel);
            } else if (activityList.getReferenceInformation().contains("WYNDHAM")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logocathotel);
            } else if (activityList.getReferenceInformation().contains("Assoyam beach")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logocathotel);
            } else if (activityList.getReferenceInformation().contains("Pullman")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logocathotel);
            } else if (activityList.getReferenceInformation().contains("Crown Plaza")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logocathotel);
            } else if (activityList.getReferenceInformation().contains("Peninsula")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logocathotel);
            } else if (activityList.getReferenceInformation().contains("Loews")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logocathotel);
            } else if (activityList.getReferenceInformation().contains("ASSOYAM BEACH")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logocathotel);
            } else if (activityList.getReferenceInformation().contains("Ivotel")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logocathotel);
            } else if (activityList.getReferenceInformation().contains("Ibis")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logocathotel);
            } else if (activityList.getReferenceInformation().contains("CINEMA")) {
                historique.desc.setText("Achat");
                // CINEMA and the lowercase key "majestic" share logocatcinema.
                historique.iconTransfert.setImageResource(R.drawable.logocatcinema);
            } else if (activityList.getReferenceInformation().contains("majestic")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logocatcinema);
            } else if (activityList.getReferenceInformation().contains("PARKING")) {
                historique.desc.setText("Achat");
                // PARKING is the only key mapped to logocatparking.
                historique.iconTransfert.setImageResource(R.drawable.logocatparking);
            } else if (activityList.getReferenceInformation().contains("BERNABE")) {
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.logocatbricolage);
            } else if (activityList.getReferenceInformation().contains("BRICOLAGE")) {
                historique.desc.setText("Achat");
                // BRICOLAGE maps to logocatbricolage.
                historique.iconTransfert.setImageResource(R.drawable.logocatbricolage);
            } else {
                // A POS purchase whose reference matches no key, including an empty reference, is
                // shown as "Achat" with the achat drawable.
                historique.desc.setText("Achat");
                historique.iconTransfert.setImageResource(R.drawable.achat);
            }
        } else if (activityList.getTransactionDesc().contains("Card Load")) {
            // This family and the next are decided by the description alone; the reference is not
            // examined. Card loads share the rechargement drawable with several other top-level
            // cases.
            historique.desc.setText("Rechargement de carte");
            historique.iconTransfert.setImageResource(R.drawable.rechargement);

        } else if (activityList.getTransactionDesc().contains("Charge Maintenance Fee")) {
            // A maintenance fee is shown with the generic autre drawable.
            historique.desc.setText("Frais de maintenance");
            historique.iconTransfert.setImageResource(R.drawable.autre);

        } else if (activityList.getTransactionDesc().contains("Denial - POS Purchase")) {
            historique.desc.setText("Achat rejeté");
            historique.iconTransfert.setImageResource(R.drawable.autre);
        }
//Retrait GAB
        else if (activityList.getTransactionDesc().contains("ATM Withdrawal - Closed Loop")) {

            // First of four ATM withdrawal chains. The two "Closed Loop" descriptions are tested
            // before the general "ATM Withdrawal", which both of them contain. The four chains map
            // the same bank keys to the same drawables, except that the first two test "BCICI" and
            // the last two test "BICICI GAB". A bank added or changed in one chain must be
            // repeated in the other three for rows to look alike.
            if (activityList.getReferenceInformation().contains("SIB")) {
                // "SIB" is tested first and is only three letters, so any reference containing
                // those capitals anywhere gets logosib before the other bank keys are tried.
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logosib);

            } else if (activityList.getReferenceInformation().contains("SGBCI")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logosgbci);

            } else if (activityList.getReferenceInformation().contains("SOCIETE GENERALE")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logosocietegenerale);

            } else if (activityList.getReferenceInformation().contains("BCICI")) {
                historique.desc.setText("Retrait GAB");
                // BCICI shares the logobnp drawable with the BNP key just below it.
                historique.iconTransfert.setImageResource(R.drawable.logobnp);

            } else if (activityList.getReferenceInformation().contains("BNP")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logobnp);

            } else if (activityList.getReferenceInformation().contains("CHASE")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.chase);

            } else if (activityList.getReferenceInformation().contains("BACI")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logobaci);

            } else if (activityList.getReferenceInformation().contains("BANK OF AMERICA")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logobankofamerica);

            } else if (activityList.getReferenceInformation().contains("BANK OF AFRICA")) {
                historique.desc.setText("Retrait GAB");
                // "BANK OF AFRICA" is tested before the shorter "BOA", and both set
                // logobanqueofafrica.
                historique.iconTransfert.setImageResource(R.drawable.logobanqueofafrica);

            } else if (activityList.getReferenceInformation().contains("BOA")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logobanqueofafrica);

            } else if (activityList.getReferenceInformation().contains("BARCLAYS")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logobarclays);

            } else if (activityList.getReferenceInformation().contains("BGFI")) {
                historique.desc.setText("Retrait GAB");
                // "BGFI" is tested before "BGFIBANK", so a reference containing "BGFIBANK" is
                // caught here; the drawable is the same either way.
                historique.iconTransfert.setImageResource(R.drawable.logobgfi);

            } else if (activityList.getReferenceInformation().contains("BGFIBANK")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logobgfi);

            } else if (activityList.getReferenceInformation().contains("BHCI")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logobhci);

            } else if (activityList.getReferenceInformation().contains("BMCE")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logobmce);

            } else if (activityList.getReferenceInformation().contains("BNI")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logobni);

            } else if (activityList.getReferenceInformation().contains("BPCE")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logobpce);

            } else if (activityList.getReferenceInformation().contains("BRIDGE BANK")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logobridgebank);

            } else if (activityList.getReferenceInformation().contains("BSIC")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logobsic);

            } else if (activityList.getReferenceInformation().contains("CAISSE EPARGNE")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logocaissedepargne);

            } else if (activityList.getReferenceInformation().contains("CAPITAL ONE")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logocapitalone);

            } else if (activityList.getReferenceInformation().contains("CORIS BANK")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logocoris);

            } else if (activityList.getReferenceInformation().contains("CREDIT AGRICOLE")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logocreditagricole);

            } else if (activityList.getReferenceInformation().contains("ECOBANK")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logoecobank);

            } else if (activityList.getReferenceInformation().contains("GROUPAMA")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logogroupama);

            } else if (activityList.getReferenceInformation().contains("HSBC")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logohsbc);

            } else if (activityList.getReferenceInformation().contains("LA POSTE")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logolaposte);

            } else if (activityList.getReferenceInformation().contains("NSIA")) {
                // NSIA is the only bank key with a different label, "Retrait GAB chez notre
                // partenaire", and it uses the logo_nsia2 drawable.
                historique.desc.setText("Retrait GAB chez notre partenaire");
                historique.iconTransfert.setImageResource(R.drawable.logo_nsia2);

            } else if (activityList.getReferenceInformation().contains("ORABANK")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logoorabank);

            } else if (activityList.getReferenceInformation().contains("PNC")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logopnc);

            } else if (activityList.getReferenceInformation().contains("SIB")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logosib);

            } else if (activityList.getReferenceInformation().contains("STANDARD CHARTERED")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logostandardchartered);

            } else if (activityList.getReferenceInformation().contains("UBA")) {
                historique.desc.setText("Retrait GAB");
                // "UBA" is a three-letter key and matches anywhere those capitals appear in the
                // reference.
                historique.iconTransfert.setImageResource(R.drawable.logouba);

            } else if (activityList.getReferenceInformation().contains("USBANK")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logousbank);

            } else if (activityList.getReferenceInformation().contains("VERSUS BANK")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logoversus);

            } else if (activityList.getReferenceInformation().contains("WELLS FARGO")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logowellsfargo);

            } else {
                historique.desc.setText("Retrait GAB");
                // An ATM withdrawal whose reference matches no bank key shows "Retrait GAB" with
                // the retraitgab drawable.
                historique.iconTransfert.setImageResource(R.drawable.retraitgab);
            }

        } else if (activityList.getTransactionDesc().contains("ATM Withdrawal Closed Loop")) {

            // Second chain, for "ATM Withdrawal Closed Loop" written without the dash. It uses the
            // same keys, order and results as the previous chain.
            if (activityList.getReferenceInformation().contains("SIB")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logosib);

            } else if (activityList.getReferenceInformation().contains("SGBCI")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logosgbci);

            } else if (activityList.getReferenceInformation().contains("SOCIETE GENERALE")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logosocietegenerale);

            } else if (activityList.getReferenceInformation().contains("BCICI")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logobnp);

            } else if (activityList.getReferenceInformation().contains("BNP")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logobnp);

            } else if (activityList.getReferenceInformation().contains("CHASE")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.chase);

            } else if (activityList.getReferenceInformation().contains("BACI")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logobaci);

            } else if (activityList.getReferenceInformation().contains("BANK OF AMERICA")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logobankofamerica);

            } else if (activityList.getReferenceInformation().contains("BANK OF AFRICA")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logobanqueofafrica);

            } else if (activityList.getReferenceInformation().contains("BOA")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logobanqueofafrica);

            } else if (activityList.getReferenceInformation().contains("BARCLAYS")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logobarclays);

            } else if (activityList.getReferenceInformation().contains("BGFI")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logobgfi);

            } else if (activityList.getReferenceInformation().contains("BGFIBANK")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logobgfi);

            } else if (activityList.getReferenceInformation().contains("BHCI")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logobhci);

            } else if (activityList.getReferenceInformation().contains("BMCE")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logobmce);

            } else if (activityList.getReferenceInformation().contains("BNI")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logobni);

            } else if (activityList.getReferenceInformation().contains("BPCE")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logobpce);

            } else if (activityList.getReferenceInformation().contains("BRIDGE BANK")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logobridgebank);

            } else if (activityList.getReferenceInformation().contains("BSIC")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logobsic);

            } else if (activityList.getReferenceInformation().contains("CAISSE EPARGNE")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logocaissedepargne);

            } else if (activityList.getReferenceInformation().contains("CAPITAL ONE")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logocapitalone);

            } else if (activityList.getReferenceInformation().contains("CORIS BANK")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logocoris);

            } else if (activityList.getReferenceInformation().contains("CREDIT AGRICOLE")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logocreditagricole);

            } else if (activityList.getReferenceInformation().contains("ECOBANK")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logoecobank);

            } else if (activityList.getReferenceInformation().contains("GROUPAMA")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logogroupama);

            } else if (activityList.getReferenceInformation().contains("HSBC")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logohsbc);

            } else if (activityList.getReferenceInformation().contains("LA POSTE")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logolaposte);

            } else if (activityList.getReferenceInformation().contains("NSIA")) {
                historique.desc.setText("Retrait GAB chez notre partenaire");
                historique.iconTransfert.setImageResource(R.drawable.logo_nsia2);

            } else if (activityList.getReferenceInformation().contains("ORABANK")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logoorabank);

            } else if (activityList.getReferenceInformation().contains("PNC")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logopnc);

            } else if (activityList.getReferenceInformation().contains("SIB")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logosib);

            } else if (activityList.getReferenceInformation().contains("STANDARD CHARTERED")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logostandardchartered);

            } else if (activityList.getReferenceInformation().contains("UBA")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logouba);

            } else if (activityList.getReferenceInformation().contains("USBANK")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logousbank);

            } else if (activityList.getReferenceInformation().contains("VERSUS BANK")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logoversus);

            } else if (activityList.getReferenceInformation().contains("WELLS FARGO")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logowellsfargo);

            } else {
                historique.desc.setText("Retrait GAB");
                // The fallback is the same as in the other ATM chains: "Retrait GAB" with
                // retraitgab.
                historique.iconTransfert.setImageResource(R.drawable.retraitgab);
            }

        } else if (activityList.getTransactionDesc().contains("ATM - Withdrawal")) {
            // Third chain, for "ATM - Withdrawal". Because of the " - ", this text does not
            // contain "ATM Withdrawal", so it needs its own test. The chain uses the longer
            // "BICICI GAB" key in place of "BCICI".
            if (activityList.getReferenceInformation().contains("SIB")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logosib);

            } else if (activityList.getReferenceInformation().contains("SGBCI")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logosgbci);

            } else if (activityList.getReferenceInformation().contains("SOCIETE GENERALE")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logosocietegenerale);

            } else if (activityList.getReferenceInformation().contains("BICICI GAB")) {
                historique.desc.setText("Retrait GAB");
                // The key includes the word GAB, so a reference reading only "BICICI" does not
                // match here and goes on to the BNP test and beyond.
                historique.iconTransfert.setImageResource(R.drawable.logobnp);

            } else if (activityList.getReferenceInformation().contains("BNP")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logobnp);

            } else if (activityList.getReferenceInformation().contains("CHASE")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.chase);

            } else if (activityList.getReferenceInformation().contains("BACI")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logobaci);

            } else if (activityList.getReferenceInformation().contains("BANK OF AMERICA")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logobankofamerica);

            } else if (activityList.getReferenceInformation().contains("BANK OF AFRICA")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logobanqueofafrica);

            } else if (activityList.getReferenceInformation().contains("BOA")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logobanqueofafrica);

            } else if (activityList.getReferenceInformation().contains("BARCLAYS")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logobarclays);

            } else if (activityList.getReferenceInformation().contains("BGFI")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logobgfi);

            } else if (activityList.getReferenceInformation().contains("BGFIBANK")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logobgfi);

            } else if (activityList.getReferenceInformation().contains("BHCI")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logobhci);

            } else if (activityList.getReferenceInformation().contains("BMCE")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logobmce);

            } else if (activityList.getReferenceInformation().contains("BNI")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logobni);

            } else if (activityList.getReferenceInformation().contains("BPCE")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logobpce);

            } else if (activityList.getReferenceInformation().contains("BRIDGE BANK")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logobridgebank);

            } else if (activityList.getReferenceInformation().contains("BSIC")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logobsic);

            } else if (activityList.getReferenceInformation().contains("CAISSE EPARGNE")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logocaissedepargne);

            } else if (activityList.getReferenceInformation().contains("CAPITAL ONE")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logocapitalone);

            } else if (activityList.getReferenceInformation().contains("CORIS BANK")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logocoris);

            } else if (activityList.getReferenceInformation().contains("CREDIT AGRICOLE")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logocreditagricole);

            } else if (activityList.getReferenceInformation().contains("ECOBANK")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logoecobank);

            } else if (activityList.getReferenceInformation().contains("GROUPAMA")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logogroupama);

            } else if (activityList.getReferenceInformation().contains("HSBC")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logohsbc);

            } else if (activityList.getReferenceInformation().contains("LA POSTE")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logolaposte);

            } else if (activityList.getReferenceInformation().contains("NSIA")) {
                historique.desc.setText("Retrait GAB chez notre partenaire");
                historique.iconTransfert.setImageResource(R.drawable.logo_nsia2);

            } else if (activityList.getReferenceInformation().contains("ORABANK")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logoorabank);

            } else if (activityList.getReferenceInformation().contains("PNC")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logopnc);

            } else if (activityList.getReferenceInformation().contains("SIB")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logosib);

            } else if (activityList.getReferenceInformation().contains("STANDARD CHARTERED")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logostandardchartered);

            } else if (activityList.getReferenceInformation().contains("UBA")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logouba);

            } else if (activityList.getReferenceInformation().contains("USBANK")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logousbank);

            } else if (activityList.getReferenceInformation().contains("VERSUS BANK")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logoversus);

            } else if (activityList.getReferenceInformation().contains("WELLS FARGO")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logowellsfargo);

            } else {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.retraitgab);
            }

        } else if (activityList.getTransactionDesc().contains("ATM Withdrawal")) {

            // General withdrawal chain. It is reached by any description containing "ATM
            // Withdrawal" that neither Closed Loop test took, and it repeats the bank list of the
            // "ATM - Withdrawal" chain.
            if (activityList.getReferenceInformation().contains("SIB")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logosib);

            } else if (activityList.getReferenceInformation().contains("SGBCI")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logosgbci);

            } else if (activityList.getReferenceInformation().contains("SOCIETE GENERALE")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logosocietegenerale);

            } else if (activityList.getReferenceInformation().contains("BICICI GAB")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logobnp);

            } else if (activityList.getReferenceInformation().contains("BNP")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logobnp);

            } else if (activityList.getReferenceInformation().contains("CHASE")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.chase);

            } else if (activityList.getReferenceInformation().contains("BACI")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logobaci);

            } else if (activityList.getReferenceInformation().contains("BANK OF AMERICA")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logobankofamerica);

            } else if (activityList.getReferenceInformation().contains("BANK OF AFRICA")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logobanqueofafrica);

            } else if (activityList.getReferenceInformation().contains("BOA")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logobanqueofafrica);

            } else if (activityList.getReferenceInformation().contains("BARCLAYS")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logobarclays);

            } else if (activityList.getReferenceInformation().contains("BGFI")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logobgfi);

            } else if (activityList.getReferenceInformation().contains("BGFIBANK")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logobgfi);

            } else if (activityList.getReferenceInformation().contains("BHCI")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logobhci);

            } else if (activityList.getReferenceInformation().contains("BMCE")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logobmce);

            } else if (activityList.getReferenceInformation().contains("BNI")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logobni);

            } else if (activityList.getReferenceInformation().contains("BPCE")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logobpce);

            } else if (activityList.getReferenceInformation().contains("BRIDGE BANK")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logobridgebank);

            } else if (activityList.getReferenceInformation().contains("BSIC")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logobsic);

            } else if (activityList.getReferenceInformation().contains("CAISSE EPARGNE")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logocaissedepargne);

            } else if (activityList.getReferenceInformation().contains("CAPITAL ONE")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logocapitalone);

            } else if (activityList.getReferenceInformation().contains("CORIS BANK")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logocoris);

            } else if (activityList.getReferenceInformation().contains("CREDIT AGRICOLE")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logocreditagricole);

            } else if (activityList.getReferenceInformation().contains("ECOBANK")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logoecobank);

            } else if (activityList.getReferenceInformation().contains("GROUPAMA")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logogroupama);

            } else if (activityList.getReferenceInformation().contains("HSBC")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logohsbc);

            } else if (activityList.getReferenceInformation().contains("LA POSTE")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logolaposte);

            } else if (activityList.getReferenceInformation().contains("NSIA")) {
                historique.desc.setText("Retrait GAB chez notre partenaire");
                historique.iconTransfert.setImageResource(R.drawable.logo_nsia2);

            } else if (activityList.getReferenceInformation().contains("ORABANK")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logoorabank);

            } else if (activityList.getReferenceInformation().contains("PNC")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logopnc);

            } else if (activityList.getReferenceInformation().contains("SIB")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logosib);

            } else if (activityList.getReferenceInformation().contains("STANDARD CHARTERED")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logostandardchartered);

            } else if (activityList.getReferenceInformation().contains("UBA")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logouba);

            } else if (activityList.getReferenceInformation().contains("USBANK")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logousbank);

            } else if (activityList.getReferenceInformation().contains("VERSUS BANK")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logoversus);

            } else if (activityList.getReferenceInformation().contains("WELLS FARGO")) {
                historique.desc.setText("Retrait GAB");
                historique.iconTransfert.setImageResource(R.drawable.logowellsfargo);

            } else {
                historique.desc.setText("Retrait GAB");
                // Like the other ATM chains, the fallback gives "Retrait GAB" with the retraitgab
                // drawable.
                historique.iconTransfert.setImageResource(R.drawable.retraitgab);
            }

        }//Fin Retrait GAB
        else if (activityList.getTransactionDesc().contains("ATM Balance Inquiry")) {
            // A balance enquiry does not contain "ATM Withdrawal", so it reaches this test. The
            // reference is not examined.
            historique.desc.setText("GAB - Demande de solde");
            historique.iconTransfert.setImageResource(R.drawable.autre);

        } else if (activityList.getTransactionDesc().contains("Original Credit Transaction")) {
            // A credit transaction is labelled as a credit to the account and uses the
            // rechargement drawable, shared with card loads.
            historique.desc.setText("Opération à votre crédit");
            historique.iconTransfert.setImageResource(R.drawable.rechargement);

        } else if (activityList.getTransactionDesc().contains("Card Replacement - Employer Issued")) {
            // A card replacement issued by the employer also uses the rechargement drawable.
            historique.desc.setText("Remplacement de carte");
            historique.iconTransfert.setImageResource(R.drawable.rechargement);

        } else {
            // Any description that matched no test above, including an empty one, gets this
            // generic label. Because every path ends in a branch that sets both desc and
            // iconTransfert, no recycled row keeps the previous record's label or icon.
            historique.desc.setText("Opération sur votre compte");
            historique.iconTransfert.setImageResource(R.drawable.rechargement);
        }
    }

    // Inserts a space before every group of three digits in the integer part
    String formatSold(String montant) {
        // Parsing comes first, so text that is not a number throws NumberFormatException and null
        // throws NullPointerException before any splitting is done.
        double solde_double = Double.parseDouble(montant);
        // Any spelling of zero, such as "0", "0.00" or "-0", compares equal to 0 and is returned
        // exactly as given.
        if (solde_double == 0)
            return montant;
        // split takes a regular expression, so the dot must be escaped; an unescaped "." would
        // match every character. For example, "12345.67" splits into "12345" and "67", and "12345"
        // gives a single part.
        String[] parts = montant.split("\\.");

        String integerPart = parts[0];
        // taille counts every character of the integer part, so any leading sign is included in
        // the count.
        int taille = integerPart.length();
        // Integer parts of one to three characters are returned unchanged, fraction included. For
        // example, "999.5" comes back as "999.5".
        if (taille < 4)
            return montant;
        // taille / 3 is integer division, so 5 gives 1 and 6 gives 2.
        int maxGroups = taille / 3;
        // Collects the integer characters in order, with a space appended after each character
        // that ends a group.
        StringBuilder buffer = new StringBuilder();
        // groupIndex numbers the next space to place. It starts at 1, the space just before the
        // last three digits.
        int groupIndex = 1;
        for (int i = 0; i < taille; i++) {

            // A space is appended after the character at index taille - groupIndex*3 - 1, and
            // groupIndex then advances to the next group. For "12345" the only target is index 1,
            // giving "12 345". For "123456" the first target is index 2, giving "123 456".
            // maxGroups caps how many spaces can be inserted.
            if (((groupIndex > maxGroups) || (taille - (groupIndex * 3) - 1 != i))) {
                // Characters that do not end a group are copied unchanged.
                buffer.append(integerPart.charAt(i));
                continue;
            }
            // Moves on to the next space position, three characters further left, once the current
            // one has been placed.
            groupIndex = groupIndex + 1;
            // Adding a char and a String concatenates them, so the digit is appended followed by a
            // space. It does not produce a numeric sum.
            buffer.append(integerPart.charAt(i) + " ");
        }
        String decimal = "";
        if (parts.length > 1)
            decimal = "." + (parts[1].substring(0, 2));
        return buffer.toString();

    }


    /**
     * The size is read from the shared list on every call. RecyclerView uses it to decide which
     * positions it asks onBindViewHolder to fill.
     */
    @Override
    public int getItemCount() {
        // A null list makes this line throw NullPointerException.
        return list.size();
    }

    /**
     * A static nested class, so it holds no reference to the adapter. It looks up a row's views
     * once per inflated row, and each later bind only writes to these fields.
     */
    static class ViewHolderHistorique extends RecyclerView.ViewHolder {

        /**
         * Package-visible so that onBindViewHolder can set text on these fields directly. desc and
         * the icon are rewritten on every bind.
         */
        TextView baseAmount, date, desc, ref, balance, fee;
        CircleImageView iconTransfert;


        /**
         * listener is the adapter's mListener at the time this row was created, and may be null.
         */
        public ViewHolderHistorique(@NonNull View itemView, final OnItemClickListener listener) {
            super(itemView);

            // Each ID must exist in item_historique with a matching type. If an ID is missing,
            // findViewById returns null and the first setText on that field during bind throws
            // NullPointerException.
            baseAmount = (TextView) itemView.findViewById(R.id.historique_BaseAmount);
            date = (TextView) itemView.findViewById(R.id.historique_TransactionDate);
            desc = (TextView) itemView.findViewById(R.id.historique_TransactionDesc);
            ref = (TextView) itemView.findViewById(R.id.historique_transactionRef);
            balance = (TextView) itemView.findViewById(R.id.historique_balance);
            fee = (TextView) itemView.findViewById(R.id.historique_fee);
            // CircleImageView comes from the hdodenhof library. Its drawable is set with
            // setImageResource on every bind.
            iconTransfert = (CircleImageView) itemView.findViewById(R.id.iconTransfert);

            // One click handler is set per holder and lasts as long as the holder. It works out
            // the position when the tap happens rather than storing a position at bind time, so
            // the value stays correct after items move.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // getAdapterPosition gives the row's current position in the adapter, or
                        // NO_POSITION when the item has been removed or an update is still
                        // pending.
                        int position = getAdapterPosition();
                        // NO_POSITION is -1, so this check keeps the listener from receiving an
                        // index that cannot be used with the list.
                        if (position != RecyclerView.NO_POSITION){
                            listener.onItemClick(position);
                        }
                    }
                }
            });
        }

    }
}
