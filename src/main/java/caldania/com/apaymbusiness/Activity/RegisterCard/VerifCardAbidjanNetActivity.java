/*
 * Walks a user through confirming a payment card whose first six and last four digits arrive by
 * intent. The user types the six middle digits, the assembled number is checked by a card-inquiry
 * service, and then an expiry month and year are entered. On confirm, the returningNew extra picks
 * the path: values 1 or 2 register the user from data saved under RETURNING_DATA, and for 1 also
 * request an SMS token and open the token screen; any other value posts the card to the
 * abidjanetToVisa task and opens a success screen. The pan field is written by the middle-digit
 * watcher and read later by the confirm paths, so the digit check has to come first. One progress
 * dialog is shown before each request and dismissed in its callbacks, while the confirm-later link
 * jumps to the dashboard and refreshes the saved user info.
 */
package caldania.com.apaymbusiness.Activity.RegisterCard;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import caldania.com.apaymbusiness.Activity.BottomActivity.DashboardHomeActivity;
import caldania.com.apaymbusiness.Activity.Register.RegisterConfirmTokenActivity;
import caldania.com.apaymbusiness.App.AppController;
import caldania.com.apaymbusiness.R;
import caldania.com.apaymbusiness.Utils.CustomToast;
import caldania.com.apaymbusiness.Utils.Func;

/**
 * Holds the form state for one card confirmation; every network call is a Volley StringRequest
 * POST added to the AppController queue, with views updated from the callbacks.
 */
public class VerifCardAbidjanNetActivity extends AppCompatActivity {


    Toolbar toolbar;
    /**
     * first4, first42 and last4d show the visible parts of the card number around the masked
     * middle; confirmLater skips confirmation and goes to the dashboard.
     */
    TextView first4, first42, last4d, confirmLater;

    /**
     * Identifiers from the intent; pan stays null until six middle digits are typed, then holds
     * first6digit + middle digits + last4digit.
     */
    String last4digit, customerID, profilId, first6digit, pan, textExist;

    /**
     * The length of this six-digit entry is both the trigger for the inquiry request and one
     * condition for enabling the confirm button.
     */
    public PinEntryEditText txtMiddleDigit;
    Button btnConfirm;
    MaterialEditText ed1, ed2, ed3, ed4, ed5, ed6;
    LinearLayout loadGone;


    MaterialEditText editMounth, editYear;
    String cardExp;

    /**
     * Registration data read from the RETURNING_DATA preferences in onCreate; any key that is not
     * stored stays null.
     */
    String numcel, indice, nom, prenom, email, civilite, dob, paysNaissance, parentCard;
    /**
     * Card inquiry endpoint used by checkVisaCard; it receives only the assembled pan.
     */
    private final String urlFundsTransfertInquiry = "https://cards.example/visad/fundsTransfertInquiry.php";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verif_card_abidjan_net);
        toolbar = findViewById(R.id.toolbar);
        first4 = findViewById(R.id.first4);
        first42 = findViewById(R.id.first42);
        last4d = findViewById(R.id.last4d);
        confirmLater = findViewById(R.id.confirmLater);

        txtMiddleDigit = findViewById(R.id.txtMiddleDigit);
        // Focus starts on the middle digits because they must be filled before month and year.
        txtMiddleDigit.requestFocus();


        // Created before any watcher or listener can call loadProgress, even though the field is
        // declared further down; every request in this screen reuses this one instance.
        mProgressDialog = new ProgressDialog(VerifCardAbidjanNetActivity.this);


        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle("");


        final Intent intent = getIntent();
        last4digit = intent.getStringExtra("last4digit");
        customerID = intent.getStringExtra("customerID");
        profilId = intent.getStringExtra("profilId");
        first6digit = intent.getStringExtra("first6digit");
        textExist = intent.getStringExtra("textExist");
        // Defaults to 0 when the extra is absent, which selects the abidjanetToVisa path on
        // confirm; only 1 and 2 select the registration path.
        returningNew = intent.getIntExtra("returningNew", 0);

        editMounth = findViewById(R.id.editMounth);
        editYear = findViewById(R.id.year);

        //VISA--NET-RETURING
        SharedPreferences dataCard = getSharedPreferences("RETURNING_DATA", MODE_PRIVATE);
        // These values come from preferences, not from the intent; each defaults to null except
        // clientId below.
        indice = dataCard.getString("indice", null);
        numcel = dataCard.getString("numcel", null);
        nom = dataCard.getString("nom", null);
        prenom = dataCard.getString("prenom", null);
        email = dataCard.getString("email", null);
        // A stored clientId replaces the customerID extra read just above; the extra is kept only
        // when no clientId is stored.
        customerID = dataCard.getString("clientId", customerID);
        civilite = dataCard.getString("civilite", null);
        dob = dataCard.getString("dob", null);
        paysNaissance = dataCard.getString("paysNaissance", null);


        btnConfirm = findViewById(R.id.btnAction);
        // Stays off until middle digits, month and year are all filled; the watchers below
        // recompute this on every edit.
        btnConfirm.setEnabled(false);


        // first6digit is split for display into its first four and last two digits, e.g. 457123
        // shows 4571 and 23; this needs first6digit non-null and at least two characters long.
        String sub = first6digit.substring(first6digit.length() - 2);
        String Str1 = first6digit.substring(0, Math.min(first6digit.length(), 4));

        first4.setText(Str1);
        first42.setText(sub);
        last4d.setText(last4digit);


        Log.d("", "onCreate: last4digit-----" + last4digit);
        Log.d("", "onCreate: last4digit-----" + customerID);
        Log.d("", "onCreate: profilId-----" + profilId);
        Log.d("", "onCreate: first6digit-----" + first6digit);


        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Forces the soft keyboard open so digits can be typed right away without tapping the
        // field.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        txtMiddleDigit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires when the sixth digit lands, e.g. first6digit 457123, middle 123456 and
                // last4digit 9876 give pan 4571231234569876; the dialog is shown first so the
                // inquiry callbacks can dismiss it.
                if (s.length() == 6) {
                    loadProgress();
                    pan = first6digit + s.toString() + last4digit;
                    checkVisaCard(pan);
                }

            }
        });


        String whatEvice = new SimpleDateFormat("yyyy").format(new Date());


        editMounth.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // An emptied month field always disables the confirm button through the else
                // branch.
                if (s.toString().length() > 0) {
                    // Months above 12 are reset to 0, e.g. typing 13 leaves 0; that setText runs
                    // this watcher again, where 0 passes the check and, being one character, does
                    // not move focus.
                    if (Integer.parseInt(editMounth.getText().toString()) > 12) {
                        editMounth.setText("0");
                    } else if (s.toString().length() == 2) {
                        editYear.requestFocus();
                    }


                    // Confirm needs a non-empty month and year plus all six middle digits;
                    // one-digit month or year values are accepted here.
                    if (s.toString().length() > 0 && txtMiddleDigit.getText().toString().length() == 6 && editYear.getText().toString().length() > 0) {
                        btnConfirm.setEnabled(true);
                    } else {
                        btnConfirm.setEnabled(false);
                    }

                    // The keyboard is hidden only once every field is complete: six middle digits
                    // and two digits each for month and year.
                    if (s.toString().length() == 2 && txtMiddleDigit.getText().toString().length() == 6 && editYear.getText().toString().length() == 2) {
                        Func.hideSoftKeyboard(VerifCardAbidjanNetActivity.this);
                    }

                } else {
                    btnConfirm.setEnabled(false);

                }
                // Keeps the cursor at the end of the text, including after the reset to 0 above.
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

                if (s.toString().length() > 0) {

                    // Same enabling rule as the month watcher, seen from the year side.
                    if (s.toString().length() > 0 && txtMiddleDigit.getText().toString().length() == 6 && editMounth.getText().toString().length() > 0) {
                        btnConfirm.setEnabled(true);
                    } else {
                        btnConfirm.setEnabled(false);
                    }


                    // s is the year text here, so the two year-length checks test the same value.
                    if (s.toString().length() == 2 && txtMiddleDigit.getText().toString().length() == 6 && editYear.getText().toString().length() == 2) {
                        Func.hideSoftKeyboard(VerifCardAbidjanNetActivity.this);
                    }
                } else {
                    btnConfirm.setEnabled(false);

                }
            }
        });

        // Registration paths hide the option to confirm later.
        if (returningNew == 1 || returningNew == 2) {
            confirmLater.setVisibility(View.GONE);
        }


        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String month = editMounth.getText().toString();
                String year = editYear.getText().toString();
                // Year comes first: month 08 and year 27 give 27-08, which is sent as cardExp or
                // passed on to sendToken.
                String expirationDate = year + "-" + month;

                loadProgress();
                // returningNew 1 and 2 register a new account; any other value updates the
                // existing card through IsAbidjanNetUrl.
                if (returningNew == 1 || returningNew == 2) {
                    confirmLater.setVisibility(View.GONE);

                    registerNewReturningData(expirationDate);

                } else {
                    IsAbidjanNetUrl(expirationDate);

                }
            }
        });


        confirmLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), DashboardHomeActivity.class);
                // CLEAR_TASK together with NEW_TASK drops this screen and the rest of the back
                // stack, so the dashboard becomes the root.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                SharedPreferences defaultCardPayment = getSharedPreferences("DEFAULT_CARD_KEY", MODE_PRIVATE);
                SharedPreferences.Editor editor = defaultCardPayment.edit();
                // Stores 2 under defaultCardKey in the DEFAULT_CARD_KEY preferences; apply writes
                // asynchronously.
                editor.putInt("defaultCardKey", 2);
                editor.apply();
                startActivity(intent);
                // Queued after the dashboard is started; its result only goes to the USERINFO
                // preferences, not to any view of this screen.
                userInfoSingle();
                finish();
            }
        });

    }


    private ProgressDialog mProgressDialog;

    /**
     * Not cancelable, so the user cannot act on the screen until a request callback dismisses it.
     */
    private void loadProgress() {
        mProgressDialog.setMessage("Chargement en cours...");
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    private static final String TAG = "";
    static final String isAbidjanNetUrl = "https://backend.example/test/service/Controllers/tbl_client.ctrl.php?task=abidjanetToVisa";


    /**
     * Confirms the card for the default path using the pan field set by the middle-digit watcher;
     * the confirm button is only enabled after six digits are entered, so pan is set by then.
     * cardExp is the year-month string built on click.
     */
    public void IsAbidjanNetUrl(final String cardExp) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, isAbidjanNetUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, "onResponse: " + response);

                try {
                    JSONObject data = new JSONObject(response);
                    // getInt throws if codeMsg is missing or not numeric, which lands in the catch
                    // below with a failure toast.
                    int codeMsg = data.getInt("codeMsg");

                    // Only codeMsg 1 counts as success; this activity is not finished, so it stays
                    // under the success screen.
                    if (codeMsg == 1) {

                        Intent intent = new Intent(getApplicationContext(), VerifCardAbidjanNetSuccesActivity.class);

                        intent.putExtra("textExist", textExist);
                        intent.putExtra("profilId", profilId);
                        intent.putExtra("cardData", "Votre carte a été mise à jour");

                        startActivity(intent);
                        mProgressDialog.dismiss();

                    } else {
                        // Every other code gets the same message, covering both a rejected card
                        // and one that is already confirmed.
                        Toast.makeText(getApplicationContext(), "Echec de confirmation carte abidjan.net ou carte deja confirmée", Toast.LENGTH_LONG).show();
                        mProgressDialog.dismiss();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    mProgressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), "Echec de confirmation carte abidjan.net", Toast.LENGTH_LONG).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mProgressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Erreur de connexion, veuillez réessayer", Toast.LENGTH_LONG).show();
            }
        }) {
            // Adds the User_Agent and AppVersion headers from Func, as every request here does
            // except the registration call.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("User_Agent", Func.userAgent);
                headers.put("AppVersion", Func.versionName);
                return headers;
            }


            // pan and cardExp come from different steps: pan from the digit watcher, cardExp from
            // the click handler.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("profilId", profilId);
                params.put("last4digit", last4digit);
                params.put("customerID", customerID);
                params.put("pan", pan);
                params.put("cardExp", cardExp);


                return params;
            }
        };

        AppController.getInstance().addToRequestQueue(stringRequest);
    }


    /**
     * Asks the inquiry service about the assembled number. A response carrying errorMessage is
     * treated as an invalid card and the middle digits are cleared for re-entry; any other
     * response that parses moves focus on to the month.
     */
    void checkVisaCard(final String visaNumber) {


        StringRequest stringRequest = new StringRequest(Request.Method.POST, urlFundsTransfertInquiry, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, "onResponse: " + response);

                try {
                    JSONObject data = new JSONObject(response);
                    if (data.has("errorMessage")) {
                        mProgressDialog.dismiss();

                        CustomToast.ToastWarning(VerifCardAbidjanNetActivity.this, " Le numro de votre carte Visa n'est pas valide");

                        btnConfirm.setEnabled(false);
                        // Clearing the entry makes its length not 6, so the confirm button stays
                        // off until new digits arrive and a new inquiry runs.
                        txtMiddleDigit.setText(null);
                        txtMiddleDigit.requestFocus();
                    } else {
                        // Focus moves to the month before the response is parsed further, so it
                        // happens even if the array read below throws.
                        editMounth.requestFocus();
                        mProgressDialog.dismiss();

                        // Only the first visaNetworkInfo entry is logged; getJSONObject(0) throws
                        // on an empty array and ends in the catch.
                        JSONArray jsonArray = data.getJSONArray("visaNetworkInfo");
                        Log.d(TAG, "onResponse: " + jsonArray);
                        Log.d(TAG, "onResponse: " + jsonArray.getJSONObject(0).getString("cardIssuerCountryCode"));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mProgressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Erreur de connexion, veuillez réessayer", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("User_Agent", Func.userAgent);
                headers.put("AppVersion", Func.versionName);
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("pan", visaNumber);
                return params;
            }
        };

        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    private static String getUserInfo = "https://backend.example/test/service/Controllers/tbl_client.ctrl.php?task=userInfos";


    /**
     * Fetches the profile for profilId, sent under the lowercase key profilid, and copies fourteen
     * fields into the USERINFO preferences; the error listener is empty, so a failed request
     * changes nothing.
     */
    public void userInfoSingle() {


        StringRequest stringRequest = new StringRequest(Request.Method.POST, getUserInfo, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("", "onResponse: ----------getUserInfo----------" + response);
                // Only a non-null body is parsed.
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);

                        SharedPreferences getInfo = getSharedPreferences("USERINFO", MODE_PRIVATE);
                        SharedPreferences.Editor getInfoEditor = getInfo.edit();
                        // getString throws on the first missing key, and because apply comes after
                        // all puts, a partial response writes nothing.
                        getInfoEditor.putString("clientNumcel", jsonObject.getString("clientNumcel"));
                        getInfoEditor.putString("profilId", jsonObject.getString("profilId"));
                        getInfoEditor.putString("clientNom", jsonObject.getString("clientNom"));
                        getInfoEditor.putString("clientPrenom", jsonObject.getString("clientPrenom"));
                        getInfoEditor.putString("clientAvatar", jsonObject.getString("clientAvatar"));
                        getInfoEditor.putString("clientOrangeM", jsonObject.getString("clientOrangeM"));
                        getInfoEditor.putString("clientMtnM", jsonObject.getString("clientMtnM"));
                        getInfoEditor.putString("clientMoovM", jsonObject.getString("clientMoovM"));
                        getInfoEditor.putString("clientEmail", jsonObject.getString("clientEmail"));
                        getInfoEditor.putString("clientRegister", jsonObject.getString("clientRegister"));
                        getInfoEditor.putString("clientVPAN", jsonObject.getString("clientVPAN"));
                        getInfoEditor.putString("dateNaissance", jsonObject.getString("dateNaissance"));
                        getInfoEditor.putString("paysResidence", jsonObject.getString("paysResidence"));
                        getInfoEditor.putString("paysNaissance", jsonObject.getString("paysNaissance"));
                        getInfoEditor.apply();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("User_Agent", Func.userAgent);
                headers.put("AppVersion", Func.versionName);
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("profilid", profilId);


                return params;
            }
        };
        // A 70-second timeout with zero retries means one attempt and no automatic resend.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Timeout in milliseconds shared by the user-info, token and registration requests.
     */
    private static final int MY_SOCKET_TIMEOUT_MS = 70000;

    protected String WHATAPPS_URL = "https://backend.example/voiceapi/myCall.php";
    /**
     * Registration endpoint used by registerNewReturningData; the SMS endpoint below is used by
     * sendToken.
     */
    private static final String urlRegister = "https://backend.example/test/service/Controllers/tbl_client.ctrl.php?task=registerUserNew";
    private static final String urlsendSmsMerchant = "https://backend.example/test/service/Controllers/tbl_client.ctrl.php?task=sendSmsMerchant2";


    String code_sms;
    /**
     * Copied from the intent in onCreate: 1 means register and then send a token, 2 means register
     * only.
     */
    int returningNew;


    /**
     * Second step for returningNew 1: asks the backend to send an SMS to indice + numcel, then
     * opens the token screen with the card data. The profilId parameter hides the field, so the
     * screen gets the ID returned by registration, not the intent extra.
     */
    public void sendToken(final String ExpireDate, final String profilId) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, urlsendSmsMerchant, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject data = new JSONObject(response);
                    int msg = data.getInt("msg");
                    // Only msg 1 goes on; code_sms is passed as an empty string and returningNew
                    // is forwarded unchanged.
                    if (msg == 1) {

                        Intent intent = new Intent(getApplicationContext(), RegisterConfirmTokenActivity.class);
                        intent.putExtra("code_sms", "");
                        intent.putExtra("returningNew", returningNew);
                        intent.putExtra("pan", pan);
                        intent.putExtra("cardExp", ExpireDate);
                        intent.putExtra("textTel", numcel);
                        intent.putExtra("textIndice", indice);
                        intent.putExtra("profilId", profilId);
                        intent.putExtra("customerID", customerID);
                        intent.putExtra("last4digit", last4digit);

                        // The dialog is dismissed before finish so it does not outlive the
                        // activity window.
                        mProgressDialog.dismiss();
                        startActivity(intent);
                        finish();
                        finish();
                        // A fade transition replaces the default one for the move to the token
                        // screen.
                        overridePendingTransition(R.anim.fadein, R.anim.fadeout);

                    }
                } catch (
                        JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mProgressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Erreur de connexion, veuillez réessayer", Toast.LENGTH_LONG).show();
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("User_Agent", Func.userAgent);
                headers.put("AppVersion", Func.versionName);
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The phone number is the prefix followed by the number, e.g. indice 225 and
                // numcel 0700000000 give 2250700000000.
                params.put("celMerchant", indice + numcel);

                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);

    }


    /**
     * Creates the account from the RETURNING_DATA values. On codeMsg 1 it chains to sendToken for
     * returningNew 1 and only closes the dialog for 2; any other code shows a registration error.
     */
    public void registerNewReturningData(final String Expire) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, urlRegister, new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.e("TAG", "onResponse: ---profilid---" + response);


                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int codeMsg = jsonObject.getInt("codeMsg");
                            // profilID is read before codeMsg is checked, so a reply without it
                            // goes to the catch whatever its code.
                            String profilID = jsonObject.getString("profilID");


                            if (codeMsg == 1) {

                                // returningNew 2 registers the account without an SMS token step.
                                if (returningNew == 1) {
                                    sendToken(Expire, profilID);

                                } else {
                                    mProgressDialog.dismiss();
                                }

                            } else {
                                mProgressDialog.dismiss();
                                Toast.makeText(getApplicationContext(), "Erreur d'enregistrement", Toast.LENGTH_LONG).show();
                            }
                        } catch
                        (JSONException e1) {
                            e1.printStackTrace();
                        }


                    }

                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mProgressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), "Erreur de connexion, veuillez réessayer", Toast.LENGTH_LONG).show();
                    }
                }) {
                    // This request has no getHeaders override, so it carries none of the
                    // User_Agent or AppVersion headers the others add.
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> params = new HashMap<>();
                        params.put("nom", nom);
                        params.put("prenom", prenom);
                        params.put("indice", indice);
                        params.put("numcel", numcel);
                        // password, isMomo and isWhatsapp are sent as empty strings; paysNaissance
                        // fills both the residence and the birth-country parameters.
                        params.put("password", "");
                        params.put("email", email);
                        params.put("civilite", civilite);
                        params.put("dob", dob);
                        params.put("paysResidence", paysNaissance);
                        params.put("paysNaissance", paysNaissance);
                        params.put("isMomo", "");
                        params.put("isWhatsapp", "");
                        return params;
                    }
                };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }


}
