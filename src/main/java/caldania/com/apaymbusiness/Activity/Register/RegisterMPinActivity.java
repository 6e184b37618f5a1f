/*
 * Collects a four-digit PIN on an on-screen keypad, stores a salted hash of it in shared
 * preferences, then opens the next screen based on values passed in the launching intent. onCreate
 * reads intent extras and saved registration data, resets the unlock status and records the phone
 * number and prefix. Each digit press appends to codeString, and the dots follow its length; when
 * it reaches four digits, setPin writes the active-PIN flag and hash before choosing the
 * dashboard, merchant-data or new-client screen. The remaining methods send Volley POST requests
 * through the AppController queue, chaining a follow-up request inside a success callback, and
 * store what the server returns in preferences.
 */
package caldania.com.apaymbusiness.Activity.Register;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import caldania.com.apaymbusiness.Activity.BottomActivity.DashboardHomeActivity;
import caldania.com.apaymbusiness.Activity.RegisterCard.VerifCardAbidjanNetActivity;
import caldania.com.apaymbusiness.App.AppController;
import caldania.com.apaymbusiness.R;
import caldania.com.apaymbusiness.Utils.Func;

/**
 * Keypad input, intent extras and server replies all run on the main thread through this
 * activity's callbacks, so fields such as codeString and profilId are read and written without
 * locking.
 */
public class RegisterMPinActivity extends AppCompatActivity {


    EditText passWordText;
    ImageView clearFocus;
    TextView textError, textCode;
    LinearLayout loadGone, showHide1;
    private String display = "";
    /**
     * Digits typed so far, normally zero to four characters; it drives the dot images and the
     * clear button, and setMpin hashes it.
     */
    private String codeString = "";
    private static final String TAG = "";
    /**
     * Phone prefix from the intent extra, passed on to the next registration screens and saved in
     * CONNEXION_INFO.
     */
    protected String textIndice;
    /**
     * textExist picks the route in setPin: the exact value "exist" goes to the dashboard, and any
     * other value falls through to the ExistKey check.
     */
    protected String textTel, textExist;
    protected String id_merchantProfil;
    protected String code_sms;
    protected String textPassWord;
    /**
     * Profile ID from the "profilID" extra; it is sent as a form parameter by every request here
     * and stored with the PIN.
     */
    String profilId;
    ProgressDialog progressDialog;
    /**
     * Defaults to 0 when the extra is absent; 1 sends the user to merchant data entry, 0 to
     * new-client registration.
     */
    protected int ExistKey;
    /**
     * These fields are loaded from RETURNING_DATA in onCreate and stay null for any key that was
     * never saved.
     */
    protected String nom;
    protected String prenom;
    protected String email;
    protected String dob;
    protected String paysNaissance;
    protected String indice;
    protected String telNumb;
    protected String numcel;
    protected String switchMobileMoneybool;
    protected String switchNumberBool;

    /**
     * Gives a 100 ms buzz on each digit and on each clear press.
     */
    protected Vibrator vibrator;
    ImageView clearPin;

    /**
     * Favourite-card endpoint queried by userInfos after the profile request succeeds; its reply
     * decides the default card.
     */
    private static final String UrlFavorite = "https://api.service.example/test/apiService/Controllers/tbl_client.ctrl.php?" + "task=getBusinessFavoriCard";

    /**
     * Card-list endpoint used by getAllCardData; its raw reply is cached in CARD_DATA.
     */
    private static final String urlMultiCardFull = "https://api.service.example/apiService/Controllers/tbl_client.ctrl.php?" + "task=getListMultiCardFull";

    /**
     * Registration endpoint called first by updateUserAndCard; a codeMsg of 1 in its reply unlocks
     * the card lookup.
     */
    private static final String urlSetRegister = "https://api.service.example/test/apiService/Controllers/tbl_client.ctrl.php?" + "task=setRegister";

    /**
     * Profile endpoint shared by userInfos and userInfoSingle.
     */
    final private static String getUserInfo = "https://api.service.example/test/apiService/Controllers/tbl_client.ctrl.php?" + "task=userInfos";

    /**
     * Card lookup endpoint called by updateUserAndCard once registration succeeds.
     */
    private static final String urlFindMasterCard = "https://api.service.example/apiService/Controllers/tbl_client.ctrl.php?" + "task=findMasterCard";


    /**
     * PIN length and number of dots; it must equal the four dot views bound below, or
     * setDotImagesState would index past the list.
     */
    private static final int MAX_LENGHT = 4;

    /**
     * 70 000 ms, that is 70 seconds, used as the socket timeout with zero retries, so each request
     * gets a single attempt.
     */
    private static final int MY_SOCKET_TIMEOUT_MS = 70000;


    /**
     * List order matters: dots.get(i) shows whether the digit at position i has been entered.
     */
    @BindViews({R.id.dot_1, R.id.dot_2, R.id.dot_3, R.id.dot_4})
    List<ImageView> dots;

    /**
     * Includes the clear button alongside the ten digits, so the list covers the whole keypad.
     */
    @BindViews({R.id.btn0, R.id.btn01, R.id.btn02, R.id.btn03, R.id.btn04,
            R.id.btn05, R.id.btn06, R.id.btn07, R.id.btn08, R.id.btn09, R.id.clearPin})
    List<View> btnNumPads;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_mpin);
        // Binding must come after setContentView so the dot and keypad views exist to be injected.
        ButterKnife.bind(this);


        // A single dialog instance, shared by setPin and the network callbacks that dismiss it
        // before leaving the screen.
        progressDialog = new ProgressDialog(this);

        // The keypad is drawn on screen, so the soft keyboard is hidden to keep it from covering
        // the buttons.
        Func.hideKeyboard(RegisterMPinActivity.this);

        showHide1 = (LinearLayout) findViewById(R.id.showHide1);
        textCode = (TextView) findViewById(R.id.textCode);
        textError = (TextView) findViewById(R.id.textError);
        clearFocus = (ImageView) findViewById(R.id.clearFocus);
        loadGone = (LinearLayout) findViewById(R.id.loadGone);
        clearPin = findViewById(R.id.clearPin);

        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        Intent mIntent = getIntent();


        // getStringExtra returns null for any extra the caller did not put, and these values are
        // forwarded unchanged.
        textIndice = mIntent.getStringExtra("textIndice");
        textTel = mIntent.getStringExtra("textTel");
        code_sms = mIntent.getStringExtra("code_sms");

        textPassWord = mIntent.getStringExtra("textPassWord");


        profilId = mIntent.getStringExtra("profilID");
        id_merchantProfil = mIntent.getStringExtra("id_merchantProfil");
        textExist = mIntent.getStringExtra("textExist");


        // The second argument is the default, so a caller that omits ExistKey gets the new-client
        // route.
        ExistKey = mIntent.getIntExtra("ExistKey", 0);


        Log.e(TAG, "onCreate: " + "---------------profilId--------------" + profilId);
        Log.e(TAG, "onCreate: " + "---------------textExist--------------" + textExist);
        Log.e(TAG, "onCreate: " + "---------------textIndice--------------" + textIndice);
        Log.e(TAG, "onCreate: " + "---------------textTel--------------" + textTel);


        SharedPreferences prefC = getSharedPreferences("RETURNING_DATA", MODE_PRIVATE);

        indice = prefC.getString("indice", null);
        numcel = prefC.getString("numcel", null);
        nom = prefC.getString("nom", null);
        prenom = prefC.getString("prenom", null);
        email = prefC.getString("email", null);
        dob = prefC.getString("dob", null);
        paysNaissance = prefC.getString("paysNaissance", null);


        // Each time this screen opens, the unlock status is reset to "0" before a new PIN exists.
        SharedPreferences prefLogin = getSharedPreferences("UNLOCK", MODE_PRIVATE);
        SharedPreferences.Editor editorLogin = prefLogin.edit();
        editorLogin.putString("UNLOCKSTATUS", "0");
        editorLogin.apply();

        // Stores the phone and prefix received in the intent so that later screens can read them
        // from CONNEXION_INFO.
        SharedPreferences prefConnexion = getSharedPreferences("CONNEXION_INFO", MODE_PRIVATE);
        SharedPreferences.Editor editorConnexion = prefConnexion.edit();
        editorConnexion.putString("textTel", textTel);
        editorConnexion.putString("textIndice", textIndice);
        editorConnexion.apply();


    }

    /**
     * Posts profilId to the registration endpoint; only when the reply's codeMsg is 1 does it post
     * profilId and tel to the card lookup, then open card verification with the card's digits and
     * customer ID. Any other code shows a retry toast, and network errors leave the screen
     * unchanged.
     */
    void updateUserAndCard(final String tel) {


        StringRequest postRequest = new StringRequest(Request.Method.POST, urlSetRegister,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {


                        // response
                        loadGone.setVisibility(View.GONE);

                        Log.d(TAG, "onResponse: " + response);


                        try {
                            JSONObject jsonObj = new JSONObject(response);

                            // getInt throws JSONException when codeMsg is missing or not numeric,
                            // which lands in the catch below with nothing shown to the user.
                            int codeMsg = jsonObj.getInt("codeMsg");

                            Log.d(TAG, "onResponse: " + "----codeMsg----" + codeMsg);

                            if (codeMsg == 1) {


                                // This second request is built and queued only from inside the
                                // first reply, so the card lookup always follows a successful
                                // registration.
                                StringRequest postRequest7 = new StringRequest(Request.Method.POST, urlFindMasterCard,
                                        new Response.Listener<String>() {
                                            @Override
                                            public void onResponse(String response) {

                                                // response
                                                loadGone.setVisibility(View.GONE);

                                                Log.e(TAG, "onResponse: " + "----Card Data ----");


                                                try {
                                                    JSONObject ob = new JSONObject(response);

                                                    // Every key read here must be present, or getString
                                                    // throws and the verification screen is not opened.
                                                    String bank = ob.getString("bank");
                                                    String last4digit = ob.getString("last4digit");
                                                    String customerId = ob.getString("Idclient");
                                                    String first6digit = ob.getString("first6digit");

                                                    Intent inr = new Intent(getApplicationContext(), VerifCardAbidjanNetActivity.class);
                                                    inr.putExtra("last4digit", last4digit);
                                                    inr.putExtra("customerID", customerId);
                                                    inr.putExtra("profilId", profilId);
                                                    inr.putExtra("first6digit", first6digit);
                                                    // The fixed value "old" tells the verification
                                                    // screen which textExist case applies, instead of
                                                    // forwarding this screen's own textExist.
                                                    inr.putExtra("textExist", "old");
                                                    startActivity(inr);
                                                    /**finish the curent Activity**/
                                                    finish();
                                                    progressDialog.dismiss();
                                                    overridePendingTransition(R.anim.fadein, R.anim.fadeout); //Pour le defilement entre les activités


                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }


                                            }
                                        },
                                        new Response.ErrorListener() {
                                            // Failures of the card lookup are dropped, leaving the
                                            // user on this screen with no message.
                                            @Override
                                            public void onErrorResponse(VolleyError error) {

                                            }
                                        }
                                ) {
                                    @Override
                                    protected Map<String, String> getParams() throws AuthFailureError {
                                        Map<String, String> params = new HashMap<String, String>();
                                        // Volley sends this map as the POST form body; tel becomes
                                        // the "numero" field.
                                        params.put("profilId", profilId);
                                        params.put("numero", tel);
                                        return params;


                                    }

                                };
                                // Same rule as the outer request: 70-second timeout and no retry.
                                postRequest7.setRetryPolicy(new DefaultRetryPolicy(
                                        MY_SOCKET_TIMEOUT_MS,
                                        0,
                                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                                AppController.getInstance().addToRequestQueue(postRequest7);

                            } else {

                                Toast.makeText(getApplicationContext(), "Erreur de mise à jour. Réessayer.", Toast.LENGTH_LONG).show();
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }
        ) {


            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("profilId", profilId);
                return params;


            }

        };


        // The registration request also gets the 70-second timeout with zero retries.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));


        AppController.getInstance().addToRequestQueue(postRequest);


    }


    /**
     * Copies display into passWordText.
     */
    private void updateScreen() {
        passWordText.setText(display);
    }

    /**
     * Removes the last digit and refreshes the dots; for example, "123" becomes "12" and the third
     * dot turns off. Once nothing is left, the clear button is hidden.
     */
    @OnClick(R.id.clearPin)
    public void onClear() {
        vibrator.vibrate(100);


        // The length check keeps an empty code from being trimmed and skips the dot refresh when
        // nothing changed.
        if (codeString.length() > 0) {

            String code = codeString;

            codeString = removeLastChar(code);

            setDotImagesState();

        }

        if (codeString.length() == 0) {


            clearPin.setVisibility(View.GONE);
        }

    }

    /**
     * Handles each digit button. The fourth digit submits the PIN through setPin. If a code of
     * length four is still held when another digit arrives, for example "1234" followed by 5
     * giving "12345", the code is reset and only the new digit is kept, so it becomes "5".
     */
    @OnClick({R.id.btn0, R.id.btn01, R.id.btn02, R.id.btn03, R.id.btn04, R.id.btn05,
            R.id.btn06, R.id.btn07, R.id.btn08, R.id.btn09})
    public void onClick(TextView textView) {


        getStringCode(textView.getId());
        // The clear button is shown only while there is at least one digit to remove.
        if (codeString.length() > 0) {


            clearPin.setVisibility(View.VISIBLE);
        } else {


            clearPin.setVisibility(View.GONE);
        }

        // setPin runs synchronously between show and dismiss; it only writes preferences and
        // starts an activity, so the dialog appears only briefly.
        if (codeString.length() == MAX_LENGHT) {

            progressDialog.setMessage("Chargement en cours...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            setPin();
            progressDialog.dismiss();
        } else if (codeString.length() > MAX_LENGHT) {
            codeString = "";
            // Re-appends the digit just pressed so the new code begins with it; this vibrates a
            // second time for the same press.
            getStringCode(textView.getId());

        }

        // Runs after any overflow reset, so codeString is at most four characters here and the dot
        // lookups stay in range.
        setDotImagesState();
    }


    /**
     * Plays the shake animation on the dot row.
     */
    private void shakeAnimation() {
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake_anim);
        findViewById(R.id.dot_layout).startAnimation(shake);
    }


    /**
     * A null or empty string is returned unchanged; otherwise the last character is dropped.
     */
    private String removeLastChar(String s) {
        return (s == null || s.length() == 0)
                ? s
                : (s.substring(0, s.length() - 1));
    }

    /**
     * Maps a button ID to its digit and appends it; an ID not listed leaves the code unchanged and
     * does not vibrate.
     */
    private void getStringCode(int id) {
        switch (id) {

            case R.id.btn0:
                vibrator.vibrate(100);
                codeString += "0";
                break;
            case R.id.btn01:
                vibrator.vibrate(100);
                codeString += "1";
                break;
            case R.id.btn02:
                vibrator.vibrate(100);
                codeString += "2";
                break;
            case R.id.btn03:
                vibrator.vibrate(100);
                codeString += "3";
                break;
            case R.id.btn04:
                vibrator.vibrate(100);
                codeString += "4";
                break;
            case R.id.btn05:
                vibrator.vibrate(100);
                codeString += "5";
                break;
            case R.id.btn06:
                vibrator.vibrate(100);
                codeString += "6";
                break;
            case R.id.btn07:
                vibrator.vibrate(100);
                codeString += "7";
                break;
            case R.id.btn08:
                vibrator.vibrate(100);
                codeString += "8";
                break;
            case R.id.btn09:
                vibrator.vibrate(100);
                codeString += "9";
                break;
        }
    }

    /**
     * Turns on one dot per entered digit and turns off the rest; with "12", dots 0 and 1 are
     * enabled and dots 2 and 3 disabled.
     */
    private void setDotImagesState() {
        for (int i = 0; i < codeString.length(); i++) {
            dots.get(i).setImageResource(R.drawable.ic_dot_enable);
        }

        if (codeString.length() < MAX_LENGHT) {
            for (int i = codeString.length(); i < MAX_LENGHT; i++) {
                dots.get(i).setImageResource(R.drawable.ic_dot_disable);
            }
        }
    }


    /**
     * The PIN is saved before navigation, so the next screen already finds ACTIVE_PIN and CODE_PIN
     * written. textExist must be non-null, because equals is called on it directly.
     */
    public void setPin() {

        activePin();

        setMpin();

        if (textExist.equals("exist")) {


            Intent intent = new Intent(getApplicationContext(), DashboardHomeActivity.class);


            startActivity(intent);

        } else {
            // With textExist not "exist" and an ExistKey other than 0 or 1, no screen is started
            // and the keypad stays visible.
            if (ExistKey == 1) {

                // Records ExistKey 1 in preferences before the merchant-data screen opens, so that
                // screen can read it.
                SharedPreferences prefEX = getSharedPreferences("EXIST_KEY", MODE_PRIVATE);
                SharedPreferences.Editor editorEX = prefEX.edit();
                editorEX.putInt("ExistKey", 1);
                editorEX.apply();
                Intent intent = new Intent(getApplicationContext(), RegisterMerchantDataActivity.class);
                intent.putExtra("profilID", profilId);
                intent.putExtra("textTel", textTel);
                intent.putExtra("textIndice", textIndice);
                intent.putExtra("id_merchantProfil", id_merchantProfil);
                startActivity(intent);
            } else if (ExistKey == 0) {
                Intent intent = new Intent(getApplicationContext(), RegisterNewClientActivity.class);
                intent.putExtra("textIndice", textIndice);
                intent.putExtra("code_sms", code_sms);
                intent.putExtra("textTel", textTel);
                startActivity(intent);
            }
        }
    }


    //Parser en objet JSON
    public void userInfos() {

        // Fetches the profile, saves its fields to USERINFO, requests the card list, and then asks
        // for the favourite card. The favourite reply sets DEFAULT_CARD_KEY, saves the first
        // favourite in DEFAULT_CARD when one exists, and opens the dashboard.
        StringRequest postRequest = new StringRequest(Request.Method.POST, getUserInfo,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {


                        if (response != null) {

                            try {

                                // Converting String to json object
                                JSONObject jObject = new JSONObject(response);


                                SharedPreferences prefA = getSharedPreferences("USERINFO", MODE_PRIVATE);
                                SharedPreferences.Editor editorA = prefA.edit();
                                // getString throws if any of these keys is absent; the remaining
                                // puts, apply and getAllCardData are then skipped, but the
                                // favourite request below is still sent.
                                editorA.putString("clientNumcel", jObject.getString("clientNumcel"));
                                editorA.putString("profilId", jObject.getString("profilId"));
                                editorA.putString("clientNom", jObject.getString("clientNom"));
                                editorA.putString("clientPrenom", jObject.getString("clientPrenom"));
                                editorA.putString("clientAvatar", jObject.getString("clientAvatar"));
                                editorA.putString("clientOrangeM", jObject.getString("clientOrangeM"));
                                editorA.putString("clientMtnM", jObject.getString("clientMtnM"));
                                editorA.putString("clientMoovM", jObject.getString("clientMoovM"));
                                editorA.putString("clientEmail", jObject.getString("clientEmail"));
                                editorA.putString("clientVPAN", jObject.getString("clientVPAN"));
                                editorA.putString("clientRegister", jObject.getString("clientRegister"));
                                editorA.putString("dateNaissance", jObject.getString("dateNaissance"));
                                editorA.putString("paysResidence", jObject.getString("paysResidence"));
                                editorA.putString("paysNaissance", jObject.getString("paysNaissance"));
                                editorA.apply();

                                // The phone number comes from the server reply, while the profile
                                // ID is this activity's field.
                                getAllCardData(jObject.getString("clientNumcel"), profilId);


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // Built after the try block, so it is queued once the reply is
                            // non-null, even when parsing failed.
                            StringRequest postRequest6 = new StringRequest(Request.Method.POST, UrlFavorite,
                                    new Response.Listener<String>() {
                                        @Override
                                        public void onResponse(String response) {

                                            Log.d(TAG, "onResponse: " + "---UrlFavorite----" + response.length());
                                            // Bodies of exactly 2 or 4 characters are treated as
                                            // having no favourite card: the key is set to 0 and
                                            // the dashboard opens directly. Longer bodies are
                                            // parsed as a JSON array.
                                            if (response.length() == 2) {
                                                SharedPreferences prefDC = getSharedPreferences("DEFAULT_CARD_KEY", MODE_PRIVATE);
                                                SharedPreferences.Editor editorDC = prefDC.edit();
                                                editorDC.putInt("defaultCardKey", 0);
                                                // commit writes synchronously, so the flag is stored
                                                // before the next activity is started.
                                                editorDC.commit();
                                                Intent mIntent = new Intent(getApplicationContext(), DashboardHomeActivity.class);
                                                startActivity(mIntent);
                                                finish();
                                                overridePendingTransition(R.anim.fadein, R.anim.fadeout); //Pour le defilement entre les activités
                                                progressDialog.dismiss();


                                            } else if (response.length() == 4) {


                                                SharedPreferences prefDC = getSharedPreferences("DEFAULT_CARD_KEY", MODE_PRIVATE);
                                                SharedPreferences.Editor editorDC = prefDC.edit();
                                                editorDC.putInt("defaultCardKey", 0);
                                                editorDC.commit();
                                                Intent mIntent = new Intent(getApplicationContext(), DashboardHomeActivity.class);
                                                startActivity(mIntent);
                                                finish();
                                                overridePendingTransition(R.anim.fadein, R.anim.fadeout); //Pour le defilement entre les activités

                                                progressDialog.dismiss();

                                            } else {


                                                if (response != null) {

                                                    SharedPreferences prefDC = getSharedPreferences("DEFAULT_CARD_KEY", MODE_PRIVATE);
                                                    SharedPreferences.Editor editorDC = prefDC.edit();
                                                    editorDC.putInt("defaultCardKey", 1);
                                                    editorDC.commit();

                                                    try {

                                                        // Converting String to json object
                                                        JSONArray jArray = new JSONArray(response);

                                                        // Only the first array element becomes the default
                                                        // card; any further entries are ignored.
                                                        JSONObject jOb = jArray.getJSONObject(0);

                                                        String last4digit = jOb.getString("last4digit");
                                                        String bankname = jOb.getString("bank");
                                                        String nickname = jOb.getString("nickname");
                                                        String network = jOb.getString("network");
                                                        String cardcolor = jOb.getString("cardcolor");
                                                        // Reads the activity field explicitly, because this
                                                        // local variable has the same name.
                                                        String profilId = RegisterMPinActivity.this.profilId;
                                                        String sourceid = jOb.getString("id_visa");
                                                        String first6digit = jOb.getString("first6digit");
                                                        String idclient = jOb.getString("idclient");
                                                        String telgtp = jOb.getString("telgtp");


                                                        SharedPreferences prefDefaultCard = getSharedPreferences("DEFAULT_CARD", MODE_PRIVATE);
                                                        SharedPreferences.Editor editorDefaultCard = prefDefaultCard.edit();
                                                        editorDefaultCard.putString("last4digit", last4digit);
                                                        editorDefaultCard.putString("bankname", bankname);
                                                        editorDefaultCard.putString("nickname", nickname);
                                                        editorDefaultCard.putString("network", network);
                                                        editorDefaultCard.putString("cardcolor", cardcolor);
                                                        editorDefaultCard.putString("profilId", profilId);
                                                        editorDefaultCard.putString("sourceid", sourceid);
                                                        editorDefaultCard.putString("first6digit", first6digit);
                                                        editorDefaultCard.putString("idclient", idclient);
                                                        editorDefaultCard.putString("telgtp", telgtp);
                                                        // The card fields go to DEFAULT_CARD while the flag
                                                        // went to DEFAULT_CARD_KEY; both must be read
                                                        // together to know whether a default exists.
                                                        editorDefaultCard.apply();


                                                        Intent mIntent = new Intent(getApplicationContext(), DashboardHomeActivity.class);
                                                        startActivity(mIntent);
                                                        finish();
                                                        overridePendingTransition(R.anim.fadein, R.anim.fadeout); //Pour le defilement entre les activités
                                                        progressDialog.dismiss();

                                                    } catch (JSONException e) {
                                                        // When parsing fails, defaultCardKey has already
                                                        // been committed as 1, and the dashboard is not
                                                        // opened.
                                                        e.printStackTrace();
                                                    }


                                                } else {


                                                    // A null body takes the same no-default path as the
                                                    // short bodies.
                                                    SharedPreferences prefDC = getSharedPreferences("DEFAULT_CARD_KEY", MODE_PRIVATE);
                                                    SharedPreferences.Editor editorDC = prefDC.edit();
                                                    editorDC.putInt("defaultCardKey", 0);
                                                    editorDC.commit();
                                                    Intent mIntent = new Intent(getApplicationContext(), DashboardHomeActivity.class);
                                                    startActivity(mIntent);
                                                    finish();
                                                    overridePendingTransition(R.anim.fadein, R.anim.fadeout); //Pour le defilement entre les activités
                                                    progressDialog.dismiss();
                                                }

                                            }
                                        }
                                    },
                                    new Response.ErrorListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError error) {

                                        }
                                    }
                            ) {


                                // Sends the app's user agent and version as headers, taken from
                                // Func.
                                @Override
                                public Map<String, String> getHeaders() throws AuthFailureError {

                                    Map<String, String> params = new HashMap<String, String>();
                                    params.put("User_Agent", Func.userAgent);
                                    params.put("AppVersion", Func.versionName);
                                    return params;
                                }

                                @Override
                                protected Map<String, String> getParams() throws AuthFailureError {
                                    Map<String, String> params = new HashMap<String, String>();
                                    // The favourite request names the parameter "profilId", while
                                    // the profile request below sends "profilid" in lowercase, and
                                    // the server receives them as different field names.
                                    params.put("profilId", profilId);
                                    return params;


                                }

                            };


                            postRequest6.setRetryPolicy(new DefaultRetryPolicy(
                                    MY_SOCKET_TIMEOUT_MS,
                                    0,
                                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                            AppController.getInstance().addToRequestQueue(postRequest6);


                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }
        ) {


            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();
                params.put("User_Agent", Func.userAgent);
                params.put("AppVersion", Func.versionName);
                return params;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("profilid", profilId);
                return params;


            }

        };


        // The profile request uses the same 70-second, single-attempt policy as the favourite
        // request.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(postRequest);


    }


    //Parser en objet JSON
    public void userInfoSingle() {

        // Same profile fetch and USERINFO write as userInfos, followed by the card-list request,
        // but with no favourite lookup, no navigation and no dialog dismissal.
        StringRequest postRequest = new StringRequest(Request.Method.POST, getUserInfo,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {


                        if (response != null) {

                            try {

                                // Converting String to json object
                                JSONObject jObject = new JSONObject(response);


                                SharedPreferences prefA = getSharedPreferences("USERINFO", MODE_PRIVATE);
                                SharedPreferences.Editor editorA = prefA.edit();
                                editorA.putString("clientNumcel", jObject.getString("clientNumcel"));
                                editorA.putString("profilId", jObject.getString("profilId"));
                                editorA.putString("clientNom", jObject.getString("clientNom"));
                                editorA.putString("clientPrenom", jObject.getString("clientPrenom"));
                                editorA.putString("clientAvatar", jObject.getString("clientAvatar"));
                                editorA.putString("clientOrangeM", jObject.getString("clientOrangeM"));
                                editorA.putString("clientMtnM", jObject.getString("clientMtnM"));
                                editorA.putString("clientMoovM", jObject.getString("clientMoovM"));
                                editorA.putString("clientEmail", jObject.getString("clientEmail"));
                                // Same fields as userInfos, in a different order; a missing key
                                // stops the writes and the card-list request in the same way.
                                editorA.putString("clientRegister", jObject.getString("clientRegister"));
                                editorA.putString("clientVPAN", jObject.getString("clientVPAN"));
                                editorA.putString("dateNaissance", jObject.getString("dateNaissance"));
                                editorA.putString("paysResidence", jObject.getString("paysResidence"));
                                editorA.putString("paysNaissance", jObject.getString("paysNaissance"));
                                editorA.apply();

                                getAllCardData(jObject.getString("clientNumcel"), profilId);


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }
        ) {


            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();
                params.put("User_Agent", Func.userAgent);
                params.put("AppVersion", Func.versionName);
                return params;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("profilid", profilId);
                return params;


            }

        };


        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(postRequest);


    }


    /**
     * Marks the PIN as active and stores the profile ID and the phone number from the intent,
     * keyed as clientNumcel.
     */
    public void activePin() {
        SharedPreferences prefAP = getSharedPreferences("ACTIVE_PIN", MODE_PRIVATE);
        SharedPreferences.Editor editorAP = prefAP.edit();
        editorAP.putInt("activePin", 1);
        editorAP.putString("profilId", profilId);
        editorAP.putString("clientNumcel", textTel);
        editorAP.apply();


    }

    /**
     * Must run while codeString holds the complete PIN. A new random UUID salt is drawn on every
     * call and stored beside the hash, so a later check can run Func.hashPin again with the same
     * salt. Removing "tentative" clears any value kept under that key for the previous PIN.
     */
    public void setMpin() {


        SharedPreferences prefPin = getSharedPreferences("CODE_PIN", MODE_PRIVATE);
        SharedPreferences.Editor editorPin = prefPin.edit();
        String salt = UUID.randomUUID().toString();
        editorPin.putString("salt", salt);
        editorPin.putString("mpin", Func.hashPin(codeString, salt));
        editorPin.putString("profilId", profilId);
        editorPin.remove("tentative");
        editorPin.apply();
    }


    /**
     * Caches the raw card-list reply in CARD_DATA without parsing it; a later reply overwrites an
     * earlier one. No retry policy is set here, so Volley's default timeout and retries apply, and
     * errors are ignored.
     */
    public void getAllCardData(final String numero, final String profilId) {

        StringRequest postRequest4 = new StringRequest(Request.Method.POST, urlMultiCardFull,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        SharedPreferences prefCard = getSharedPreferences("CARD_DATA", MODE_PRIVATE);
                        SharedPreferences.Editor editorCard = prefCard.edit();
                        editorCard.putString("response", response);
                        editorCard.apply();

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }
        ) {


            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();
                params.put("User_Agent", Func.userAgent);
                params.put("AppVersion", Func.versionName);
                return params;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("profilId", profilId);
                params.put("numero", numero);


                return params;


            }

        };

        AppController.getInstance().addToRequestQueue(postRequest4);


    }

    /**
     * Stores 0 under "update" in CANCEL_UPDATE.
     */
    private void cancelUpdate() {
        SharedPreferences prefButt = getSharedPreferences("CANCEL_UPDATE", MODE_PRIVATE);
        SharedPreferences.Editor editorButt = prefButt.edit();
        editorButt.putInt("update", 0);
        editorButt.apply();
    }

}
