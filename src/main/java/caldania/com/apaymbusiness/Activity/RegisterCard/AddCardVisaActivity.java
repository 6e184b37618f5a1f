/*
 * Lets a user type or scan a 16-digit card number, looks that number up on a remote service to
 * fill in the issuer name and a currency label, and then registers the card through a chain of
 * Volley and Retrofit requests. onCreate wires text watchers on the number, month, year and
 * customer-ID fields; they format the input, lock or unlock the form and decide when the save
 * button is enabled. The save button calls checkUserData when returning is 1 and postCardEncrypt
 * otherwise. The codeMessage that postCardEncrypt receives then picks the next step: an SMS check
 * through sendSms, a small random charge through doVisaPullRequest and updateCardAmount, or a
 * locked form. Fields such as webDigit, currency, cardUserNumber, last4digits, indice and numCel
 * are shared between the watchers and the network callbacks, so each callback reads whatever those
 * fields hold when its response arrives.
 */
package caldania.com.apaymbusiness.Activity.RegisterCard;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import cards.pay.paycardsrecognizer.sdk.Card;
import cards.pay.paycardsrecognizer.sdk.ScanCardIntent;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import petrov.kristiyan.colorpicker.ColorPicker;

import retrofit2.Call;
import retrofit2.Callback;

import caldania.com.apaymbusiness.Activity.BottomActivity.DashboardHomeActivity;
import caldania.com.apaymbusiness.Activity.Login.NewAuthActivity;
import caldania.com.apaymbusiness.Activity.Paiement.ApiInterface;
import caldania.com.apaymbusiness.Activity.Register.RegisterMPinActivity;
import caldania.com.apaymbusiness.Activity.RegisterCard.Network.VisaPullRequest;
import caldania.com.apaymbusiness.App.AppController;
import caldania.com.apaymbusiness.Data.DatabaseCardLocalHelper;
import caldania.com.apaymbusiness.Network.ApiClient;
import caldania.com.apaymbusiness.R;
import caldania.com.apaymbusiness.Utils.CreditCardUtils;
import caldania.com.apaymbusiness.Utils.CustomToast;
import caldania.com.apaymbusiness.Utils.Func;

/**
 * Most state lives in package-private or protected fields rather than locals, because the
 * anonymous watchers, click listeners and request callbacks created in onCreate read and write
 * these fields directly long after onCreate has returned.
 */
public class AddCardVisaActivity extends AppCompatActivity {


    /**
     * cardUserNumber is set only when a findContact record matches, from its "telgtp" value, and
     * later becomes the SMS destination in sendSms. last4digits is rewritten by both the
     * customer-ID watcher and the save button, and updateCardAmount reads this field rather than
     * its own parameter.
     */
    String cardUserNumber, last4digits;

    /**
     * Endpoint for deleteCard, which is reached only from the OK button of showInfoPopup after the
     * test charge is refused.
     */
    private static String urlDeleteCard = "https://api.cardapp.example/servicesPay/Controllers/tbl_services.ctrl.php?task=deleteCard";

    /**
     * Registration endpoint shared by registerNewReturningData and registerNewReturningDataNotNow.
     * Both read "codeMsg" and "profilID" from its JSON reply.
     */
    private static final String urlRegister = "https://api.cardapp.example/test/clientService/Controllers/tbl_client.ctrl.php?task=registerUserNew";
    private static String urlPostCard = "https://api.cardapp.example/test/clientService/Controllers/tbl_client.ctrl.php?task=setNewCompteCard";
    /**
     * Target of postCardEncrypt. Its integer "codeMessage" reply (0, 1 or 2) picks SMS
     * verification, the test charge, or locking the form.
     */
    private static String urlPostCardCrypt = "https://api.cardapp.example/servicesPay/Controllers/tbl_services.ctrl.php?task=setNewCompteCardEncrypt";
    private static String urlSmsForCardVerif = "https://api.cardapp.example/clientService/Controllers/tbl_client.ctrl.php?task=sendSmsForCardVerif";


    /**
     * Used by checkUser and checkUserNotNow with numcel and indice. A codeMsg of 2 means an
     * existing profile is updated, 3 means a new one is registered, and any other value is
     * ignored.
     */
    private static final String urlCheck = "https://api.cardapp.example/test/clientService/Controllers/tbl_client.ctrl.php?task=checkRegister";
    /**
     * Used by updateUser and updateUserNotNow. Both send only profilId and act only on a codeMsg
     * of 1.
     */
    private static final String urlUpdateRegister = "https://api.cardapp.example/test/clientService/Controllers/tbl_client.ctrl.php?task=setRegister";
    /**
     * Used by checkUserData to match a phone number against a client ID. Any codeMsg other than 2
     * is treated as a match that carries the client's profile fields.
     */
    private static final String urlcelAndIdMatch = "https://api.cardapp.example/test/clientService/Controllers/tbl_client.ctrl.php?task=celAndIdMatch";
    /**
     * Used by sendSms. A reply with "msg" equal to 1 also carries the "code" forwarded to the
     * verification screen.
     */
    private static final String urlsendSmsMerchant = "https://api.cardapp.example/test/clientService/Controllers/tbl_client.ctrl.php?task=sendSmsMerchant2";
    /**
     * Used by getCardKeyName. The returned "card_key_name" selects a preset card image and
     * nickname.
     */
    private static final String urlCardKeyName = "https://api.cardapp.example/servicesPay/Controllers/tbl_services.ctrl.php?task=getCardKeyName";

    /**
     * Queried from the number watcher once the spaceless number has exactly 16 digits. A usable
     * reply holds a "visaNetworkInfo" array, and only its first entry is read.
     */
    private final String urlFundsTransfertInquiry = "https://api.cardapp.example/visadirect/fundsTransfertInquiry.php";

    private static final char space = ' ';

    TextView textInfo,tv_currency,verifText,bankEmetrice;
    String acode,isParent,profilId,cardKeyName,indice,code,custumerId,numCel;
    MaterialEditText alias, numBank, nomBank, editMounth, editYear, customId,colorHex,dateExp,nickName;
    ImageView checkVisa,logVisa;
    protected RelativeLayout cardvisa,othercardinfo;
    Spinner spinneriCurrency;
    int carteParentType;
    protected Switch pSwitch;
    LinearLayout checkSucces,CardColor;
    Calendar calendar;
    /**
     * webDigit holds the first six digits (fewer while typing) as an int and is recomputed on
     * every number change. currency holds the lookup's billingCurrencyCode and stays 0 until a
     * lookup succeeds. returning comes from the intent extra, and the value 1 selects the
     * returning-user flow.
     */
    int webDigit,currency,returning;
    DatePickerDialog datePickerDialog;
    /**
     * A 70 000 ms socket timeout, always paired with 0 retries in the retry policies below, so a
     * slow registration or SMS call waits longer but is never sent twice.
     */
    private static final int MY_SOCKET_TIMEOUT_MS = 70000;
    /**
     * Request code that ties scanCard's startActivityForResult to the branch in onActivityResult.
     */
    static final int REQUEST_CODE_SCAN_CARD = 1;
    LinearLayout loadGone,btnNotNow;
    ExtendedFloatingActionButton btnSave;
    RelativeLayout boxInfo;
    ProgressDialog progressDialog;
    ImageView scanCard,getCardColor,selectedBox;
    CardView cardBody;
    LinearLayout cardBoxVisuel,customIdBox;
    /**
     * Set to 1 by the key listener when the delete key is pressed, then read and reset by the
     * number watcher. This keeps automatic spacing from being re-added while the user erases
     * characters.
     */
    int keyDel = 0;
    Toolbar toolbar;

    private static final String TAG = AddCardVisaActivity.class.getCanonicalName();
    DatabaseCardLocalHelper databaseCardLocalHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_card_visa);
        Log.e(TAG, "onCreate: isParent------"+isParent);
        Log.e(TAG, "onCreate: returning------"+returning);
        progressDialog = new ProgressDialog(this);
        // Stored session values. A key that is missing yields null, and for a returning user
        // indice and numCel are replaced by intent extras further down.
        SharedPreferences sharedPreferences = getSharedPreferences("USERINFO", Context.MODE_PRIVATE);
        profilId = sharedPreferences.getString("profilId",null);
        numCel = sharedPreferences.getString("clientNumcel",null);
        indice = sharedPreferences.getString("indice",null);

        Intent i = getIntent();
        isParent = i.getStringExtra("isParent");
        isParent = i.getStringExtra("isParent");
        // Defaults to 0 when the extra is absent. That value sends the Up button to the dashboard
        // and makes the save button call postCardEncrypt directly.
        returning = i.getIntExtra("returning",0);
        Log.e(TAG, "onCreate: -----------returning----------"+returning);
        Log.e(TAG, "onCreate: ----indice-----"+indice);
        Log.e(TAG, "onCreate: ----numCel-----"+numCel);

        toolbar = findViewById(R.id.toolbar);
        selectedBox = findViewById(R.id.selectedBox);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle("");
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.colorBlack), PorterDuff.Mode.SRC_ATOP);
        // Up navigation goes to NewAuthActivity for a returning user and to the dashboard
        // otherwise. NEW_TASK together with CLEAR_TASK empties the back stack, so this screen is
        // not resumed afterwards.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent notifIntent;
                if (returning == 1){
                    notifIntent = new Intent(getApplicationContext(), NewAuthActivity.class);
                }else{
                    notifIntent = new Intent(getApplicationContext(), DashboardHomeActivity.class);
                }
                notifIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(notifIntent);
                Func.hideKeyboard(AddCardVisaActivity.this);
            }
        });
        getCardColor = findViewById(R.id.getCardColor);
        CardColor = findViewById(R.id.CardColor);
        colorHex = findViewById(R.id.colorHex);
        nomBank = findViewById(R.id.nomBank);
        numBank = findViewById(R.id.numBank);
        boxInfo = findViewById(R.id.boxInfo);
        textInfo = findViewById(R.id.textInfo);
        cardBody = findViewById(R.id.cardBody);
        cardBoxVisuel = findViewById(R.id.cardBoxVisuel);
        nickName = findViewById(R.id.nickName);
        btnNotNow = findViewById(R.id.btnNotNow);
        editMounth = findViewById(R.id.editMounth);
        editYear = findViewById(R.id.year);
        customId = findViewById(R.id.customId);
        loadGone = findViewById(R.id.loadGone);
        btnSave = findViewById(R.id.btnAction);
        logVisa = findViewById(R.id.logVisa);
        checkVisa = findViewById(R.id.checkVisa);
        checkVisaBox = findViewById(R.id.checkVisaBox);
        tv_currency = findViewById(R.id.cardCurrency);
        scanCard = findViewById(R.id.scanCard);
        othercardinfo = findViewById(R.id.otherCardInfo);
        customIdBox = findViewById(R.id.customIdBox);
        checkSucces = findViewById(R.id.checkSucces);
        cardvisa = findViewById(R.id.cardVisa);
        bankEmetrice = findViewById(R.id.bankEmetrice);
        // The save button starts disabled. In the code shown, only CustomTextWatcher and a
        // matching findContact reply enable it again.
        btnSave.setEnabled(false);
        btnSave.setCornerRadius(getResources().getInteger(R.integer.btnRounded));

        // For a returning user, the phone prefix and number come from the intent ("indice" and
        // "tel") instead of the stored session, and the "not now" button becomes reachable.
        if(returning == 1){
            indice = i.getStringExtra("indice");
            numCel = i.getStringExtra("tel");
            btnNotNow.setVisibility(View.VISIBLE);
        }

        // One shared CustomTextWatcher re-checks all four fields on any edit. It is registered
        // before the month and year watchers further down, so on the same edit those later
        // watchers run after it and can switch the button back off.
        EditText[] edList = {customId, nomBank, editMounth, editYear};
        CustomTextWatcher textWatcher = new CustomTextWatcher(edList, btnSave);
        for (EditText editText : edList) {
            editText.addTextChangedListener(textWatcher);
        }

        // Forces the keyboard open on the number field and pre-fills "4" with the cursor at the
        // end. The afterTextChanged check below keeps that leading digit in place.
        numBank.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        numBank.setText("4");
        Selection.setSelection(numBank.getText(), numBank.getText().length());

        scanCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                scanCard();
            }
        });
        getCardColor.setBackground(null);
        getCardColor.setBackgroundResource(R.drawable.card_border_rounded);


        // Formats the card number into groups of four and, once 16 digits are present, triggers
        // the issuer lookup and the prefix-based card branding. Every setText inside this watcher
        // re-enters it.
        numBank.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Formatting is skipped when the raw text, spaces included, is exactly 16
                // characters long. Any other length is checked and possibly reformatted.
                if (numBank.getText().length() != 16) {
                    // The text is split on spaces. If any group is longer than four characters,
                    // the text is rejected and reverted to acode, the last accepted value.
                    String[] addressWords = numBank.getText().toString().split(" ");
                    boolean addressWordsBoolean = true;

                    for (int i = 0; i < addressWords.length; i++) {
                        if (addressWords[i].length() > 4){
                            addressWordsBoolean = false;
                        }
                    }

                    if (addressWordsBoolean) {

                        // A fresh key listener is attached on every change. It only records a
                        // delete key press in keyDel and returns false so the key event still
                        // reaches the field.
                        numBank.setOnKeyListener(new View.OnKeyListener() {
                            @Override
                            public boolean onKey(View v, int keyCode, KeyEvent event) {
                                switch (keyCode) {
                                    case KeyEvent.KEYCODE_DEL:

                                        // Falls through to default and break, so the flag is the
                                        // only effect of a delete key press.
                                        keyDel = 1;
                                    default:
                                        break;
                                }
                                return false;
                            }
                        });

                        // Adds a space after every group of four digits, except while deleting
                        if (keyDel == 0) {

                            // Appends a space whenever length + 1 is divisible by 5, which happens
                            // at lengths 4, 9 and 14. For example, "4111" (length 4) becomes "4111
                            // ". The split check stops a trailing space after the fourth group:
                            // "4111 2222 3333 4444" splits into 4 parts, so nothing is added.
                            if (((numBank.getText().length() + 1) % 5) == 0) {
                                if (numBank.getText().toString().split(" ").length <= 3) {
                                    numBank.setText(numBank.getText() + " ");
                                    numBank.setSelection(numBank.getText().length());
                                }

                            }

                            // Remembers the accepted text so that a later over-long group can be
                            // reverted to it.
                            acode = numBank.getText().toString();

                        } else {
                            // On a delete, the shorter text is accepted as it is and the flag is
                            // cleared, so the next typed digit is formatted again.
                            acode = numBank.getText().toString();
                            keyDel = 0;
                        }

                    } else {
                        // Restores the last accepted text. This re-enters the watcher with that
                        // value.
                        numBank.setText(acode);

                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Any text that does not begin with "4", including an emptied field, is reset to
                // "4" with the cursor moved to the end.
                if (!s.toString().startsWith("4")) {
                    numBank.setText("4");
                    Selection.setSelection(numBank.getText(), numBank.getText().length());
                }

                // All later checks work on the digits alone. For example, "4111 2222 3333 4444"
                // becomes "4111222233334444".
                String pan = s.toString().replace(" ", "");

                // An empty number clears and re-enables every dependent field, hides the check
                // icon and card preview, and shows the scan button again.
                if (pan.isEmpty()) {
                    tv_currency.setText("");
                    nomBank.setText("");
                    editMounth.setText("");
                    editYear.setText("");
                    scanCard.setVisibility(View.VISIBLE);
                    checkVisa.setVisibility(View.GONE);
                    cardBoxVisuel.setVisibility(View.GONE);
                    customId.setText("");
                    tv_currency.setEnabled(true);
                    nomBank.setEnabled(true);
                    editMounth.setEnabled(true);
                    editYear.setEnabled(true);
                    customId.setEnabled(true);
                    boxInfo.setVisibility(View.GONE);
                }


                if (!pan.isEmpty()) {
                    scanCard.setVisibility(View.GONE);
                    // The first digit and the first up-to-six digits are parsed as ints. For
                    // example, "412345…" gives ifirstDigit 4 and webDigit 412345, while a partial
                    // "412" gives webDigit 412.
                    String firstDigit = pan.substring(0, Math.min(pan.length(), 1));
                    int ifirstDigit = Integer.parseInt(firstDigit);

                    String sixDigit = pan.substring(0, Math.min(pan.length(), 6));
                    webDigit = Integer.parseInt(sixDigit);

                    // Only a full 16-digit number triggers the lookup and the branding. A shorter
                    // or longer one clears the issuer, currency, date and customer-ID fields in
                    // the else branch below.
                    if (pan.length() == 16) {

                        // A 16-digit number starting with 4 gets a valid check icon and a network
                        // lookup. Any other 16-digit number gets the delete icon and no lookup.
                        if (ifirstDigit == 4) {
                            scanCard.setVisibility(View.GONE);
                            checkVisa.setVisibility(View.VISIBLE);
                            checkVisa.setImageResource(R.drawable.ic_icon_check_valid);

                            tv_currency.setVisibility(View.VISIBLE);

                            // The dialog is shown before the request is queued. The success,
                            // JSON-error and network-error paths of this request each dismiss it.
                            progressDial();

                            // POSTs the number as "pan". The reply is checked in order:
                            // "responseStatus" shows a generic warning, "errorMessage" shows that
                            // text, and otherwise the issuer data is read.
                            StringRequest jsonObjRequest = new StringRequest(Request.Method.POST, urlFundsTransfertInquiry, new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {

                                    Log.e(TAG, "onResponsePAN: "+response);
                                    try {
                                        JSONObject resultobj = new JSONObject(response);

                                        if (resultobj.has("responseStatus")){
                                            CustomToast.ToastWarning(AddCardVisaActivity.this, "Erreur... Veuillez reéssayer.");
                                            progressDialog.dismiss();
                                        }else if (resultobj.has("errorMessage")){
                                            CustomToast.ToastWarning(AddCardVisaActivity.this, resultobj.getString("errorMessage"));
                                            progressDialog.dismiss();
                                        }else{
                                        JSONArray array = resultobj.getJSONArray("visaNetworkInfo");
                                        Log.d(TAG, "onResponse: "+array);

                                        JSONObject object = array.getJSONObject(0);
                                        Log.d(TAG, "onResponse: "+object.getString("cardIssuerCountryCode"));

                                        // Both codes arrive as strings and are parsed to ints.
                                        // currency is kept in the field and passed on later to
                                        // doVisaPullRequest.
                                        int cardIssuerCountryCode =Integer.parseInt(object.getString("cardIssuerCountryCode"));
                                        currency =Integer.parseInt(object.getString("billingCurrencyCode"));

                                        // Turns the issuer country code into the label shown as
                                        // the currency. Unlisted codes are shown as the raw
                                        // number, so 124 would display "124".
                                        switch (cardIssuerCountryCode) {
                                            case 250 : tv_currency.setText("EUR"); break;
                                            case 288 : tv_currency.setText("GHC"); break;
                                            case 356 : tv_currency.setText("INR"); break;
                                            case 384 : tv_currency.setText("XOF"); break;
                                            case 566 : tv_currency.setText("NGN"); break;
                                            case 710 : tv_currency.setText("ZAR"); break;
                                            case 840 : tv_currency.setText("USD"); break;
                                            case 978 : tv_currency.setText("EUR"); break;
                                            default:
                                                tv_currency.setText(String.valueOf(cardIssuerCountryCode));
                                                break;
                                        }

                                        // Any issuer country other than 384 disables the form,
                                        // shows boxInfo and hides the keyboard. Only 384
                                        // re-enables the fields. The issuer name is filled in
                                        // either way.
                                        if (cardIssuerCountryCode != 384) {
                                            btnSave.setEnabled(false);
                                            tv_currency.setEnabled(false);
                                            nomBank.setEnabled(false);
                                            editMounth.setEnabled(false);
                                            editYear.setEnabled(false);
                                            checkVisa.setEnabled(false);
                                            customId.setEnabled(false);
                                            boxInfo.setVisibility(View.VISIBLE);
                                            textInfo.setText("Cette non acceptée");
                                            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                                        } else {

                                            tv_currency.setEnabled(true);
                                            nomBank.setEnabled(true);
                                            editMounth.setEnabled(true);
                                            editYear.setEnabled(true);
                                            customId.setEnabled(true);

                                        }
                                            bankEmetrice.setVisibility(View.VISIBLE);
                                            nomBank.setText(object.getString("issuerName"));
                                            bankEmetrice.setText(object.getString("issuerName"));
                                            progressDialog.dismiss();
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        progressDialog.dismiss();
                                        CustomToast.ToastWarning(AddCardVisaActivity.this, "Erreur... Veuillez reéssayer.");
                                    }
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError errjson) {
                                    progressDialog.dismiss();
                                    CustomToast.ToastWarning(AddCardVisaActivity.this,errjson.getMessage());

                                }
                            }) {

                                // Most requests in this class send these two headers built from
                                // Func. The four registration and update requests below override
                                // only getParams and send no custom headers.
                                @Override
                                public Map<String, String> getHeaders() throws AuthFailureError {
                                    HashMap<String, String> parrams = new HashMap<String, String>();
                                    parrams.put("User_Agent", Func.userAgent);
                                    parrams.put("AppVersion", Func.versionName);
                                    return parrams;
                                }

                                @Override
                                protected Map<String, String> getParams() throws AuthFailureError {
                                    Map<String, String> params = new HashMap<String, String>();

                                    // pan is the local from this afterTextChanged call, so the
                                    // request sends the number as it was when the request was
                                    // built.
                                    params.put("pan", pan);
                                    return params;
                                }
                            };

                            // Requests go through the app-wide Volley queue, which delivers
                            // responses on the main thread, so the callbacks can touch views
                            // directly.
                            AppController.getInstance().addToRequestQueue(jsonObjRequest);


                        } else {
                            checkVisa.setImageResource(R.drawable.btn_dlete);
                            checkVisa.setVisibility(View.VISIBLE);
                            scanCard.setVisibility(View.GONE);
                        }
                            // This prefix check runs for every 16-digit number, whatever the
                            // lookup returns and before it answers. Prefixes 470331 and 434218
                            // show the customer-ID box and fix the colour to black. All other
                            // prefixes show the colour picker and card preview instead.
                            if (webDigit == 470331 || webDigit == 434218 ) {
                                customIdBox.setVisibility(View.VISIBLE);
                                editMounth.requestFocus();
                                getCardColor.setVisibility(View.GONE);
                                CardColor.setVisibility(View.GONE);
                                colorHex.setText("#000000");
                                othercardinfo.setVisibility(View.GONE);
                            }else{
                                customIdBox.setVisibility(View.GONE);
                                cardBoxVisuel.setVisibility(View.VISIBLE);
                                editMounth.requestFocus();
                                getCardColor.setVisibility(View.VISIBLE);
                                CardColor.setVisibility(View.VISIBLE);
                                othercardinfo.setVisibility(View.VISIBLE);
                                // Three specific prefixes preset a card image, a nickname and a
                                // hex colour. Any other prefix keeps whatever the user or an
                                // earlier number left in those fields.
                                if (webDigit == 405822 ) {
                                    cardBody.setBackgroundResource(R.drawable.carte_djamo);
                                    nickName.setText("Djamo");
                                    colorHex.setText("#000000");
                                }else if (webDigit == 430501 ) {
                                    colorHex.setText("#029357");
                                    cardBody.setBackgroundResource(R.drawable.carte_cashxpress);
                                    nickName.setText("CashXpress");
                                }else if (webDigit == 428692 ) {
                                    cardBody.setBackgroundResource(R.drawable.carte_africard);
                                    nickName.setText("Africard");
                                    colorHex.setText("#c81a23");
                                }
                            }
                    } else {

                        // Runs at every length other than 16, including while the user is still
                        // typing, so issuer and date data from an earlier full number never stays
                        // visible.
                        tv_currency.setVisibility(View.GONE);
                        tv_currency.setText("");
                        nomBank.setText("");
                        editMounth.setText("");
                        editYear.setText("");
                        customId.setText("");
                    }
                }
            }
        });


        SimpleDateFormat sdf= new SimpleDateFormat("yyyy");
        sdf.format(new Date());

        editMounth.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    // A month above 12 is replaced by "0". For example, typing "13" leaves "0",
                    // and that setText re-enters this watcher. A valid two-digit month moves focus
                    // to the year field.
                    if (Integer.parseInt(s.toString()) > 12) {
                        editMounth.setText("0");
                    } else if (s.toString().length() == 2) {
                        editYear.requestFocus();
                    }

                    // When the number, month and year are filled, the prefix is 470331 and a
                    // customer ID is present, the button is switched off. It is also switched off
                    // whenever currency is not 952. In every other case this watcher leaves alone
                    // the state that CustomTextWatcher set.
                    if (s.toString().length() > 0 && numBank.getText().toString().length() > 0 &&
                            editYear.getText().toString().length() > 0 && (webDigit == 470331) && !customId.getText().toString().isEmpty()) {
                        btnSave.setEnabled(false);
                    }else if(currency != 952){
                            btnSave.setEnabled(false);
                    }
                }

                // Keeps the cursor at the end after a possible replacement by "0".
                editMounth.setSelection(editMounth.getText().length());

            }
        });
        editYear.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Runs once the year, month and number all have text. It applies the same
                // prefix-470331 and currency-952 conditions as the month watcher.
                if (s.toString().length() > 0 && s.toString().length() > 0 && numBank.getText().toString().length() > 0 &&
                        editMounth.getText().toString().length() > 0) {
                    if ((webDigit == 470331) && !customId.getText().toString().isEmpty()){
                        btnSave.setEnabled(false);
                    }else if(currency != 952){
                        btnSave.setEnabled(false);
                    }
                }


            }
        });

        getCardColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                   choiseColor();
            }
        });



        // Each tap on the card toggles between showing selectedBox and showing the colour strip.
        // Because cardClickBool starts false, the first tap shows selectedBox.
        cardBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (cardClickBool){
                    selectedBox.setVisibility(View.GONE);
                    CardColor.setVisibility(View.VISIBLE);
                    cardClickBool = false;
                }else{
                    selectedBox.setVisibility(View.VISIBLE);
                    CardColor.setVisibility(View.GONE);
                    cardClickBool= true;
                }
            }
        });



        // Reads every field at click time, so values set later by network callbacks (issuer name,
        // currency label, nickname) are whatever those callbacks had written by then.
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String bankNomBank = nomBank.getText().toString();
                String cardnoo = numBank.getText().toString();
                String bankClientId = customId.getText().toString().replace(" ", "");
                String bankNickName = nickName.getText().toString();
                Log.e(TAG, "onClick: -----------bankNickName-----"+bankNickName);

                String pan = cardnoo.replace(" ", "");

                // Parsing and reprinting drops leading zeros, so "00123456" becomes "123456". When
                // the field is empty, custumerId keeps its previous value.
                if (!bankClientId.isEmpty()) {
                    int iClientId = Integer.parseInt(bankClientId);
                     custumerId = String.valueOf(iClientId);

                }

                String bankMounth = editMounth.getText().toString();
                String bankYear = editYear.getText().toString();
                // The expiry is built as year-month. For example, year "27" and month "05" give
                // "27-05", and bankExpDate below prefixes "20" to make "2027-05".
                String bankdate = bankYear+"-"+bankMounth;
                String bankcardColor = colorHex.getText().toString();
                String bankdevise = tv_currency.getText().toString();


                // The bank name, number, month and year are all required. If any is empty, a
                // snackbar is shown and nothing is sent.
                if (!bankNomBank.isEmpty() && !pan.isEmpty() && !bankYear.isEmpty() && !bankMounth.isEmpty()) {

                    String d= pan.replace(" ", "");
                    // For "4111222233334444", first6digits is "411122" and last4digits is "4444".
                    String first6digits = d.substring(0, Math.min(pan.length(), 6));

                     last4digits = d.substring(d.length() - 4);
                    Log.d(TAG, "onClick: "+last4digits);
                    Log.d(TAG, "onClick: "+first6digits);


                    String bankExpDate = "20"+bankdate;


                    // The date is validated in "MM/YY" form. If it is rejected, both date fields
                    // are cleared and no request is made.
                    boolean bool = CreditCardUtils.isValidDate(bankMounth+"/"+bankYear);
                    if(!bool){

                        CustomToast.ToastError(getApplicationContext(), "Date de validité erroné");
                        editMounth.setText("");
                        editYear.setText("");
                    }else {
                        progressDial();

                        // A returning user is first matched by phone (indice + numCel) and client
                        // ID in checkUserData. Everyone else posts the card at once with the
                        // stored profilId.
                        if (returning == 1){
                            checkUserData(bankClientId,indice + numCel, cardUserNumber, first6digits, pan,profilId,custumerId,bankNomBank, bankdate, bankNickName, bankcardColor, bankdevise, bankExpDate,currency,last4digits);
                        }else {
                            postCardEncrypt(cardUserNumber, first6digits, pan, profilId,custumerId,bankNomBank,bankdate,bankNickName,bankcardColor,bankdevise,bankExpDate,currency,last4digits);
                        }
                    }

                } else {
                    Snackbar.make(view, "Tous les champs sont requis", 0)
                            .setAction("Action", null).show();


                }
            }
        });

        // Once the customer ID has more than 7 characters (8 or more, e.g. "12345678"), it
        // triggers the card-key lookup and the contact match. Anything shorter disables the button
        // and hides the success mark.
        customId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().isEmpty()) {
                    String customerId = s.toString();
                    String cardNumber = numBank.getText().toString().replace(" ", "");
                    if (customerId.length() > 7) {

                        getCardKeyName(customerId);
                        // The last four digits are taken from the current number, and findContact
                        // later compares them with each returned record.
                        last4digits = cardNumber.substring(cardNumber.length() - 4);
                        Log.e(TAG, "afterTextChanged: "+last4digits);
                        findContact(Integer.parseInt(customerId),last4digits);
                    } else {
                        btnSave.setEnabled(false);
                        checkSucces.setVisibility(View.GONE);

                    }
                    // Keeps the cursor at the end of the customer ID after edits.
                    customId.setSelection(customerId.length());
                }

            }
        });
        // Visible only when returning is 1. It skips card entry and goes through the profile check
        // in checkUserNotNow.
        btnNotNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkUserNotNow();
            }
        });

    }
    /**
     * Posts the card details under a profile and branches on the reply's codeMessage. The expiry
     * sent is the "YY-MM" form, while the "20YY-MM" form is kept only for the test charge.
     */
    private void postCardEncrypt(final String cardUserNumber, final String first6digits, final String nCard, final String profilId, final String custumerId, final String bankName, final String ExpireDate, final String bankNickName, final String color, final String devise, final String otherExpDate, int currency, final String last4digits) {

        StringRequest strRequest = new StringRequest(Request.Method.POST,urlPostCardCrypt, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e(TAG, "onResponse: -----------urlPostCard----------"+response);
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    int codeMessage =jsonObject.getInt("codeMessage");
                    Log.d(TAG, "onResponse: "+codeMessage);
                        // 0 starts SMS verification, 1 starts a random test charge, and 2 locks
                        // the form. Any other code falls through with no action.
                        switch (codeMessage) {

                            case 0:

                                // SMS verification needs a customer ID. Without one, the dialog is
                                // dismissed and the user is asked to add the ID printed on the
                                // back of the card.
                                if(!TextUtils.isEmpty(custumerId)){

                                    sendSms(cardUserNumber, last4digits, first6digits, nCard, profilId,custumerId,bankName,ExpireDate,devise);

                                }else {
                                    progressDialog.dismiss();
                                    Toast.makeText(getApplicationContext(), "Ajouter l'ID au dos de votre carte", Toast.LENGTH_LONG).show();
                                }

                                break;

                            case 1:
                                // Random amount charged on the card, later confirmed by the user
                                String RandomAmount = String.valueOf(new SecureRandom().nextInt(100) + 1);
                                 Log.e("DATA","Exp->"+otherExpDate+" Cur->"+currency);
                                // nextInt(100) gives 0 to 99, so after adding 1 the amount ranges
                                // from 1 to 100. The same string goes to doVisaPullRequest and
                                // from there to updateCardAmount, and the expiry used here is the
                                // "20YY-MM" form.
                                doVisaPullRequest(otherExpDate,String.valueOf(currency),RandomAmount,nCard,profilId,last4digits);


                                break;
                            // Locks the same fields as an unsupported issuer country, without
                            // changing textInfo.
                            case 2:
                                btnSave.setEnabled(false);
                                tv_currency.setEnabled(false);
                                nomBank.setEnabled(false);
                                editMounth.setEnabled(false);
                                editYear.setEnabled(false);
                                customId.setEnabled(false);
                                boxInfo.setVisibility(View.VISIBLE);

                                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                                progressDialog.dismiss();
                                break;
                        }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                CustomToast.ToastWarning(AddCardVisaActivity.this, "Erreur... Veuillez reéssayer.");
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> parrams = new HashMap<String, String>();
                parrams.put("User_Agent", Func.userAgent);
                parrams.put("AppVersion", Func.versionName);
                return parrams;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> param = new HashMap<String, String>();
                param.put("profilid", profilId);
                param.put("pan", nCard);
                param.put("bank", bankName);
                // clientId is added only while the customer-ID field on screen has text. Its value
                // is the custumerId parameter, not the raw field.
                if(!TextUtils.isEmpty(customId.getText().toString())){
                    param.put("clientId",custumerId);
                }
                param.put("nickname", bankNickName);
                param.put("cardColor", color);
                param.put("cardImg", "");
                param.put("cardExp", ExpireDate);

                return param;

            }
        };

        AppController.getInstance().addToRequestQueue(strRequest);

    }


    LinearLayout checkVisaBox;
    String number;

    /**
     * Tracks which view a card tap currently shows. The first tap sees false.
     */
    Boolean cardClickBool = false;
    /**
     * Shared by findContact, which passes a customer ID, and chechNoneReturningData, which passes
     * a phone string under the same "customerID" key.
     */
    private String url_findContact = "https://api.cardapp.example/test/clientService/Controllers/tbl_client.ctrl.php?task=findCustomerWithId";
    private String urlSearchProfil = "https://api.cardapp.example/test/clientService/Controllers/tbl_client.ctrl.php?task=searchUserWithNumber";
    protected String WHATAPPS_URL = "https://api.cardapp.example/voiceapi/myCall.php";

    /**
     * Offers a fixed palette in five columns of round buttons. A chosen colour becomes the swatch
     * background and the "#RRGGBB" text in colorHex.
     */
    private void choiseColor() {

        ColorPicker colorPicker = new ColorPicker(AddCardVisaActivity.this);
        ArrayList<String> colors = new ArrayList<>();
        colors.add("#000000");
        colors.add("#F5F5DC");
        colors.add("#5eaeb6");
        colors.add("#6a3ab2");
        colors.add("#f2b336");
        colors.add("#d93b4b");
        colors.add("#d93b4b");
        colors.add("#bd89ad");

        colors.add("#5f8abc");
        colors.add("#5fbb23");
        colors.add("#e56e3a");
        colors.add("#f44948");
        colors.add("#8b50f8");
        colors.add("#5ac2ec");
        colors.add("#8ec358");
        colors.add("#c0977f");
        colors.add("#cb7678");
        colors.add("#9087b9");
        colors.add("#dcdedb");
        colors.add("#98999f");
        colorPicker
                .setColors(colors).setColumns(5)
                .setRoundColorButton(true)
                .setTitle("CHOISIR UNE COULEUR")
                .setOnChooseColorListener(new ColorPicker.OnChooseColorListener() {
                    @Override
                    public void onChooseColor(int position, int color) {

                        // Masking with 0xFFFFFF drops the alpha byte. For example, 0xFF5EAEB6
                        // becomes "#5EAEB6", always six uppercase hex digits.
                        String hexColor = String.format("#%06X", (0xFFFFFF & color));

                         logVisa.setImageResource(0);
                         logVisa.setBackgroundResource(R.drawable.visalogo);
                        // The background is cleared and set again so that getBackground returns
                        // the drawable from card_border_rounded. The cast below assumes that
                        // resource inflates to a GradientDrawable.
                        getCardColor.setBackground(null);
                        getCardColor.setBackgroundResource(R.drawable.card_border_rounded);
                        GradientDrawable bgShape = (GradientDrawable) getCardColor.getBackground();
                        bgShape.setColor(color);
                        colorHex.setText(hexColor);
                        // After a custom colour is picked, the preset card preview is hidden.
                        cardBoxVisuel.setVisibility(View.GONE);
                    }

                    @Override
                    public void onCancel() {
                        // Cancelling shows the preset preview again and removes the swatch
                        // background.
                        cardBoxVisuel.setVisibility(View.VISIBLE);
                        getCardColor.setBackground(null);
                    }
                })
                .show();


    }

    /**
     * Handles only a successful scan. Cancelled scans and other request codes leave the form
     * untouched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_SCAN_CARD) {
            if (resultCode == Activity.RESULT_OK) {
                Card card = data.getParcelableExtra("RESULT_PAYCARDS_CARD");

                // The scanned number is split into groups 0–4, 4–8, 8–12 and the rest. Its setText
                // fires the number watcher, so a 16-digit result goes through the same lookup as
                // typed input.
                String cardNumber = card.getCardNumber().toString();

                Log.d(TAG, "onActivityResult: "+cardNumber.substring(0, 4));
                Log.d(TAG, "onActivityResult: "+cardNumber.substring(12, cardNumber.length()));

                String thiscarNum = cardNumber.substring(0, 4) +
                        " " + cardNumber.substring(4, 8) +
                        " " + cardNumber.substring(8, 12) +
                        " " + cardNumber.substring(12, cardNumber.length());

                numBank.setText(thiscarNum);
                String expirationDate = card.getExpirationDate();

                // The expiry is split on "/" with the month first. Setting month then year fires
                // both date watchers.
                String[] newdate = expirationDate.split("/");
                String bank_mois = newdate[0];
                String bank_Annee = newdate[1];

                editMounth.setText(bank_mois);
                editYear.setText(bank_Annee);
            }
        }
    }

    /**
     * Launches the card scanner. The result returns to onActivityResult under
     * REQUEST_CODE_SCAN_CARD.
     */
    private void scanCard() {

        Intent intent = new ScanCardIntent.Builder(this).build();
        startActivityForResult(intent, REQUEST_CODE_SCAN_CARD);
    }



    /**
     * Asks the server to send a code to the card holder's phone. It opens the token verification
     * screen when "msg" is 1 and the success screen otherwise, finishing this activity in both
     * cases.
     */
    private void sendSms(final String distNumber,final String last4digits, final String first6digits, final String nCard, final String profilId, final String custumerId, final String bankName, final String ExpireDate, final String devise) {

        StringRequest strRequests = new StringRequest(Request.Method.POST,urlsendSmsMerchant, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e(TAG, "onResponse:  -----number----- "+distNumber);
                // The dialog is dismissed as soon as any reply arrives, before it is parsed.
                progressDialog.dismiss();
                Log.d(TAG, "onResponse: "+response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int msg = jsonObject.getInt("msg");
                    // The verification screen receives the server's code together with the card
                    // data. pan and nCard carry the same value, the colour is fixed to black and
                    // cardAlias is empty.
                    if(msg == 1){
                        String smsCode = jsonObject.getString("code");
                        Intent intent = new Intent(getApplicationContext(), VerifCardVisaAbjTokenActivity.class);
                        intent.putExtra("smsSentTO", distNumber);
                        intent.putExtra("smsCode", smsCode);
                        intent.putExtra("last4digits",last4digits);
                        intent.putExtra("first6digits",first6digits);
                        intent.putExtra("pan",nCard);
                        intent.putExtra("profilId",profilId);
                        intent.putExtra("customerId",custumerId);
                        intent.putExtra("indice",indice);
                        intent.putExtra("tel",numCel);
                        intent.putExtra("bankName",bankName);
                        intent.putExtra("color","#000000");
                        intent.putExtra("cardAlias","");
                        intent.putExtra("ExpireDate",ExpireDate);
                        intent.putExtra("nCard",nCard);
                        intent.putExtra("devise",devise);
                        intent.putExtra("returning",returning);
                        startActivity(intent);
                        finish();
                        progressDialog.dismiss();

                    }else {
                        Intent intent = new Intent(getApplicationContext(), AddCardSuccesActivity.class);
                        intent.putExtra("bankName", bankName);
                        intent.putExtra("cardColor", "#0000000");
                        intent.putExtra("last4digit", last4digits);
                        intent.putExtra("nickname", "#0000000");
                        intent.putExtra("cardExp",ExpireDate);
                        intent.putExtra("numCard",nCard);
                        intent.putExtra("currency",devise);
                        startActivity(intent);
                        finish();

                        progressDialog.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                CustomToast.ToastWarning(AddCardVisaActivity.this, "Erreur... Veuillez reéssayer.");
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> parrams = new HashMap<String, String>();
                parrams.put("User_Agent", Func.userAgent);
                parrams.put("AppVersion", Func.versionName);
                return parrams;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {


                Map<String, String> param = new HashMap<String, String>();
                param.put("celMerchant", distNumber);
                return param;

            }
        };

        // 70 s timeout with no retries, so one SMS request is never repeated by Volley.
        strRequests.setRetryPolicy(
                new DefaultRetryPolicy(
                        MY_SOCKET_TIMEOUT_MS,
                        0,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
                )
        );
        AppController.getInstance().addToRequestQueue(strRequests);
    }


    /**
     * Looks up every record stored for a customer ID and enables saving only if one of them ends
     * in the same four digits as the typed card.
     */
    public void findContact(final int userId, String last4digits) {


        StringRequest jsonObjRequest = new StringRequest(Request.Method.POST, url_findContact, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("JSON--------->", response);
                try {
                    JSONArray Jarray = new JSONArray(response);

                    // An empty array disables the button and hides the success mark. The network
                    // error listener does nothing, so on failure the button keeps its current
                    // state.
                    if (Jarray.length() > 0) {
                        for (int i = 0; i < Jarray.length(); i++) {
                            JSONObject object = Jarray.getJSONObject(i);
                            Log.e(TAG, "onResponse: last4digits +------> "+last4digits);
                            Log.e(TAG, "onResponse: chiffre +------> "+object.getString("chiffre"));
                            // Both sides are compared as ints, so "0042" and "42" match. The first
                            // matching record sets cardUserNumber, enables saving and stops the
                            // loop. Records checked before it switch the button off only briefly.
                            if (Integer.parseInt(last4digits) == Integer.parseInt(object.getString("chiffre"))) {

                                checkSucces.setVisibility(View.VISIBLE);
                                cardUserNumber = object.getString("telgtp");
                                btnSave.setEnabled(true);

                                Func.hideSoftKeyboard(AddCardVisaActivity.this);
                                break;

                            } else {
                                checkSucces.setVisibility(View.GONE);
                                btnSave.setEnabled(false);
                            }

                        }
                    } else {
                        btnSave.setEnabled(false);
                        checkSucces.setVisibility(View.GONE);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> parrams = new HashMap<String, String>();
                parrams.put("User_Agent", Func.userAgent);
                parrams.put("AppVersion", Func.versionName);
                return parrams;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> param = new HashMap<String, String>();
                param.put("customerID", String.valueOf(userId));
                return param;

            }
        };


        //adding the string request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjRequest);

    }

    /**
     * Posts indice + numCel to the customer lookup and, for every record returned, registers a
     * profile from that record's fields. Several records therefore start several registrations.
     */
    public void chechNoneReturningData(final String cel) {


        StringRequest jsonObjRequest = new StringRequest(Request.Method.POST, url_findContact, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.e(TAG, "onResponse: ----------------cardData-------------- "+response);
                  try {
                    JSONArray array = new JSONArray(response);

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = null;
                        object = array.getJSONObject(i);
                        String clientIndice = object.getString("indice");
                        String clientTel = object.getString("numcel");
                        String clientNom = object.getString("nom");
                        String clientPrenom = object.getString("prenom");
                        String clientEmail = object.getString("emaigtpl");
                        String clientDob = object.getString("dateNaissance");
                        String clientCivil = object.getString("civilite");
                        String clientPays = object.getString("birthCountry");

                        // The key names read here ("emaigtpl", "dateNaissance", "birthCountry")
                        // are those of this endpoint's reply. checkUserData reads different names
                        // from its own endpoint.
                        registerNewReturningDataNotNow(clientNom, clientPrenom, clientIndice, clientTel, clientEmail, clientCivil, clientDob, clientPays);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> parrams = new HashMap<String, String>();
                parrams.put("User_Agent", Func.userAgent);
                parrams.put("AppVersion", Func.versionName);
                return parrams;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> param = new HashMap<String, String>();
                param.put("customerID", cel);
                return param;

            }
        };


        //adding the string request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjRequest);

    }



    /**
     * Fetches a key for the customer ID and, for four known keys, shows a preset card image and
     * nickname. Unknown keys and failed requests leave the preview unchanged.
     */
    public void getCardKeyName(final String userId) {


        StringRequest jsonObjRequest = new StringRequest(Request.Method.POST, urlCardKeyName, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("JSON--------->", response);
                try {
                    JSONObject ob = new JSONObject(response);

                    String key = ob.getString("card_key_name");
                    switch (key) {

                        case "UBACIVISAPPN":

                            cardBoxVisuel.setVisibility(View.VISIBLE);
                                    cardBody.setBackgroundResource(R.drawable.ic_carte_platinum_noir_uba);
                                    nickName.setText("CardNet UBA CI");
                             break;

                        case "UBACIVISAPPB":
                            cardBoxVisuel.setVisibility(View.VISIBLE);
                            cardBody.setBackgroundResource(R.drawable.ic_carte_platinum_blanche_uba);
                            nickName.setText("CardNet UBA CI");
                            break;

                        case "UBACIVISAVCN":
                            cardBoxVisuel.setVisibility(View.VISIBLE);
                            cardBody.setBackgroundResource(R.drawable.ic_carte_virtuelle_uba);
                            nickName.setText("CardPay UBA CI");
                            break;
                        case "NSIACIVISAPCN":
                            cardBoxVisuel.setVisibility(View.VISIBLE);
                            cardBody.setBackgroundResource(R.drawable.ic_carte_abj2);
                            nickName.setText("CardNet NSIA CI");
                            break;

                    }

                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> parrams = new HashMap<String, String>();
                parrams.put("User_Agent", Func.userAgent);
                parrams.put("AppVersion", Func.versionName);
                return parrams;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> param = new HashMap<String, String>();
                param.put("clientId", userId);
                return param;

            }
        };


        //adding the string request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjRequest);

    }




    /**
     * Shared, non-cancelable progress dialog. The user cannot close it, so each flow that shows it
     * relies on a later callback to dismiss it.
     */
    public void progressDial()
    {
        progressDialog.setMessage(getString(R.string.chargement_encours));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }


    /**
     * Posts a recipient and a code to WHATAPPS_URL. The reply is only logged, and errors are
     * ignored.
     */
    public void SendWhatappsNotification(final String to, final String code) {

        StringRequest strRequest = new StringRequest(Request.Method.POST, WHATAPPS_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e(TAG, "onResponse: ----CheckNumber-----"+response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> parrams = new HashMap<String, String>();
                parrams.put("User_Agent", Func.userAgent);
                parrams.put("AppVersion", Func.versionName);
                return parrams;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> param = new HashMap<String, String>();
                param.put("to", to);
                param.put("code", code);

                return param;

            }
        };

        AppController.getInstance().addToRequestQueue(strRequest);
    }

    /**
     * Charges the random amount through the Retrofit client from ApiClient.getClient. The reply's
     * actionCode decides whether the amount is recorded or the user is told the check failed.
     */
    public void doVisaPullRequest(final String Exp, final String Cur, final String amount,final String carteNumber,final String profil,final String last4digts){

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<VisaPullRequest> call = apiInterface.doPullRequest(Exp, Cur, amount, carteNumber);
        call.enqueue(new Callback<VisaPullRequest>() {
            @Override
            public void onResponse(Call<VisaPullRequest> call, retrofit2.Response<VisaPullRequest> response) {
                // An HTTP error or an empty body is handled before actionCode is read, so body
                // fields are only used on a successful, non-null reply.
                if (!response.isSuccessful() || response.body() == null) {
                    progressDialog.dismiss();
                    CustomToast.ToastWarning(AddCardVisaActivity.this, "Erreur... Veuillez reéssayer.");
                    return;
                }
                Log.e(TAG, "onResponse: ---verification---------"+response.body().actionCode);
                // "00" leaves the dialog open and hands over to updateCardAmount, which dismisses
                // it.
                if (response.body().actionCode.equals("00")){
                      updateCardAmount(profil,last4digts,amount);
                }else if (response.body().actionCode.equals("51")){
                    showInfoPopup(AddCardVisaActivity.this,"Fond necessaire pour la verification non disponible.",profil,last4digts);
                    progressDialog.dismiss();
                }else{
                    showInfoPopup(AddCardVisaActivity.this,"Echec de vérification pour insuffisance de fond sur la carte.",profil,last4digts);
                    progressDialog.dismiss();
                }

            }

            @Override
            public void onFailure(Call<VisaPullRequest> call, Throwable t) {
                progressDialog.dismiss();
                Log.e("Failed Request Result", t.toString());
            }
        });
    }
    /**
     * Records the charged amount against the profile and card through the second ApiClient's
     * getApayClient. A result of 1 opens the amount confirmation screen.
     */
    public void updateCardAmount(final String profil, final String last4digit, final  String amount){

        caldania.com.apaymbusiness.Activity.RegisterCard.Network.ApiClient.getApayClient().create(ApiInterface.class).updateAmountCard(profil, last4digit, amount).enqueue(new Callback<VisaPullRequest>() {
            @Override
            public void onResponse(Call<VisaPullRequest> call, retrofit2.Response<VisaPullRequest> response) {


                if(response.body() != null && response.body().result == 1 ){

                    Intent intent = new Intent(getApplicationContext(), VerifCardAmountActivity.class);
                    intent.putExtra("cardKey", 2);
                    intent.putExtra("bankName", "");
                    intent.putExtra("cardColor", "#0000000");
                    // The last-four extra reads the last4digits field, not the last4digit
                    // parameter. cardKey 2 and the currency label from tv_currency are also passed
                    // on.
                    intent.putExtra("last4digit", last4digits);
                    intent.putExtra("nickname", "#0000000");
                    intent.putExtra("cardExp","");
                    intent.putExtra("numCard","");
                    intent.putExtra("currency",tv_currency.getText().toString());
                    startActivity(intent);
                    finish();
                        progressDialog.dismiss();
                } else {
                    progressDialog.dismiss();
                    CustomToast.ToastWarning(AddCardVisaActivity.this, "Erreur... Veuillez reéssayer.");
                }

            }

            @Override
            public void onFailure(Call<VisaPullRequest> call, Throwable t) {
                progressDialog.dismiss();
                Log.e("Failed Request Result", t.toString());
            }
        });
    }

    /**
     * Matches the phone number and client ID on the server. A codeMsg other than 2 returns the
     * client's profile, which is then either checked and registered in checkUser or stored for a
     * separate verification screen.
     */
    public void checkUserData(final String idclient, final String telNumber,final String cardUserNumber, final String first6digits, final String nCard, final String profilId, final String custumerId, final String bankName, final String ExpireDate, final String bankNickName, final String color, final String devise, final String otherExpDate, int currency, final String last4digits) {

        Log.e(TAG, "checkUserData: ------idclient----------"+idclient);
        Log.e(TAG, "checkUserData: ------telNumber----------"+telNumber);

        StringRequest strRequest = new StringRequest(Request.Method.POST,urlcelAndIdMatch, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("JSON----client", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    int code =jsonObject.getInt("codeMsg");

                    // A codeMsg of 2 ends the flow here with no message, and the progress dialog
                    // shown by the save button stays open.
                    if(code != 2){

                        String clientIndice = jsonObject.getString("indice");
                        String clientTel = jsonObject.getString("numcel");
                        String clientNom = jsonObject.getString("nom");
                        String clientPrenom = jsonObject.getString("prenom");
                        String clientEmail = jsonObject.getString("email");
                        String clientDob = jsonObject.getString("dob");
                        String clientPays = jsonObject.getString("paysNaissance");
                        String clientCivil = jsonObject.getString("civilite");

                     // returning 1 continues to checkUser with the full card data. Otherwise the
                     // profile is written to the RETURNING_DATA preferences and
                     // VerifCardAbidjanNetActivity is opened with the client ID.
                     if(returning == 1){
                         Log.e(TAG, "onResponse: -------INN----");
                         checkUser(clientNom,clientPrenom,clientIndice,clientTel,clientEmail,clientCivil,clientDob,clientPays, cardUserNumber,first6digits,nCard,custumerId,bankName,ExpireDate,bankNickName,color,devise,otherExpDate,currency,last4digits);
                     }else {
                         SharedPreferences.Editor editor = getSharedPreferences("RETURNING_DATA", MODE_PRIVATE).edit();
                         editor.putString("clientId", idclient);
                         editor.putString("indice", clientIndice);
                         editor.putString("numcel", clientTel);
                         editor.putString("nom", clientNom);
                         editor.putString("prenom", clientPrenom);
                         editor.putString("email", clientEmail);
                         editor.putString("dob", clientDob);
                         editor.putString("civilite", clientCivil);
                         editor.putString("paysNaissance", clientPays);
                         editor.apply();

                         Intent intent = new Intent(getApplicationContext(), VerifCardAbidjanNetActivity.class);
                         intent.putExtra("returningNew", 1);
                         intent.putExtra("customerID", idclient);
                         startActivity(intent);
                     }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> parrams = new HashMap<String, String>();
                parrams.put("User_Agent", Func.userAgent);
                parrams.put("AppVersion", Func.versionName);
                return parrams;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> param = new HashMap<String, String>();
                param.put("tel", telNumber);
                param.put("clientID", idclient);
                return param;

            }
        };

        AppController.getInstance().addToRequestQueue(strRequest);

    }
    /**
     * Creates a profile from server-provided client data with an empty password and empty isMomo
     * and isWhatsapp flags, then posts the card under the new profilID when codeMsg is 1.
     */
    public void registerNewReturningData(final String nom, final String prenom, final String indice, final String numcel, final String email, final String civilite, final String dob, final String paysNaissance, final String cardUserNumber, final String first6digits, final String nCard, final String custumerId, final String bankName, final String ExpireDate, final String bankNickName, final String color, final String devise, final String otherExpDate, int currency, final String last4digits) {


        StringRequest request = new StringRequest(Request.Method.POST,urlRegister,new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("TAG", "onResponse: ---profilid---"+response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int executionMsg = jsonObject.getInt("codeMsg");
                    String profil = jsonObject.getString("profilID");

                    // The newly returned profilID, not the stored session profilId, is the one
                    // passed to postCardEncrypt.
                    if(executionMsg == 1){
                        postCardEncrypt(cardUserNumber, first6digits, nCard, profil,custumerId,bankName,ExpireDate,bankNickName,color,devise,otherExpDate,currency,last4digits);
                    }else{
                        Toast.makeText(getApplicationContext(), "Erreur d'enregistrement" , Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        },new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }){

            @Override
            protected Map<String,String> getParams() throws AuthFailureError {
                Map<String,String> map = new HashMap<String, String>();
                map.put("nom",nom);
                map.put("prenom",prenom);
                map.put("indice",indice);
                map.put("numcel",numcel);
                map.put("password","");
                map.put("email",email);
                map.put("civilite",civilite);
                map.put("dob",dob);
                // The birth country is sent as both the residence and the birth country.
                map.put("paysResidence",paysNaissance);
                map.put("paysNaissance",paysNaissance);
                map.put("isMomo","");
                map.put("isWhatsapp","");
                return map;
            }
        };

        request.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));


        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Same registration request as registerNewReturningData. On success it opens the PIN setup
     * screen instead of posting a card.
     */
    public void registerNewReturningDataNotNow(final String nom, final String prenom, final String indice, final String numcel, final String email, final String civilite, final String dob, final String paysNaissance) {


        StringRequest request = new StringRequest(Request.Method.POST,urlRegister,new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("TAG", "onResponse: ---profilid---"+response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int executionMsg = jsonObject.getInt("codeMsg");
                    String profil = jsonObject.getString("profilID");

                    if(executionMsg == 1){

                        // textIndice comes from the indice parameter (the server record), while
                        // textTel reads the numCel field.
                        Intent intent = new Intent(getApplicationContext(), RegisterMPinActivity.class);
                        intent.putExtra("textIndice", indice);
                        intent.putExtra("textTel", numCel);
                        intent.putExtra("profilId", profil);
                        intent.putExtra("textExist", "exist");
                        startActivity(intent);
                        finish();
                        overridePendingTransition(R.anim.fadein, R.anim.fadeout);

                    }else{
                        Toast.makeText(getApplicationContext(), "Erreur d'enregistrement" , Toast.LENGTH_LONG).show();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        },new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }){

            @Override
            protected Map<String,String> getParams() throws AuthFailureError {
                Map<String,String> map = new HashMap<String, String>();
                map.put("nom",nom);
                map.put("prenom",prenom);
                map.put("indice",indice);
                map.put("numcel",numcel);
                map.put("password","");
                map.put("email",email);
                map.put("civilite",civilite);
                map.put("dob",dob);
                map.put("paysResidence",paysNaissance);
                map.put("paysNaissance",paysNaissance);
                map.put("isMomo","");
                map.put("isWhatsapp","");
                return map;
            }
        };

        request.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));


        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Marks an existing profile as registered and, when codeMsg is 1, posts the card under that
     * profile.
     */
    public void updateUser(final String profilId,final String cardUserNumber, final String first6digits, final String nCard, final String custumerId, final String bankName, final String ExpireDate, final String bankNickName, final String color, final String devise, final String otherExpDate, int currency, final String last4digits) {
        StringRequest request = new StringRequest(Request.Method.POST,urlUpdateRegister,new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // loadGone is hidden on any reply, whether or not it parses.
                loadGone.setVisibility(View.GONE);
                Log.d(TAG, "onResponse: "+response);
                try {
                    JSONObject res = new JSONObject(response);
                    int msg = res.getInt("codeMsg");
                    if(msg == 1){


                        postCardEncrypt(cardUserNumber, first6digits, nCard, profilId,custumerId,bankName,ExpireDate,bankNickName,color,devise,otherExpDate,currency,last4digits);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        },new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }){

            @Override
            protected Map<String,String> getParams() throws AuthFailureError {
                Map<String,String> map = new HashMap<String, String>();

                map.put("profilId",profilId);

                return map;
            }};

        request.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));


        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Same update as updateUser. On success it opens the PIN setup screen with the session indice
     * and numCel.
     */
    public void updateUserNotNow(final String profilId) {
        StringRequest request = new StringRequest(Request.Method.POST,urlUpdateRegister,new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                loadGone.setVisibility(View.GONE);
                Log.d(TAG, "onResponse: "+response);
                try {
                    JSONObject res = new JSONObject(response);
                    int msg = res.getInt("codeMsg");
                    if(msg == 1){

                        Intent intent = new Intent(getApplicationContext(), RegisterMPinActivity.class);
                        intent.putExtra("textIndice", indice);
                        intent.putExtra("textTel", numCel);
                        intent.putExtra("profilId", profilId);
                        intent.putExtra("textExist", "exist");
                        startActivity(intent);
                        finish();
                        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        },new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }){

            @Override
            protected Map<String,String> getParams() throws AuthFailureError {
                Map<String,String> map = new HashMap<String, String>();

                map.put("profilId",profilId);

                return map;
            }};

        request.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));


        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Checks whether a profile exists for the phone number. An existing one (2) is updated and a
     * missing one (3) is registered, and both paths end in postCardEncrypt.
     */
    public void checkUser(final String nom,final String prenom,final String indice,final String tel, final String email,final String civilite,final String dob,final String paysNaissance, final String cardUserNumber, final String first6digits, final String nCard, final String custumerId, final String bankName, final String ExpireDate, final String bankNickName, final String color, final String devise, final String otherExpDate, int currency, final String last4digits) {

        StringRequest request = new StringRequest(Request.Method.POST,urlCheck, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e(TAG, "onResponse: ----CheckNumber-----"+response);
                try {
                    JSONObject jsonobjct = new JSONObject(response);

                    int result = jsonobjct.getInt("codeMsg");

                    if(result == 2){

                        updateUser(jsonobjct.getString("profilid"),cardUserNumber, first6digits, nCard, custumerId, bankName, ExpireDate, bankNickName, color,devise, otherExpDate, currency, last4digits);

                    }else if (result == 3){

                        registerNewReturningData(nom,prenom,indice,tel,email,civilite,dob,paysNaissance,cardUserNumber, first6digits, nCard, custumerId, bankName, ExpireDate, bankNickName, color,devise, otherExpDate, currency, last4digits);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }
        ) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> parrams = new HashMap<String, String>();
                parrams.put("User_Agent", Func.userAgent);
                parrams.put("AppVersion", Func.versionName);
                return parrams;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Inside this request, indice resolves to the method parameter (the server's
                // value), while numCel is the activity field, because the phone parameter is named
                // tel.
                params.put("numcel", numCel);
                params.put("indice", indice);
                return params;
            }

        };
        request.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // add request to the queue
        AppController.getInstance().addToRequestQueue(request);

    }


    /**
     * Deletes the card identified by profile and last four digits. On codeMsg 1 it reopens this
     * screen with a fresh intent carrying no extras, so returning falls back to 0.
     */
    public void deleteCard(final String profilId, final String last4digit) {

        StringRequest request = new StringRequest(Request.Method.POST, urlDeleteCard, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e(TAG, "onResponse: ----CheckNumber-----"+response);
                try {
                    JSONObject jsonobjct = new JSONObject(response);

                    int result = jsonobjct.getInt("codeMsg");

                    if(result == 1){

                        Intent intent = new Intent(getApplicationContext(), AddCardVisaActivity.class);
                                startActivity(intent);
                               finish();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }
        ) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> parrams = new HashMap<String, String>();
                parrams.put("User_Agent", Func.userAgent);
                parrams.put("AppVersion", Func.versionName);
                return parrams;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("profilId", profilId);
                params.put("last4digit", last4digit);

                return params;
            }

        };
        request.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // add request to the queue
        AppController.getInstance().addToRequestQueue(request);

    }
    /**
     * Same profile check as checkUser, for users who skip card entry. 2 updates the existing
     * profile, and 3 looks the phone up as indice followed by numCel before registering.
     */
    public void checkUserNotNow() {

        StringRequest request = new StringRequest(Request.Method.POST,urlCheck, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e(TAG, "onResponse: ----CheckNumber-----"+response);
                try {
                    JSONObject jsonobjct = new JSONObject(response);

                    int result = jsonobjct.getInt("codeMsg");

                    if(result == 2){

                        updateUserNotNow(jsonobjct.getString("profilid"));

                    }else if (result == 3){

                        chechNoneReturningData(indice+numCel);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }
        ) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> parrams = new HashMap<String, String>();
                parrams.put("User_Agent", Func.userAgent);
                parrams.put("AppVersion", Func.versionName);
                return parrams;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("numcel", numCel);
                params.put("indice", indice);
                return params;
            }

        };
        request.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // add request to the queue
        AppController.getInstance().addToRequestQueue(request);

    }

    /**
     * Enables the given button only when every visible field has non-blank text and no field shows
     * an error.
     */
    public class CustomTextWatcher implements TextWatcher {
        /**
         * Held as a View because setEnabled is the only call made on it.
         */
        View actionButton;
        EditText[] edList;

        public CustomTextWatcher(EditText[] edtList, Button button) {
            this.actionButton = button;
            this.edList = edtList;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            for (EditText editText : edList) {
                // && binds tighter than ||, so a blank field blocks only when it is shown, while
                // an error blocks even on a hidden field. For example, a hidden empty customId
                // with the other three filled leaves the button enabled.
                if (editText.isShown() && editText.getText().toString().trim().length() <= 0 || editText.getError() != null) {


                    actionButton.setEnabled(false);
                    break;
                } else actionButton.setEnabled(true);
            }
        }
    }


    /**
     * Shows a non-cancelable dialog with a bold title. Its only button asks the server to delete
     * the card under this profile and these last four digits before closing.
     */
    public void showInfoPopup(Activity activity, String msg, final String profil, final String last4digits) {

        MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(activity,R.style.MyThemeOverlayAlertDialog);

        alertDialogBuilder.setTitle(Html.fromHtml("<b>Erreur d'enregistrement</b>"));
        alertDialogBuilder.setMessage(msg);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                deleteCard(profil, last4digits);
                dialog.dismiss();
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

    }


}
