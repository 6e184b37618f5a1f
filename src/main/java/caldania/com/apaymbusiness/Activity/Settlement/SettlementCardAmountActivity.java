/*
 * Lets a merchant move an amount from its available balance onto a payment card, with a 2% fee
 * taken from that amount. onCreate fills the screen from intent extras and saved preferences
 * (default card, user info, merchant JSON). It also starts decrypting the card's PAN through
 * getDebitPan and checks each typed amount against the available balance. Tapping the card opens a
 * bottom sheet, and the card chosen there comes back through onFragmentInteraction, which swaps
 * the card fields and decrypts again. The action button shows a progress dialog and calls
 * sendToken; a code 1 reply opens a verification screen, and an OK result there makes
 * onActivityResult post the net amount and fee through transferReversement. cardPan and expiryDate
 * are filled asynchronously, so the transfer uses whatever getDebitPan last stored.
 */
package caldania.com.apaymbusiness.Activity.Settlement;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import caldania.com.apaymbusiness.Activity.BottomSheet.BottomSheetTransfertFragment;
import caldania.com.apaymbusiness.Activity.RegisterCard.AddCardVisaActivity;
import caldania.com.apaymbusiness.Activity.TokenVerificationActivity;
import caldania.com.apaymbusiness.App.AppController;
import caldania.com.apaymbusiness.R;
import caldania.com.apaymbusiness.Utils.Func;

public class SettlementCardAmountActivity extends AppCompatActivity implements BottomSheetTransfertFragment.OnFragmentInteractionListener {
    /**
     * Endpoint used only by sendToken to have a verification code sent to the merchant's phone.
     */
    private static final String urlsendSmsMerchant = "https://backend.example/test/caldaniaService/Controllers/tbl_client.ctrl.php?task=sendSmsMerchant2";
    /**
     * Endpoint used only by getDebitPan to turn the three encrypted card values into a usable PAN
     * and expiry.
     */
    private static final String urlDecriptPEncrypt = "https://backend.example/servicesApay/Controllers/tbl_services.ctrl.php?task=decryptCardData";
    /**
     * Endpoint used only by transferReversement to post the transfer itself.
     */
    private static final String urlTransfert = "https://backend.example/visadirect/pushReversement.php";

    /**
     * Socket timeout in milliseconds for all three requests; with zero retries set on each, every
     * POST gets a single 70-second attempt.
     */
    private static final int MY_SOCKET_TIMEOUT_MS = 70000;

    /*DEFAULT CARD*/

    String default_id, default_last4digit, defatlt_cardcolor, default_first6digit, defatlt_bank, defatlt_nickname, defatlt_network, defatlt_id_visa,
            userNumber, balance, typeCarte;

    /*VISA CARD DEBIT ENCRYPTED */
    String encryptKey, encryptPan, encryptExp;

    /**
     * Values read from USERINFO; numCel is the phone number sent to the SMS endpoint and profilId
     * is sent with the transfer.
     */
    String clientNom;
    String numCel;
    String clientPrenom;
    String profilId;

    TextView montantDispo, montantRecevoir, bankName, visaNet, montantFrais,
            businessName, soldeCard, checkAmountText;
    /**
     * Available balance taken from the intent extra; the text watcher and onFragmentInteraction
     * both parse it to cap the amount.
     */
    String mDispo;
    MaterialEditText amountEnter;
    ExtendedFloatingActionButton btnAction;
    LinearLayout boxAddCard;
    LinearLayout cardArea, cardBg;

    Toolbar toolbar;
    /**
     * Request code that ties the verification screen started in sendToken to the check in
     * onActivityResult.
     */
    int MY_REQUEST_CODE = 100;
    String _TOKEN;
    ProgressDialog progressDialog;


    /**
     * Merchant fields come from the first element of the MERCHANT_DATAS JSON, while cardPan and
     * expiryDate hold the decrypted values written by getDebitPan.
     */
    String MERCHANT_DATAS, merchantId, merchantName, senderCountryCode, vPANSender, merchantCategoryCode,
            cardPan, expiryDate;

    /**
     * Binds the views, loads the saved card, user and merchant data, starts PAN decryption, and
     * attaches the card, amount and button listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settlement_card_amount);

        // The toolbar acts as the action bar with an up button and an empty title.
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle("");


        Intent intent = getIntent();

        // Read before any listener is attached, since the amount checks parse this value.
        mDispo = intent.getStringExtra("montantDispo");
        String mNom = intent.getStringExtra("businessName");

        btnAction = findViewById(R.id.btnAction);
        btnAction.setCornerRadius(getResources().getInteger(R.integer.btnRounded));
        // The button starts disabled, and only the amount checks in the text watcher or
        // onFragmentInteraction enable it.
        btnAction.setEnabled(false);
        progressDialog = new ProgressDialog(this);

        montantDispo = findViewById(R.id.montantDispo);
        businessName = findViewById(R.id.businessName);
        amountEnter = findViewById(R.id.montantEnter);
        checkAmountText = findViewById(R.id.checkAmountText);
        montantRecevoir = findViewById(R.id.montantRecevoir);
        montantFrais = findViewById(R.id.montantFrais);
        cardArea = findViewById(R.id.cardArea);
        bankName = findViewById(R.id.bankName);
        visaNet = findViewById(R.id.visaNet);
        cardBg = findViewById(R.id.cardBg);
        boxAddCard = findViewById(R.id.boxAddCard);
        soldeCard = findViewById(R.id.soldeCard);

        // The available amount is shown through Func.formatNumber with an XOF suffix.
        montantDispo.setText(Func.formatNumber(mDispo) + " XOF");
        businessName.setText(mNom);

        // Default card stored in DEFAULT_CARD preferences; these values describe the card until
        // the bottom sheet picks another.
        SharedPreferences sharedPreferences = getSharedPreferences("DEFAULT_CARD", MODE_PRIVATE);
        default_id = sharedPreferences.getString("idclient", null);
        default_last4digit = sharedPreferences.getString("last4digit", null);
        default_first6digit = sharedPreferences.getString("first6digit", null);
        defatlt_bank = sharedPreferences.getString("bankname", null);
        defatlt_nickname = sharedPreferences.getString("nickname", null);
        defatlt_network = sharedPreferences.getString("network", null);
        defatlt_cardcolor = sharedPreferences.getString("cardcolor", null);
        defatlt_id_visa = sharedPreferences.getString("id_visa", null);

        /*DEBIT*/
        typeCarte = sharedPreferences.getString("typeCarte", null);
        userNumber = sharedPreferences.getString("telgtp", null);
        // Balance falls back to the string 0 when absent, unlike the other keys, which fall back
        // to null.
        balance = sharedPreferences.getString("balance", "0");
        encryptKey = sharedPreferences.getString("encryptKey", null);
        encryptPan = sharedPreferences.getString("encryptPan", null);
        encryptExp = sharedPreferences.getString("encryptExp", null);

        // Decryption starts at once, and its reply later fills cardPan and expiryDate, which the
        // transfer sends.
        getDebitPan(encryptPan, encryptExp, encryptKey);

        SharedPreferences keyPref = getSharedPreferences("DEFAULT_CARD_KEY", MODE_PRIVATE);
        // 1 means a default card is stored and 0 means none is; any other value leaves the card
        // area as laid out.
        int defaultCardKey = keyPref.getInt("defaultCardKey", 0);


        SharedPreferences preferences = getSharedPreferences("USERINFO", MODE_PRIVATE);
        String clientImage = preferences.getString("clientAvatar", null);
        numCel = preferences.getString("clientNumcel", null);
        clientNom = preferences.getString("clientNom", null);
        clientPrenom = preferences.getString("clientPrenom", null);
        profilId = preferences.getString("profilId", null);
        String vip = preferences.getString("clientVip", null);

        soldeCard.setText(Func.formatNumber(balance) + " " + "XOF");

        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(15);

        // With a stored card, one fixed first-six-digit prefix gets the drawable artwork, and any
        // other prefix gets a rounded shape in the saved colour.
        if (defaultCardKey == 1) {
            if (default_first6digit.equals("470331")) {// Default artwork
                cardBg.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.logo_artwork_carte));
            } else {

                shape.setColor(Color.parseColor(defatlt_cardcolor));
                cardBg.setBackground(shape);

            }

        } else if (defaultCardKey == 0) {
            // With no card, the card area is hidden, the amount field and button are disabled, and
            // the add-card box opens the card registration screen.
            cardArea.setVisibility(View.GONE);
            boxAddCard.setVisibility(View.VISIBLE);
            btnAction.setEnabled(false);
            amountEnter.setEnabled(false);


            boxAddCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getApplicationContext(), AddCardVisaActivity.class);
                    startActivity(intent);
                }
            });


        }


        // The card labels show the saved nickname and last four digits.
        bankName.setText(defatlt_nickname);
        visaNet.setText("Visa •••• " + default_last4digit);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Tapping the card opens the bottom sheet with the typed amount and current card type; the
        // pick returns through onFragmentInteraction.
        cardArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String amount = amountEnter.getText().toString();
                BottomSheetTransfertFragment bottomSheetFragment = new BottomSheetTransfertFragment();
                Bundle bundle = new Bundle();
                bundle.putString("idclient", default_id);
                bundle.putString("numCel", userNumber);
                bundle.putInt("default_key", 1);
                bundle.putString("transfert", "transfert");
                bundle.putString("amount", amount);
                bundle.putString("typeCarte", typeCarte);
                bottomSheetFragment.setArguments(bundle);
                bottomSheetFragment.show(getSupportFragmentManager(), bottomSheetFragment.getTag());
            }
        });


        amountEnter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Detaching first stops the setText below from firing this method again; the
                // watcher is attached again at the end.
                amountEnter.removeTextChangedListener(this);
                String montantEnter = s.toString();

                if (!montantEnter.isEmpty()) {

                    //Frais
                    Long amount = Long.parseLong(montantEnter.replace(" ", ""));
                    // The fee is 2% rounded to the nearest unit: 12345 gives 246.9, which rounds
                    // to 247, so 12098 is shown as the amount received.
                    Double exactFee = amount * 0.02;
                    Long fee = Math.round(exactFee);
                    Long netRecevoir = amount - fee;

                    // Regroups the digits with Func.formatNumber and moves the cursor to the end,
                    // so typing continues after the formatted value.
                    amountEnter.setText(Func.formatNumber(montantEnter.replace(" ", "")));
                    amountEnter.setSelection(amountEnter.getText().length());

                    // Spaces are stripped from both values before parsing, so grouped display
                    // strings compare as plain numbers.
                    long mtDispo = Long.parseLong(mDispo.replace(" ", ""));
                    long mtEnter = Long.parseLong(montantEnter.replace(" ", ""));


                    montantRecevoir.setText(String.valueOf(netRecevoir));
                    montantFrais.setText(String.valueOf(fee));


                    // An amount above the available balance disables the button and shows the
                    // warning, while an amount equal to it is allowed.
                    if (mtEnter > mtDispo) {
                        btnAction.setEnabled(false);
                        checkAmountText.setVisibility(View.VISIBLE);
                    } else {
                        btnAction.setEnabled(true);
                        checkAmountText.setVisibility(View.GONE);
                    }


                } else {
                    // An empty field disables the button but leaves the fee and received labels at
                    // their last values.
                    btnAction.setEnabled(false);
                }


                amountEnter.addTextChangedListener(this);
            }
        });


        // Merchant profile stored as a JSON array string in MERCHANT_DATAS preferences.
        SharedPreferences _merchant = getSharedPreferences("MERCHANT_DATAS", MODE_PRIVATE);
        MERCHANT_DATAS = _merchant.getString("MERCHANT_DATAS", null);
        Log.e("TAG", "onCreate: ----MERCHANT_DATAS---");

        try {
            JSONArray j = new JSONArray(MERCHANT_DATAS);
            // Only the first array element is read; on a JSONException the merchant fields stay
            // null.
            JSONObject jsonObject = j.getJSONObject(0);
            merchantId = jsonObject.getString("id_MerchantProfil");
            merchantName = jsonObject.getString("MerchantBusinessName");
            senderCountryCode = jsonObject.getString("MerchantCountryCode");// PRENDRE PAYS
            vPANSender = jsonObject.getString("MerchantPan");
            merchantCategoryCode = jsonObject.getString("MerchantCategoryCode");
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // The progress dialog is shown before the SMS request and closed later by the reply
        // handlers.
        btnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pDialog();
                sendToken();
            }
        });


    }

    /**
     * Receives the card picked in the bottom sheet, redraws the card, restarts decryption for it
     * and re-checks the typed amount against the new state.
     */
    @Override
    public void onFragmentInteraction(String idclient, String last_4digit, String bankname, String balance,
                                      String numcel, String typeCarte, String encryptPan,
                                      String encryptExp, String encryptKey, String cardcolor, String bankname2) {

        userNumber = numcel;
        default_id = idclient;
        visaNet.setText("Visa •••• " + last_4digit);
        String balance_ = Func.formatNumber(balance);
        default_last4digit = last_4digit;


        bankName.setText(bankname2);

        // Four known card types get fixed artwork; any other type gets a plain shape in cardcolor
        // and shows bankname instead of bankname2.
        switch (typeCarte) {
            case "NSIACIVISAPCN":
                cardBg.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.logo_artwork_carte));
                break;
            case "UBACIVISAPPN":
                cardBg.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_bg_uba_cp));
                break;
            case "UBACIVISAPPB":
                cardBg.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_bg_uba_cp_blanc));
                break;
            case "UBACIVISAVCN":
                cardBg.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_bg_carte_virtuelle_uba));
                break;
            default:
                GradientDrawable shape = new GradientDrawable();
                shape.setColor(Color.parseColor(cardcolor));
                cardBg.setBackground(shape);

                // This hiding is overridden by the check below, which shows the balance again for
                // every type except RVISA.
                soldeCard.setVisibility(View.GONE);
                bankName.setText(bankname);
                break;
        }

        if (typeCarte.equals("RVISA")) {
            soldeCard.setVisibility(View.GONE);
        } else {
            soldeCard.setText(balance_ + " " + "XOF");
            soldeCard.setVisibility(View.VISIBLE);
        }


        // Kept so that later code sees the selected card's balance and type.
        this.balance = balance;
        this.typeCarte = typeCarte;


        // cardPan and expiryDate change only when this new request replies.
        getDebitPan(encryptPan, encryptExp, encryptKey);

        String montantEnter = amountEnter.getText().toString().replace(" ", "");


        // The amount is re-checked against mDispo only when the field holds text; an empty field
        // leaves the button as it was.
        if (!montantEnter.isEmpty()) {

            long mtDispo = Long.parseLong(mDispo);
            long mtEnter = Long.parseLong(montantEnter);
            if (mtEnter > mtDispo) {

                checkAmountText.setVisibility(View.VISIBLE);
                checkAmountText.setText("dépasse votre solde");
                btnAction.setEnabled(false);

                /*MODE DEBIT*/
                if (Double.parseDouble(balance) == 0) {
                    userNumber = numcel;
                    btnAction.setEnabled(true);
                    checkAmountText.setVisibility(View.INVISIBLE);
                }

            } else {

                checkAmountText.setVisibility(View.INVISIBLE);
                btnAction.setEnabled(true);
            }


        }

    }


    /**
     * Posts the three encrypted values and, on success, stores the reply's encryptPan and
     * encryptExp as cardPan and expiryDate. The method returns at once, and the fields change only
     * when the reply arrives.
     */
    public void getDebitPan(String encryptPan, String encryptExp, String encryptKey) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, urlDecriptPEncrypt, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("TAG", "onResponse: --------decriptPan-----------");
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    cardPan = jsonObject.getString("encryptPan");
                    expiryDate = jsonObject.getString("encryptExp");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request clears cardPan; the error toast appears only when an encrypted
                // PAN was given, so having no card stays silent.
                cardPan = null;
                if (encryptPan != null)
                    Toast.makeText(getApplicationContext(), "Erreur", Toast.LENGTH_LONG).show();
            }
        }) {
            // Every request here sends the same User_Agent and AppVersion headers taken from Func.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("User_Agent", Func.userAgent);
                params.put("AppVersion", Func.versionName);
                return params;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("tokenp", encryptPan);
                params.put("tokenexp", encryptExp);
                params.put("tokenkey", encryptKey);

                return params;
            }
        };
        // Zero retries mean the POST is sent once within the 70-second timeout.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }


    /**
     * Posts the transfer with every value passed in. msgCode 1 opens the success screen, any other
     * code shows msgDescription in a dialog, and a parse or network failure shows a toast. Both
     * the reply and error paths dismiss the progress dialog.
     */
    public void transferReversement(String amount, String panRecipient, String senderName, String senderCity, String merchantName,
                                    String senderCountryCode, String sourceOfFundsCode, String vPANSender, String merchantCategoryCode,
                                    String currencyMerchant, String merchantId, String profilId, String fee) {



        StringRequest stringRequest = new StringRequest(Request.Method.POST, urlTransfert, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                Log.e("TAG", "onResponse: --------decriptPan-----------" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    if (jsonObject.getInt("msgCode") == 1) {
                        Intent intent = new Intent(getApplicationContext(), SettlmentSuccessActivity.class);
                        // amount here is the net amount passed in by onActivityResult, not the
                        // typed amount.
                        intent.putExtra("amount", amount);
                        intent.putExtra("montantDispo", mDispo);
                        startActivity(intent);
                    } else {
                        String msgDescription = jsonObject.getString("msgDescription");
                        Func.showAuthenticationError(SettlementCardAmountActivity.this, msgDescription, "OK");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Erreur", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Erreur", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("User_Agent", Func.userAgent);
                params.put("AppVersion", Func.versionName);
                return params;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("amount", amount);
                params.put("panRecipient", panRecipient);
                params.put("senderName", senderName);
                params.put("senderCity", senderCity);
                params.put("merchantName", merchantName);
                params.put("senderCountryCode", senderCountryCode);
                params.put("sourceOfFundsCode", sourceOfFundsCode);
                params.put("vPANSender", vPANSender);
                params.put("merchantCategoryCode", merchantCategoryCode);
                params.put("currencyMerchant", currencyMerchant);
                params.put("merchantId", merchantId);
                params.put("profilId", profilId);
                params.put("fee", fee);
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }


    /**
     * Asks the server to text a code to numCel. Reply msg 0 shows a blocked-account popup, 1 opens
     * the verification screen for a result, and any other value or a network error shows a toast.
     * A JSON error only dismisses the dialog. In the msg 1 case the progress dialog stays up.
     */
    public void sendToken() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, urlsendSmsMerchant, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int msg = jsonObject.getInt("msg");
                    switch (msg) {
                        case 0:
                            progressDialog.dismiss();
                            Func.showInfoPopup(
                                    SettlementCardAmountActivity.this,
                                    "Utilisation abusive du service, vous avez été bloqué(e), veuillez contacter le SAV.", "OK");
                            break;
                        case 1:
                            _TOKEN = "";
                            Intent intent = new Intent(getApplicationContext(), TokenVerificationActivity.class);
                            intent.putExtra("code_sms", _TOKEN);
                            intent.putExtra("action", "setleCard");
                            intent.putExtra("userNumber", userNumber);
                            // The outcome returns to onActivityResult under MY_REQUEST_CODE.
                            startActivityForResult(intent, MY_REQUEST_CODE);
                            break;
                        default:
                            progressDialog.dismiss();
                            Toast.makeText(getApplicationContext(), "Erreur", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Erreur", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("User_Agent", Func.userAgent);
                params.put("AppVersion", Func.versionName);
                return params;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("celMerchant", numCel);
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }


    /**
     * After an OK verification, recomputes the fee from the field text just as the text watcher
     * does and sends the net amount and fee: typing 10000 sends 9800 and 200. Other request codes
     * and results do nothing here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == MY_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {

                Long amount = Long.parseLong(amountEnter.getText().toString().replace(" ", ""));
                Double exactFee = amount * 0.02;
                Long fee = Math.round(exactFee);
                String amountRecevoir = String.valueOf(amount - fee);

                // Sender name and city are constant strings, the source of funds is code 06 and
                // the currency is XOF; the recipient PAN is whatever getDebitPan last stored.
                transferReversement(amountRecevoir, cardPan, "APaym Business", "Abidjan", merchantName,
                        senderCountryCode, "06", vPANSender, merchantCategoryCode, "XOF", merchantId, profilId, String.valueOf(fee));
            }
        }
    }


    /**
     * Shows the shared dialog as non-cancelable, so the user cannot dismiss it while a request
     * runs; only the reply handlers close it.
     */
    public void pDialog() {
        progressDialog.setMessage(getString(R.string.chargement_encours));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

}
