/*
 * Lets a customer pay a merchant reached through a QR code: the intent carries both parties'
 * identities, the customer types the bill amount, and the screen derives the total shown on the
 * pay button. There are three optional adjustments: a percentage tip stepped by plus and moins, a
 * freely typed extra amount in votreMontant, and a split dialog that replaces the bill with this
 * payer's share. Each of them resets the tip fields or clears the extra amount, so the tip and the
 * extra amount do not both count. Amounts are shown with a plain space as the thousands separator,
 * and every reader strips spaces before parsing. Pressing pay posts the payer's id and phone to a
 * server endpoint. When the reply's msg is 1, saveTransfert builds the transfer record from the
 * same fields.
 */
package caldania.com.apaymbusiness.Activity.QrCode;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import caldania.com.apaymbusiness.App.AppController;
import caldania.com.apaymbusiness.Model.TransfertMontant;
import caldania.com.apaymbusiness.R;
import caldania.com.apaymbusiness.Utils.Func;

/**
 * Screen state lives in fields shared by onCreate's listeners, the split dialog and the plus and
 * moins methods; all of them write the same pay button text.
 */
public class QrCodePartenairePaymentActivity extends AppCompatActivity {

    Toolbar toolbar;
    LinearLayout loadGone;
    MaterialEditText montantConso;
    MaterialEditText votreMontant;
    LinearLayout arrowDown;
    LinearLayout arrowUp;
    LinearLayout boxPourBoire;
    Button transfert;
    /**
     * Current tip percentage used by plus and moins. It is reset to 0 whenever the bill, the extra
     * amount or the split changes.
     */
    int val;
    /**
     * Total number of guests in the split dialog. It starts at 1 and is set back to 1 when a split
     * is applied.
     */
    int guestCount;
    /**
     * How many of those guests this payer covers. The dialog buttons keep it between 1 and
     * guestCount.
     */
    int coveredGuestCount;
    /**
     * Merchant's id, parsed from the idReceiver extra; it becomes the transfer's destination.
     */
    int idReceiver;
    String receiverAvatar;
    /**
     * Stored in the transfer record through setLast4digit.
     */
    String receiverChiffre;
    String receiverNom;
    String receiverPrenom;
    String receiverTel;
    String avatar;
    String nom;
    String prenom;
    String email;
    String chiffre;
    /**
     * Payer's phone number, sent as celClient in the pay request.
     */
    String mClientCel;
    /**
     * Raw string form of the payer's id as it arrives in the intent; mCustomerID holds its parsed
     * int.
     */
    String mId;
    ProgressDialog progressDialog;
    TextView pluspercent;
    TextView pourboirePercent;
    TextView montantPercentPourboire;
    LinearLayout percentplus;
    LinearLayout percentmoins;
    Button diviseur;
    TextView merchantName;
    /**
     * Payer's id as an int. It is sent as idClient and used as the transfer's source.
     */
    int mCustomerID;
    String fullName;
    String idclient;
    private static final String TAG = "";


    /**
     * Reads both parties from the intent, wires the views and installs every listener; nothing is
     * sent to the server until the pay button is pressed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code_partenaire_payment);

        toolbar =  (Toolbar) findViewById(R.id.toolbar);
        loadGone = (LinearLayout) findViewById(R.id.loadGone);
        merchantName = (TextView) findViewById(R.id.merchantName);

        val = 0;
        guestCount = 1;
        coveredGuestCount = 1;
        Intent i = getIntent();
        // idReceiver and mCustomerID must arrive as decimal strings. Integer.parseInt throws
        // NumberFormatException on a missing or non-numeric extra, and the activity then fails to
        // start.
        idReceiver = Integer.parseInt(i.getStringExtra("idReceiver"));
        receiverAvatar = i.getStringExtra("receiverAvatar");
        receiverChiffre = i.getStringExtra("receiverChiffre");
        receiverNom = i.getStringExtra("receiverNom");
        receiverPrenom = i.getStringExtra("receiverPrenom");
        receiverTel = i.getStringExtra("receiverTel");
        mId = i.getStringExtra("mCustomerID");
        mCustomerID = Integer.parseInt(mId);
        avatar = i.getStringExtra("avatar");
        nom = i.getStringExtra("nom");
        prenom = i.getStringExtra("prenom");
        email = i.getStringExtra("email");
        chiffre = i.getStringExtra("chiffre");
        mClientCel = i.getStringExtra("numCel");

        Log.d(TAG, "onCreate: " + idReceiver);
        Log.d(TAG, "onCreate: " + receiverAvatar);
        Log.d(TAG, "onCreate: " + receiverChiffre);
        Log.d(TAG, "onCreate: " + receiverNom);
        Log.d(TAG, "onCreate: " + receiverPrenom);
        Log.d(TAG, "onCreate: " + receiverTel);
        Log.d(TAG, "onCreate:------------------- ");
        Log.d(TAG, "onCreate: " + mCustomerID);
        Log.d(TAG, "onCreate: " + avatar);
        Log.d(TAG, "onCreate: " + nom);
        Log.d(TAG, "onCreate: " + prenom);
        Log.d(TAG, "onCreate: " + email);
        Log.d(TAG, "onCreate: " + chiffre);
        Log.d(TAG, "onCreate: " + mClientCel);

        //Set the Action toolbar
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle("Marchant");

        // Shows the merchant's last name in capitals, followed by the first name lower-cased and
        // passed to Func.toFirstCharUpperAll. receiverNom and receiverPrenom must be present, or
        // the case conversions throw.
        merchantName.setText(receiverNom.toUpperCase() +" "+ Func.toFirstCharUpperAll(receiverPrenom.toLowerCase()));

        montantConso = (MaterialEditText) findViewById(R.id.montantConso);
        votreMontant = (MaterialEditText) findViewById(R.id.votreMontant);
        pourboirePercent = (TextView) findViewById(R.id.pourboirePercent);
        montantPercentPourboire = (TextView) findViewById(R.id.montantPercentPourboire);
        arrowDown = (LinearLayout) findViewById(R.id.arrowDown);
        arrowUp = (LinearLayout) findViewById(R.id.arrowUp);
        percentmoins = (LinearLayout) findViewById(R.id.percentmoins);
        percentplus = (LinearLayout) findViewById(R.id.percentplus);
        pluspercent = (TextView) findViewById(R.id.pluspercent);
        boxPourBoire = (LinearLayout) findViewById(R.id.boxPourBoire);
        transfert = (Button) findViewById(R.id.BT_TransMontant_Yes);
        diviseur = (Button) findViewById(R.id.diviseur);


        /**
        * Click Listenner to get arrow display
         */

        arrowDown.setOnClickListener(new View.OnClickListener() {
                                         // Expands the tip panel. The two arrows swap visibility,
                                         // so only one of them is shown at a time.
                                         @Override
                                         public void onClick(View v) {
                                             boxPourBoire.setVisibility(View.VISIBLE);
                                             arrowUp.setVisibility(View.VISIBLE);
                                             arrowDown.setVisibility(View.GONE);
                                         }
                                     }

        );

        // Collapses the tip panel and restores the down arrow. The tip values already applied stay
        // in effect.
        arrowUp.setOnClickListener(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View v) {
                                           boxPourBoire.setVisibility(View.GONE);
                                           arrowDown.setVisibility(View.VISIBLE);
                                           arrowUp.setVisibility(View.GONE);
                                       }
                                   }

        );

        // Disable the add button
        diviseur.setEnabled(false);
        // Disable the percentage button
        percentplus.setEnabled(false);
        // These controls stay disabled until montantConso holds text, and its watcher toggles
        // them. The split dialog and the tip computations parse that field and would throw on an
        // empty string.
        percentmoins.setEnabled(false);

        //Reagir quand on click sur le boutton de diviseur
        diviseur.setOnClickListener(new View.OnClickListener() {
                                        // Opens the split dialog first, then clears the tip and
                                        // the extra amount. The dialog has already read
                                        // montantConso, so these resets only affect the fields
                                        // behind it.
                                        @Override
                                        public void onClick(View v) {
                                            showDiviseurDiolog();
                                            val = 0;
                                            montantPercentPourboire.setText("0");
                                            pluspercent.setText("0");
                                            votreMontant.setText("");
                                        }
                                    }
        );

        //Traitement de l'evenement sur le montant conso
        montantConso.addTextChangedListener(new TextWatcher(){

            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            // Reformats the bill with grouping spaces and restarts the tip state. Example: typing
            // 12500 turns the field into 12 500, sets the tip fields to 0 and the button to PAYER
            // 12 500 F.
            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                if(!str.isEmpty()) {
                    // The listener is detached while its own setText runs. Otherwise setText would
                    // call afterTextChanged again and recurse without end.
                    montantConso.removeTextChangedListener(this);

                    if(!s.toString().isEmpty()){
                        diviseur.setEnabled(true);
                        percentplus.setEnabled(true);
                        percentmoins.setEnabled(true);
                    }

                    // Removes the grouping spaces added on the previous pass so the digits parse.
                    // Any other non-digit character makes Long.parseLong throw.
                    String cleanString = str.contains(" ")? str.replaceAll(" ", ""): str;
                    Long parsed = Long.parseLong(cleanString);

                    // Locale.FRANCE groups thousands with a character other than a plain space.
                    // Forcing a plain space lets every reader in this class remove it with a
                    // simple space replacement.
                    DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.FRANCE);
                    DecimalFormatSymbols symbols = formatter.getDecimalFormatSymbols();
                    symbols.setGroupingSeparator(' ');
                    formatter.setDecimalFormatSymbols(symbols);
                    String formatted = formatter.format(parsed);

                    montantConso.setText(formatted);
                    // A new bill invalidates any tip computed from the old one, so the percentage
                    // and the tip amount go back to 0.
                    val = 0;
                    montantPercentPourboire.setText("0");
                    pluspercent.setText("0");
                    pourboirePercent.setText("0");
                    transfert.setText("PAYER "+formatted+" F");
                    // Moves the cursor to the end. Without this, setText leaves it at the start
                    // and the next digit would land in front of the existing ones.
                    montantConso.setSelection(montantConso.getText().length());

                    // to avoid looping this listener,
                    montantConso.addTextChangedListener(this);
                } else {
                    // When the field is emptied, the split and tip controls are disabled, while
                    // the tip and button texts keep their last values.
                    diviseur.setEnabled(false);
                    percentplus.setEnabled(false);
                    percentmoins.setEnabled(false);
                }

            }
        });

        //Traitement de l'evenement sur le montant personnalisé
        votreMontant.addTextChangedListener(new TextWatcher(){

            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            // Adds a freely typed extra amount on top of the bill, in place of any percentage tip.
            // Example: a bill of 12 500 plus 2000 gives PAYER 14 500 F, with the tip fields back
            // at 0.
            @Override
            public void afterTextChanged(Editable s) {
                // The listener is detached before the check and re-attached after it in every
                // case. Empty text, such as when plus or moins clear this field, passes through
                // without touching the tip.
                votreMontant.removeTextChangedListener(this);
                if(!s.toString().trim().isEmpty()){
                    String str = s.toString();
                    String cleanString = str.contains(" ")? str.replaceAll(" ", ""): str;
                    Long parsed = Long.parseLong(cleanString);

                    DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.FRANCE);
                    DecimalFormatSymbols symbols = formatter.getDecimalFormatSymbols();
                    symbols.setGroupingSeparator(' ');
                    formatter.setDecimalFormatSymbols(symbols);
                    String formatted = formatter.format(parsed);

                    votreMontant.setText(formatted);
                    votreMontant.setSelection(votreMontant.getText().length());

                    // affichage dans le camp new price sans les espace
                    String consoStr = montantConso.getText().toString().replace(" ", "");
                    // An empty bill counts as 0 here, so an extra amount alone still updates the
                    // button.
                    Long MontaipartiConso = Long.parseLong(consoStr.isEmpty()? "0" : consoStr);
                    Long montaitTotalTransfert = (parsed + MontaipartiConso);
                    String montaitTotalTransfertStr = String.valueOf(montaitTotalTransfert);
                    val = 0;
                    pluspercent.setText("0");
                    pourboirePercent.setText("0");
                    montantPercentPourboire.setText("0");
                    Long montaitTotalTransfertInt = Long.parseLong(montaitTotalTransfertStr);

                    // Same plain-space formatting as the field itself, applied to the bill plus
                    // the extra amount.
                    DecimalFormat formatter2 = (DecimalFormat) NumberFormat.getInstance(Locale.FRANCE);
                    DecimalFormatSymbols symbols2 = formatter2.getDecimalFormatSymbols();
                    symbols2.setGroupingSeparator(' ');
                    formatter2.setDecimalFormatSymbols(symbols2);
                    String formatted2 = formatter2.format(montaitTotalTransfertInt);
                    transfert.setText("PAYER "+formatted2+" F");
                }

                // to avoid looping this listener,
                votreMontant.addTextChangedListener(this);
            }

        });

        /**
         * Traitement du Bouton payer
         */
        transfert.setOnClickListener(new View.OnClickListener() {
            // Does nothing without a bill amount. The total is only logged here; saveTransfert
            // recomputes it from the same fields once the server answers.
            @Override
            public void onClick(View v) {
                String montantStr = montantConso.getText().toString().trim().replace(" ", "");
                String percentStr = montantPercentPourboire.getText().toString().trim().replace(" ", "");
                String votreMontantEdtStr = votreMontant.getText().toString().trim().replace(" ", "");
                votreMontantEdtStr = votreMontantEdtStr.isEmpty()? "0":votreMontantEdtStr;
                if (montantStr.isEmpty()) {
                    return;
                }

                //total à payer
                int totalpaye = Integer.parseInt(votreMontantEdtStr)+Integer.parseInt(montantStr)+Integer.parseInt(percentStr);

                Log.d(TAG, "onClick: "+ String.valueOf(totalpaye));

                //Cette requette sert à recuperer le code de validation apprès transfert
                loadGone.setVisibility(View.VISIBLE);
                // POSTs form parameters through Volley. The reply must be a JSON object whose
                // integer msg equals 1 for the payment to continue.
                StringRequest req = new StringRequest(Request.Method.POST, "https://pay.example/service/Controllers/tbl_client.ctrl.php?task=smsTransfert", new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try{
                            //2. convert the json string to json object
                            JSONObject myJson = new JSONObject(response);
                            //3. From the json object get the values
                            int code = myJson.getInt("msg");
                            Log.d(TAG, "onResponse: "+response);
                            // Only msg 1 proceeds. Any other integer is reported with an alert and
                            // ends the attempt.
                            if (code == 1) {
                                saveTransfert();
                            }else {
                                Func.showAlert("Veuillez réessayer \nLe code n'as pas été envoyer",getApplicationContext());
                                loadGone.setVisibility(View.GONE);
                            }

                        }catch (JSONException e){
                            // Reached when the reply is not JSON or when msg is missing or not an
                            // integer.
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(),"Réessayer SVP", Toast.LENGTH_SHORT).show();
                            loadGone.setVisibility(View.GONE);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network or HTTP error: shows the same retry toast and hides the loader.
                        Toast.makeText(getApplicationContext(),"Réessayer SVP", Toast.LENGTH_SHORT).show();
                        loadGone.setVisibility(View.GONE);
                    }
                }){
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        // Form body of the POST: the payer's id as text and the payer's phone
                        // number.
                        Map<String, String> map = new HashMap<>();
                        map.put("idClient", mCustomerID+"");
                        map.put("celClient", mClientCel);
                        return map;
                    }
                };

                // Queued on the app-wide request queue. Volley runs the callbacks later on the
                // main thread, after onClick has returned.
                AppController.getInstance().addToRequestQueue(req);




            }
        });



    }// Fin Oncreate

    /**
     * Prépare les données de la transaction
     */
    void saveTransfert(){
        //Declaration des variables
        String montantStr = montantConso.getText().toString().trim().replace(" ", "");
        // Reads the same three fields as the pay button. montantPercentPourboire holds the tip
        // amount in F, not the percentage, and that amount is what the memo reports.
        String percentStr = montantPercentPourboire.getText().toString().trim().replace(" ", "");
        String votreMontantEdtStr = votreMontant.getText().toString().trim().replace(" ", "");


        String memoStr = "PCM Paiement chez le marchant avec un pourboire de "+percentStr+" F";
        String memoStr2 = "PCM Paiement chez le marchant "+receiverNom + " " + receiverPrenom+" avec un pourboire de "+percentStr+" F";

        //total à payer
        int totalpaye = Integer.parseInt(votreMontantEdtStr.isEmpty()? "0":votreMontantEdtStr)+Integer.parseInt(montantStr)+Integer.parseInt(percentStr);
        String smsMontant = String.valueOf(totalpaye);
        // The int total goes through its string form into a double for the transfer record.
        // Example: 13750 becomes 13750.0.
        double smsMontatInt = Double.parseDouble(smsMontant);

        // Transfer record: the payer as source, the merchant as destination, the total amount,
        // receiverChiffre, and the shorter memo.
        TransfertMontant transf = new TransfertMontant();
        transf.setFromCustomer(mCustomerID);
        transf.setToCustomer(idReceiver);
        transf.setMontant(smsMontatInt);
        transf.setLast4digit(receiverChiffre);
        transf.setMemo(memoStr);

    }

    /**
     * Methode de la lecture du dialog annexe pour le calcul du diviseur
     */

    private void showDiviseurDiolog() {
        // Split dialog. guestCount is the number of guests (nbPerson) and coveredGuestCount is how
        // many of them this payer covers (nbConvives). The shared amount is montant / guests *
        // covered, using integer division.
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
        // A fresh view is inflated on each call. guestCount and coveredGuestCount are 1 on entry:
        // onCreate sets them, and the repartition button, the only shown way to close this dialog,
        // restores them.
        View mView = getLayoutInflater().inflate(R.layout.addition_layout,null);

        //Remplissage des composant de la vue
        mBuilder.setView(mView);
        //Boite de dialog
        AlertDialog dialog = mBuilder.create();
        //les composants du layout
        TextView montPayer = (TextView)mView.findViewById(R.id.montPayer);
        TextView montantPayer = (TextView)mView.findViewById(R.id.montantPayer);
        TextView montantPayerTotalConvive = (TextView)mView.findViewById(R.id.totalMontant);
        LinearLayout pconvives = (LinearLayout) mView.findViewById(R.id.pConvives);
        LinearLayout mconvives = (LinearLayout) mView.findViewById(R.id.mConvives);
        LinearLayout plus = (LinearLayout) mView.findViewById(R.id.plus);
        LinearLayout moins = (LinearLayout) mView.findViewById(R.id.moins);
        final TextView nbconvives = (TextView) mView.findViewById(R.id.nbConvives);
        final TextView nbconvives2 = (TextView)mView.findViewById(R.id.nbPerson);

        //Bouton repartition convives
        Button reportionConvives = (Button)mView.findViewById(R.id.repartitions);

        //Desactiver le bouton -
        mconvives.setEnabled(false);


        //Afficher le montant du diviseur dans la view
        String montantpartage = montantConso.getText().toString().replace(" ","");
        // The bill as an int. It is final so the listeners below can capture it, which means later
        // edits to montantConso do not reach an open dialog.
        final int montant = Integer.parseInt(montantpartage);

        String montantpartageStr = String.valueOf(montantpartage);
        Long parsedmontantpartage = Long.parseLong(montantpartageStr);

        DecimalFormat formatterdemontantpartage = (DecimalFormat) NumberFormat.getInstance(Locale.FRANCE);
        DecimalFormatSymbols symbolsdemontantpartage = formatterdemontantpartage.getDecimalFormatSymbols();
        symbolsdemontantpartage.setGroupingSeparator(' ');
        formatterdemontantpartage.setDecimalFormatSymbols(symbolsdemontantpartage);
        String formattedmontantpartage= formatterdemontantpartage.format(parsedmontantpartage);

        // All three amount views start at the full bill, which is the share for one guest covering
        // one share.
        montPayer.setText(formattedmontantpartage);
        montantPayerTotalConvive.setText(formattedmontantpartage);
        montantPayer.setText(formattedmontantpartage);

        //Ajout du nombre de convive
        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adding a guest shrinks the share. Example: a bill of 10 000 with 3 guests and 2
                // covered gives 10000/3 = 3333, times 2 = 6 666; the remainder is dropped before
                // multiplying.
                guestCount = guestCount + 1;
                String guestCountText = String.valueOf(guestCount);
                nbconvives2.setText(guestCountText);

                //calcul du diviseur
                String shareAmount = String.valueOf(montant/guestCount*coveredGuestCount);
                Long parsedmontant = Long.parseLong(shareAmount);

                //Ajout de l'espace pour la formatation

                DecimalFormat formatterdemontant = (DecimalFormat) NumberFormat.getInstance(Locale.FRANCE);
                DecimalFormatSymbols symbolsdemontant = formatterdemontant.getDecimalFormatSymbols();
                symbolsdemontant.setGroupingSeparator(' ');
                formatterdemontant.setDecimalFormatSymbols(symbolsdemontant);
                String formattedmontant = formatterdemontant.format(parsedmontant);

                montantPayer.setText(formattedmontant);
            }
        });

        //Retrait du nombre de convive
        moins.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guests never drop below 1, which also keeps the divisor non-zero.
                guestCount = guestCount - 1;
                if(guestCount <= 1) {
                    guestCount = 1;
                    String guestCountText = String.valueOf(guestCount);
                    nbconvives2.setText(guestCountText);
                    //calcul du diviseur
                    String shareAmount = String.valueOf(montant/guestCount*Math.min(guestCount, coveredGuestCount));
                    Long parsedmontant = Long.parseLong(shareAmount);

                    //Ajout de l'espace pour la formatation

                    DecimalFormat formatterdemontant = (DecimalFormat) NumberFormat.getInstance(Locale.FRANCE);
                    DecimalFormatSymbols symbolsdemontant = formatterdemontant.getDecimalFormatSymbols();
                    symbolsdemontant.setGroupingSeparator(' ');
                    formatterdemontant.setDecimalFormatSymbols(symbolsdemontant);
                    String formattedmontant = formatterdemontant.format(parsedmontant);

                    montantPayer.setText(formattedmontant);
                }else {
                    String guestCountText = String.valueOf(guestCount);
                    nbconvives2.setText(guestCountText);
                    //calcul du diviseur
                    String shareAmount = String.valueOf(montant/guestCount*Math.min(guestCount, coveredGuestCount));
                    Long parsedmontant = Long.parseLong(shareAmount);

                    //Ajout de l'espace pour la formatation

                    DecimalFormat formatterdemontant = (DecimalFormat) NumberFormat.getInstance(Locale.FRANCE);
                    DecimalFormatSymbols symbolsdemontant = formatterdemontant.getDecimalFormatSymbols();
                    symbolsdemontant.setGroupingSeparator(' ');
                    formatterdemontant.setDecimalFormatSymbols(symbolsdemontant);
                    String formattedmontant = formatterdemontant.format(parsedmontant);

                    montantPayer.setText(formattedmontant);
                }
                // Covered guests cannot exceed the number of guests. When removing a guest passes
                // the covered count, both the field and its label follow it down. Example: 3
                // guests all covered, then minus, gives 2 and 2.
                if (coveredGuestCount > guestCount) {
                    coveredGuestCount = guestCount;
                    nbconvives.setText(String.valueOf(guestCount));
                }

            }
        });
        //Elargir le nombre de convive qui vont payer
        pconvives.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Raising the covered count grows this payer's share. Once more than one guest is
                // covered, the minus-covered button is enabled.
                coveredGuestCount = coveredGuestCount + 1;
                int nbp = Integer.parseInt(nbconvives2.getText().toString());
                // A payer cannot cover more guests than there are. The cap is read from the
                // displayed guest count, which plus/moins keep equal to guestCount.
                if(coveredGuestCount > nbp) {
                    coveredGuestCount = nbp;
                    String coveredGuestCountText = String.valueOf(coveredGuestCount);
                    nbconvives.setText(coveredGuestCountText);
                    //calcul du diviseur
                    String shareAmount = String.valueOf(montant/nbp*coveredGuestCount);
                    Long parsedmontant = Long.parseLong(shareAmount);

                    //Ajout de l'espace pour la formatation

                    DecimalFormat formatterdemontant = (DecimalFormat) NumberFormat.getInstance(Locale.FRANCE);
                    DecimalFormatSymbols symbolsdemontant = formatterdemontant.getDecimalFormatSymbols();
                    symbolsdemontant.setGroupingSeparator(' ');
                    formatterdemontant.setDecimalFormatSymbols(symbolsdemontant);
                    String formattedmontant = formatterdemontant.format(parsedmontant);

                    montantPayer.setText(formattedmontant);
                    if (coveredGuestCount >1){
                        mconvives.setEnabled(true);
                    }

                }else {
                    String coveredGuestCountText = String.valueOf(coveredGuestCount);
                    nbconvives.setText(coveredGuestCountText);
                    //calcul du diviseur
                    String shareAmount = String.valueOf(montant/nbp*coveredGuestCount);
                    Long parsedmontant = Long.parseLong(shareAmount);

                    //Ajout de l'espace pour la formatation

                    DecimalFormat formatterdemontant = (DecimalFormat) NumberFormat.getInstance(Locale.FRANCE);
                    DecimalFormatSymbols symbolsdemontant = formatterdemontant.getDecimalFormatSymbols();
                    symbolsdemontant.setGroupingSeparator(' ');
                    formatterdemontant.setDecimalFormatSymbols(symbolsdemontant);
                    String formattedmontant = formatterdemontant.format(parsedmontant);

                    montantPayer.setText(formattedmontant);
                    if (coveredGuestCount >1){
                        mconvives.setEnabled(true);
                    }
                }

            }
        });

        //Retrecir le nombre de convive qui vont payer
        mconvives.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Lowering the covered count shrinks the share; it never goes below 1.
                coveredGuestCount = coveredGuestCount - 1;
                if(coveredGuestCount <= 1) {
                    coveredGuestCount = 1;
                    String coveredGuestCountText = String.valueOf(coveredGuestCount);
                    nbconvives.setText(coveredGuestCountText);
                    //calcul du diviseur

                    String str = nbconvives2.getText().toString();
                    Log.d(TAG, "onClick: "+str);
                    int nbp = Integer.parseInt(str);
                    // Share recomputed from the displayed guest count. Example: a bill of 9 000
                    // with 3 guests and covered lowered to 1 gives 3 000.
                    String shareAmount = String.valueOf(montant/nbp*coveredGuestCount);
                    Long parsedmontant = Long.parseLong(shareAmount);

                    //Ajout de l'espace pour la formatation

                    DecimalFormat formatterdemontant = (DecimalFormat) NumberFormat.getInstance(Locale.FRANCE);
                    DecimalFormatSymbols symbolsdemontant = formatterdemontant.getDecimalFormatSymbols();
                    symbolsdemontant.setGroupingSeparator(' ');
                    formatterdemontant.setDecimalFormatSymbols(symbolsdemontant);
                    String formattedmontant = formatterdemontant.format(parsedmontant);

                    montantPayer.setText(formattedmontant);
                }else {
                    String coveredGuestCountText = String.valueOf(coveredGuestCount);
                    nbconvives.setText(coveredGuestCountText);
                    //calcul du diviseur
                    String str = nbconvives2.getText().toString();
                    Log.d(TAG, "onClick: "+str);
                    // Same computation as the floor branch, using the count after the decrement.
                    // Example: a bill of 9 000 with 3 guests and covered lowered from 3 to 2 gives
                    // 6 000.
                    int nbp = Integer.parseInt(str);

                    String shareAmount = String.valueOf(montant/nbp*coveredGuestCount);
                    Long parsedmontant = Long.parseLong(shareAmount);

                    //Ajout de l'espace pour la formatation

                    DecimalFormat formatterdemontant = (DecimalFormat) NumberFormat.getInstance(Locale.FRANCE);
                    DecimalFormatSymbols symbolsdemontant = formatterdemontant.getDecimalFormatSymbols();
                    symbolsdemontant.setGroupingSeparator(' ');
                    formatterdemontant.setDecimalFormatSymbols(symbolsdemontant);
                    String formattedmontant = formatterdemontant.format(parsedmontant);

                    montantPayer.setText(formattedmontant);
                }

            }
        });


        //Bouton repartition convives
        reportionConvives.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //arreter la boite de dialog.
                dialog.dismiss();

                //afficher le montant partage.
                String montantpartage = montantPayer.getText().toString();
                // Writing the formatted share into montantConso fires its watcher. The watcher
                // strips the spaces, reformats, resets the tip fields and rewrites the button,
                // which the next line sets to the same value.
                montantConso.setText(montantpartage);
                transfert.setText("PAYER "+montantpartage+" F");
                // The counters go back to 1, so the next dialog starts from a single guest
                // covering one share.
                coveredGuestCount = 1;
                guestCount = 1;

            }
        });


        dialog.setView(mView);
        // Back presses and outside touches do not close the dialog, so the repartition button is
        // the way out, and its counter reset runs each time.
        dialog.setCancelable(false);
        dialog.setInverseBackgroundForced(true);
        dialog.show();
    }

    /**
     * METHODE DU BOUTON PLUS
     * @param view la vue cliquée
     */
    public void plus (View view){
        // Raises the tip by one percent of the bill and clears the extra amount. Example: a bill
        // of 12 500 at 10 % gives 12500*10/100 = 1 250 as the tip and PAYER 13 750 F.
        val = val+1;
        //effacer la zone de texte de nouveau montant
        votreMontant.setText("");
        //le montant de la conso sans les espace
        String str = montantConso.getText().toString();
        // The bill must be non-empty digits once spaces are removed; parseInt throws otherwise.
        int currentPrice = Integer.parseInt(str.replace(" ",""));
        // Integer arithmetic truncates the tip. Example: a bill of 999 at 1 % gives 9.
        int newPrice = currentPrice*val/100;

        Log.d(TAG, "plus: ");

        //Ajout de l'espace pour la formattion
        String newPrice2 = String.valueOf(newPrice);
        Long parsednewPrice2 = Long.parseLong(newPrice2);


        DecimalFormat formatterdenewPrice2 = (DecimalFormat) NumberFormat.getInstance(Locale.FRANCE);
        DecimalFormatSymbols symbolsdenewPrice2 = formatterdenewPrice2.getDecimalFormatSymbols();
        symbolsdenewPrice2.setGroupingSeparator(' ');
        formatterdenewPrice2.setDecimalFormatSymbols(symbolsdenewPrice2);
        String formattednewPrice2 = formatterdenewPrice2.format(parsednewPrice2);

        montantPercentPourboire.setText(formattednewPrice2);

        Log.d(TAG, "plus: "+newPrice);
        String tipPercentText = String.valueOf(val);
        pluspercent.setText(tipPercentText);
        pourboirePercent.setText(tipPercentText);
        votreMontant.requestFocus();

        //affichage dans le camp new price sans les espace
        Long parsednewPrice = Long.parseLong(String.valueOf(newPrice+currentPrice));

        DecimalFormat formatterdenewPrice = (DecimalFormat) NumberFormat.getInstance(Locale.FRANCE);
        DecimalFormatSymbols symbolsdenewPrice = formatterdenewPrice.getDecimalFormatSymbols();
        symbolsdenewPrice.setGroupingSeparator(' ');
        formatterdenewPrice.setDecimalFormatSymbols(symbolsdenewPrice);
        String formattednewPrice = formatterdenewPrice.format(parsednewPrice);

        transfert.setText("PAYER "+formattednewPrice+" F");
    }

    /**
     * METHODE DU BOUTON MOINS
     * @param view la vue cliquée
     */
    public void moins (View view){
        // Lowers the tip by one percent and clears the extra amount. At 0 or below, the percentage
        // is held at 0, the tip fields read 0 and the button shows the bare bill.
        val = val-1;
        votreMontant.setText("");
        if (val <= 0){
            val =0;
            //le montant de la conso sans les espace
            String str = montantConso.getText().toString();
            int currentPrice = Integer.parseInt(str.replace(" ",""));
            // With val at 0, this is always 0, so the total below equals the bill.
            int newPrice = currentPrice*val/100;

            Log.d(TAG, "plus: "+newPrice);

            pluspercent.setText("0");
            pourboirePercent.setText("0");
            montantPercentPourboire.setText("0");


            //affichage dans le camp new price sans les espace
            votreMontant.requestFocus();
            Long parsednewPrice = Long.parseLong(String.valueOf(newPrice+currentPrice));

            DecimalFormat formatterdenewPrice = (DecimalFormat) NumberFormat.getInstance(Locale.FRANCE);
            DecimalFormatSymbols symbolsdenewPrice = formatterdenewPrice.getDecimalFormatSymbols();
            symbolsdenewPrice.setGroupingSeparator(' ');
            formatterdenewPrice.setDecimalFormatSymbols(symbolsdenewPrice);
            String formattednewPrice = formatterdenewPrice.format(parsednewPrice);

            transfert.setText("PAYER "+formattednewPrice+" F");
        }else {
            // For a positive percentage, the computation matches plus. Example: a bill of 12 500
            // going from 10 % down to 9 % gives 12500*9/100 = 1 125 and PAYER 13 625 F.
            votreMontant.setText("");
            //le montant de la conso sans les espace
            String str = montantConso.getText().toString();
            int currentPrice = Integer.parseInt(str.replace(" ",""));
            int newPrice = currentPrice*val/100;

            //Ajout de l'espace pour la formattion
            String newPrice2 = String.valueOf(newPrice);
            Long parsednewPrice2 = Long.parseLong(newPrice2);


            DecimalFormat formatterdenewPrice2 = (DecimalFormat) NumberFormat.getInstance(Locale.FRANCE);
            DecimalFormatSymbols symbolsdenewPrice2 = formatterdenewPrice2.getDecimalFormatSymbols();
            symbolsdenewPrice2.setGroupingSeparator(' ');
            formatterdenewPrice2.setDecimalFormatSymbols(symbolsdenewPrice2);
            String formattednewPrice2 = formatterdenewPrice2.format(parsednewPrice2);

            // Shows the recomputed tip amount, which the pay button and saveTransfert read back
            // after stripping spaces.
            montantPercentPourboire.setText(formattednewPrice2);

            Log.d(TAG, "plus: "+newPrice);
            String tipPercentText = String.valueOf(val);
            pluspercent.setText(tipPercentText);
            pourboirePercent.setText(tipPercentText);
            votreMontant.requestFocus();

            //affichage dans le camp new price sans les espace
            Long parsednewPrice = Long.parseLong(String.valueOf(newPrice+currentPrice));

            DecimalFormat formatterdenewPrice = (DecimalFormat) NumberFormat.getInstance(Locale.FRANCE);
            DecimalFormatSymbols symbolsdenewPrice = formatterdenewPrice.getDecimalFormatSymbols();
            symbolsdenewPrice.setGroupingSeparator(' ');
            formatterdenewPrice.setDecimalFormatSymbols(symbolsdenewPrice);
            String formattednewPrice = formatterdenewPrice.format(parsednewPrice);

            transfert.setText("PAYER "+formattednewPrice+" F");
        }

    }


}
