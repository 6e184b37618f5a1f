/*
 * Confirms the 4-digit code sent to a phone number and routes the user to the MPIN registration
 * screen or the dashboard. onCreate reads the stored PIN state and the intent extras, starts an
 * asynchronous profile lookup and a public-IP fetch, and collects a device description. When four
 * digits are entered, ExistKey picks the path: 0 and 1 open RegisterMPinActivity directly, while 2
 * verifies the code on the server and, on success, fetches card data and posts a login whose
 * codeMsg and clientRegister choose the next screen. The profilId field is filled only when
 * getProfilId's response arrives, so the ExistKey 1 and 2 paths read whatever it holds at the
 * moment the fourth digit is typed. One ProgressDialog is shown by pDialog and dismissed by the
 * callback that ends each path.
 */
package caldania.com.apaymbusiness.Activity.Login;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import caldania.com.apaymbusiness.Activity.BottomActivity.DashboardHomeActivity;
import caldania.com.apaymbusiness.Activity.Register.RegisterMPinActivity;
import caldania.com.apaymbusiness.App.AppController;
import caldania.com.apaymbusiness.Network.ApiClient;
import caldania.com.apaymbusiness.Network.ApiInterface;
import caldania.com.apaymbusiness.Network.QueryResponse;
import caldania.com.apaymbusiness.R;
import caldania.com.apaymbusiness.Utils.CustomToast;
import caldania.com.apaymbusiness.Utils.Func;

public class LoginConfirmTokenActivity extends AppCompatActivity {

    /**
     * Read from the "ExistKey" intent extra, defaulting to 0. It selects one of three branches
     * when the PIN is complete; any other value only shows the progress dialog.
     */
    int ExistKey;
    protected String android_id;
    /**
     * Profile id saved earlier under "profilId" in the ACTIVE_PIN preferences, or null when
     * nothing is stored; Login compares it with the server's profilId.
     */
    protected String profilIdLocal;
    /**
     * Stored "activePin" flag from ACTIVE_PIN, 0 when absent; in Login a 0 always leads to MPIN
     * registration, and a non-zero value allows the dashboard.
     */
    int activePin;


    /**
     * Device description (hardware serial, OS label, and "MANUFACTURER - model"), filled in
     * onCreate and matching the parameters setlogData posts.
     */
    protected String serie_phone;
    protected String os_phone;
    /**
     * Profile id passed in by the caller through the "profilID" extra, distinct from profilId
     * below, which comes from the server lookup.
     */
    protected String profilID;
    /**
     * Phone number stored under "clientNumcel" in ACTIVE_PIN, or null when absent.
     */
    protected String clientNumcel;
    protected String type_phone;
    protected String passKey;
    protected String numero;

    /**
     * Code entry widget; its text watcher reacts when the length reaches four.
     */
    PinEntryEditText txtPin;
    Intent intent;
    /**
     * Code received from the previous screen; only the ExistKey 0 path forwards it.
     */
    protected String code_sms;
    /**
     * textNew is always "new" after onCreate and is forwarded when the server reports an
     * unregistered client; jwtToken is never assigned here.
     */
    String textNew, jwtToken;
    /**
     * textIndice and textTel are joined with no separator to form the full number, for example
     * indicatif "33" and number "612345678" give "33612345678", shown to the user as
     * "+33612345678".
     */
    protected String textTel;
    protected String textIndice;
    /**
     * Set from the checkProfilId response in getProfilId; null until that response arrives, and
     * read by the ExistKey 1 and 2 branches and by VerifCode.
     */
    protected String profilId;
    /**
     * Merchant profile id from the intent, forwarded only on the ExistKey 1 path.
     */
    protected String id_merchantProfil;
    private TextView numone;
    private TextView numtwo;
    TextView textConfirm;

    private LinearLayout sendSMS;
    private LinearLayout callPhone;
    /**
     * Single dialog instance created in onCreate and reused by every request in this screen.
     */
    ProgressDialog progressDialog;
    /**
     * Written by getCurrentIP on its background thread from the first line of the response body;
     * it stays null if that request fails.
     */
    protected String publicIp;
    protected String ip_address;
    /**
     * POST target of Login, which sends only the numcel form field.
     */
    private static String logInUrl = "https://api.service.example/test/appService/Controllers/tbl_client.ctrl.php?task=merchantAuth";
    /**
     * Endpoints used by getCardFavori, checkDeviceData, sendDeviceData, getProfilId, setlogData
     * and getAllCardData, in that order.
     */
    private static final String UrlFavorite = "https://api.service.example/appService/Controllers/tbl_client.ctrl.php?task=getBusinessFavoriCard";
    private static final String urlCheckDevice = "https://api.service.example/servicesApay/Controllers/tbl_services.ctrl.php?task=checkDevice";
    private static final String urlSendDevice = "https://api.service.example/servicesApay/Controllers/tbl_services.ctrl.php?task=deviceValidation";
    private static final String urlCheckProfil = "https://api.service.example/test/appService/Controllers/tbl_giftcard.ctrl.php?card=checkProfilId";
    private static final String urlDeviceLog = "https://api.service.example/appService/Controllers/tbl_client.ctrl.php?task=logClientNew";
    private static final String urlMultiCardFull = "https://api.service.example/appService/Controllers/tbl_client.ctrl.php?task=GetListPhysicalAndVirtualCards";

    private static String logInUrlJwt = "https://api.service.example/v2/api/newAuthentification";


    /**
     * Background task that reads the public IPv4 address as plain text and stores it in the outer
     * publicIp field; it has no onPostExecute, so nothing in this screen waits for the result.
     */
    public class getCurrentIP extends AsyncTask<Void, Void, Void>
    {
        String ip = "http://ipv4bot.whatismyipaddress.com/";
        Handler handler = new Handler();
        @Override
        protected Void doInBackground(Void... voids) {
            URL url = null;
            try {
                // The address string passes through AppController.serverUrl before the URL is
                // built; a MalformedURLException is swallowed and leaves publicIp unchanged.
                url = new URL(AppController.serverUrl(ip));
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                BufferedReader reader = null;
                // The finally block closes the reader and disconnects even when reading throws;
                // that IOException then reaches the outer catch and is only printed.
                try {
                    connection.setRequestMethod("GET");
                    connection.setDoInput(true);
                    connection.connect();

                    InputStream is = connection.getInputStream();
                    reader = new BufferedReader(new InputStreamReader(is));
                    // Only the first line is kept, since the service answers with the bare
                    // address.
                    publicIp = reader.readLine();
                } finally {
                    if (reader != null) {
                        reader.close();
                    }
                    connection.disconnect();
                }


            } catch (MalformedURLException e) {
                // DO Nothing
            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }


            return null;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_confirm_token);


        /************* FOR RE-CONFIRMATION PIN CHECK **************/
        SharedPreferences sp = getSharedPreferences("ACTIVE_PIN", Context.MODE_PRIVATE);
        // All three values come from the same ACTIVE_PIN file; missing keys give 0 or null rather
        // than throwing.
        activePin = sp.getInt("activePin", 0);

        SharedPreferences profilIdLocal_ = getSharedPreferences("ACTIVE_PIN", Context.MODE_PRIVATE);
        profilIdLocal = profilIdLocal_.getString("profilId", null);

        SharedPreferences clientNumCell = getSharedPreferences("ACTIVE_PIN", Context.MODE_PRIVATE);
        clientNumcel = clientNumCell.getString("clientNumcel", null);

        Log.e("TAG", "onCreate: ---------profilIdLocal----------- "+profilIdLocal);


        // Missing string extras are null, and string concatenation renders them as "null" in the
        // number shown on screen.
        intent = getIntent();
        textIndice = intent.getStringExtra("textIndice");
        textTel = intent.getStringExtra("textTel");
        code_sms = intent.getStringExtra("code_sms");

        passKey = intent.getStringExtra("passKey");
        // An absent extra defaults to 0, which selects the new-user branch when the PIN is
        // complete.
        ExistKey = intent.getIntExtra("ExistKey", 0);
        profilID = intent.getStringExtra("profilID");
        id_merchantProfil = intent.getStringExtra("id_merchantProfil");



        textConfirm = findViewById(R.id.textConfirm);

        // Created here once so that pDialog and every network callback refer to the same dialog.
        progressDialog = new ProgressDialog(LoginConfirmTokenActivity.this);


        txtPin = findViewById(R.id.txt_pin_entry);
        txtPin.requestFocus();
        textNew = "new";
        textConfirm.setText("Nous l'avons envoyé au +"+textIndice+textTel);

        // Both calls are asynchronous and start before any input, so the profile id and public IP
        // can arrive while the user types; neither blocks the UI.
        getProfilId(textIndice+textTel);
        new getCurrentIP().execute();

        // type_phone combines the upper-cased manufacturer and the model, for example "ACME" and
        // "X1" give "ACME - X1".
        String manufacturer = Build.MANUFACTURER.toUpperCase();
        String model = Build.MODEL;
        serie_phone = Build.SERIAL;
        // Converts the SDK level to a readable label; levels outside 16–29 give an empty string.
        os_phone = getAndroidVersion(Build.VERSION.SDK_INT);

        type_phone = manufacturer + " - " + model;
        android_id = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
        WifiManager wm = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        // The integer address from WifiManager is converted to dotted notation for ip_address.
        ip_address = Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());


        /************* SEND CODE METHODE *****************/
        sendSMS = findViewById(R.id.smsSend);
        callPhone = findViewById(R.id.phoneCall);
        numone = findViewById(R.id.numOne);
        numtwo = findViewById(R.id.numTwo);
        numone.setText("+"+textIndice+textTel);
        numtwo.setText("+"+textIndice+textTel);

        // The call button sends the number with a leading "+", while the message button below
        // sends it without one; each endpoint receives its own format.
        callPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomToast.ToastInfo(getApplicationContext(), "Traitement...");
                Call("+"+textIndice+textTel);
            }
        });
        sendSMS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomToast.ToastInfo(getApplicationContext(), "Traitement...");
                Whatsapp(textIndice+textTel);
        }
        });




        // Only afterTextChanged acts; the other two callbacks are required by the TextWatcher
        // interface.
        txtPin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires only when the length equals four, so deleting a digit and retyping it
                // fires the branch again.
                if (s.length() == 4) {
                    // The dialog is shown before branching, so every branch must dismiss it or
                    // leave the screen.
                    pDialog();// Pin entry is done

                    // New user: the typed code is not checked here; code_sms goes to registration
                    // together with the number.
                    if (ExistKey == 0) {


                        Intent registerMpinact = new Intent(getApplicationContext(), RegisterMPinActivity.class);
                        registerMpinact.putExtra("textIndice", textIndice);
                        registerMpinact.putExtra("textTel", textTel);
                        registerMpinact.putExtra("textExist", "new");
                        registerMpinact.putExtra("code_sms", code_sms);
                        registerMpinact.putExtra("ExistKey", ExistKey);
                        startActivity(registerMpinact);
                        finish();
                    }

                    else if (ExistKey == 1) {

                        Intent registerMpinact = new Intent(getApplicationContext(), RegisterMPinActivity.class);
                        registerMpinact.putExtra("profilID", profilId);
                        registerMpinact.putExtra("textIndice", textIndice);
                        registerMpinact.putExtra("textExist", "new");
                        registerMpinact.putExtra("textTel", textTel);
                        registerMpinact.putExtra("id_merchantProfil", id_merchantProfil);
                        registerMpinact.putExtra("ExistKey", ExistKey);
                        startActivity(registerMpinact);
                        progressDialog.dismiss();
                        finish();

                    }



                    else if (ExistKey == 2) {
                        VerifCode(textIndice+textTel, s.toString(), profilId);
                    }

                }
            }
        });



    }

    /**
     * Posts number, code and profile id through Retrofit; a result of 1 stores the switch flags
     * and starts the card-data fetch and the login, while a wrong code, a non-200 status or a
     * network failure each dismiss the dialog and show a toast.
     */
    public void VerifCode(String number, String code, String profilId) {

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<QueryResponse> responseBodyCall = apiInterface.verifCodeByNumber(number, code, profilId);
        responseBodyCall.enqueue(new Callback<QueryResponse>() {
            @Override
            public void onResponse(Call<QueryResponse> call, Response<QueryResponse> response) {

                // Logs null when the body is absent.
                Log.e("TAG", "onResponse: result--------- "+(response.body() != null ? response.body().result : null));
                if (response.code() == 200) {

                    // A result of 1 means the code was accepted; any other value is reported as a
                    // wrong code.
                    if (response.body().result == 1){
                        progressDialog.dismiss();

                        // Flags are stored as the strings "0" and "1", not as booleans; commit
                        // writes them synchronously before the next requests start.
                        SharedPreferences sp_switch = getSharedPreferences("SWITCH_KEY", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp_switch.edit();
                        editor.putString("switchMobileMoneybool", "0");
                        editor.putString("switchNumberBool", "1");
                        editor.commit();

                        // Card data and login are enqueued together with no ordering between them;
                        // getProfilId also requests card data, so on this path it can be fetched
                        // twice.
                        getAllCardData(number, profilId);

                        // Rebuilds the same full number that VerifCode received.
                        Login(textIndice+textTel);

                    }
                   else {
                        progressDialog.dismiss();
                        CustomToast.ToastError(getApplicationContext(), "Le code à 4 chiffres est incorrecte");

                    }

                } else {
                    progressDialog.dismiss();
                    CustomToast.ToastError(getApplicationContext(), "Echec d'envoi");
                }
            }

            @Override
            public void onFailure(Call<QueryResponse> call, Throwable t) {
                progressDialog.dismiss();
                Log.e("Failed Request Result", t.toString());
                CustomToast.ToastError(getApplicationContext(), "Echec d'envoi");

            }
        });

    }

    /**
     * Asks the server to place a call to the number; a non-200 status shows a toast, while a
     * network failure is only logged.
     */
    public void Call(String numcel) {

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<String> responseBodyCall = apiInterface.makeCall(numcel);
        responseBodyCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                if (response.code() == 200) {

                    CustomToast.ToastSuccess(getApplicationContext(), "Appel en cours");
                } else {
                    CustomToast.ToastError(getApplicationContext(), "Echec d'appel");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.e("Failed Request Result", t.toString());

            }
        });

    }


    /**
     * Asks the server to send a message to the number, given here without the "+" prefix; failures
     * are only logged.
     */
    public void Whatsapp(String numcel) {

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<QueryResponse> responseBodyCall = apiInterface.sendWhatsapp(numcel);
        responseBodyCall.enqueue(new Callback<QueryResponse>() {
            @Override
            public void onResponse(Call<QueryResponse> call, Response<QueryResponse> response) {

                if (response.code() == 200) {

                    CustomToast.ToastSuccess(getApplicationContext(), "Message envoyé");
                } else {
                    CustomToast.ToastError(getApplicationContext(), "Echec d'envoi");
                }
            }

            @Override
            public void onFailure(Call<QueryResponse> call, Throwable t) {
                Log.e("Failed Request Result", t.toString());

            }
        });

    }

    /**
     * Volley POST with numcel as the only form field; the JSON field codeMsg selects the outcome:
     * 1 is success, 2 wrong credentials, 4 no merchant account, and anything else a generic error.
     */
    public void Login(final String numcel) {


        StringRequest loginRequest = new StringRequest(Request.Method.POST, logInUrl,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.e("TAG", "onResponse: "+response);

                        // Volley normally passes a string, so the null branch is a defensive path
                        // that shows the credentials message.
                        if (response == null) {

                            Toast.makeText(getApplicationContext(),
                                    "Numéro ou mot de passe incorrecte", Toast.LENGTH_LONG).show();
                            progressDialog.dismiss();

                        } else {

                            try {

                                JSONObject jsonObject = new JSONObject(response);
                                // A missing or non-integer codeMsg throws JSONException and ends
                                // in the catch block's error toast.
                                int msgCode = jsonObject.getInt("codeMsg");
                                Log.e("TAG", "onResponse: -----------msgCode-----------"+msgCode);

                                switch (msgCode) {
                                    case 1:

                                        // This local profilId hides the field of the same name
                                        // within this case.
                                        String profilId = jsonObject.getString("profilId");
                                        int clientRegister = jsonObject.getInt("clientRegister");

                                        // clientRegister 1 saves the profile and picks the next
                                        // screen; 0 sends the user to registration; any other
                                        // value matches neither branch and nothing further
                                        // happens.
                                        if (clientRegister == 1) {


                                            // getString throws if any of these keys is absent,
                                            // which skips commit, so none of these USERINFO values
                                            // are saved in that case.
                                            SharedPreferences sp_userinfo = getSharedPreferences("USERINFO", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor = sp_userinfo.edit();
                                            editor.putString("clientNumcel", jsonObject.getString("clientNumcel"));
                                            editor.putString("profilId", jsonObject.getString("profilId"));
                                            editor.putString("clientNom", jsonObject.getString("clientNom"));
                                            editor.putString("clientPrenom", jsonObject.getString("clientPrenom"));
                                            editor.putString("clientAvatar", jsonObject.getString("clientAvatar"));
                                            editor.putString("clientOrangeM", jsonObject.getString("clientOrangeM"));
                                            editor.putString("clientMtnM", jsonObject.getString("clientMtnM"));
                                            editor.putString("clientMoovM", jsonObject.getString("clientMoovM"));
                                            editor.putString("clientEmail", jsonObject.getString("clientEmail"));

                                            editor.commit();



                                            SharedPreferences SP_MERCHANT_DATAS = getSharedPreferences("MERCHANT_DATAS", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor merchantDatas = SP_MERCHANT_DATAS.edit();
                                            // getString turns a nested object or array into its
                                            // JSON text, so merchantDatas is stored as a raw
                                            // string.
                                            merchantDatas.putString("MERCHANT_DATAS", jsonObject.getString("merchantDatas"));
                                            merchantDatas.commit();

                                            // With no active PIN, registration is always next,
                                            // with "exist" in both the textExist and text extras.
                                            if (activePin == 0){

                                                Log.e("TAG", "onResponse: ----------------activePin0---------" + activePin);

                                                Intent registerMpinact = new Intent(getApplicationContext(), RegisterMPinActivity.class);
                                                registerMpinact.putExtra("profilID", profilId);
                                                registerMpinact.putExtra("textExist", "exist");
                                                registerMpinact.putExtra("text", "exist");
                                                startActivity(registerMpinact);
                                                finish();
                                                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                                                progressDialog.dismiss();
                                            } else {

                                                // Decision with an active PIN: a stored id equal to
                                                // the server's profilId goes to the dashboard; a
                                                // different id or none stored goes to registration.
                                                // For example, a stored "12" with a server "12"
                                                // opens the dashboard, while a server "15" opens
                                                // registration.
                                                if (profilIdLocal != null) {
                                                if (!profilIdLocal.equals(profilId)){

                                                    Intent registerMpinact = new Intent(getApplicationContext(), RegisterMPinActivity.class);
                                                    registerMpinact.putExtra("profilID", profilId);
                                                    registerMpinact.putExtra("textExist", "exist");
                                                    startActivity(registerMpinact);
                                                    finish();
                                                    overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                                                    progressDialog.dismiss();

                                                } else {


                                                // The dashboard path passes no extras and relies on
                                                // the preferences written above.
                                                Intent intent = new Intent(getApplicationContext(), DashboardHomeActivity.class);
                                                startActivity(intent);
                                                finish();


                                                }
                                                } else {

                                                    Intent registerMpinact = new Intent(getApplicationContext(), RegisterMPinActivity.class);
                                                    registerMpinact.putExtra("profilID", profilId);
                                                    registerMpinact.putExtra("textExist", "exist");
                                                    startActivity(registerMpinact);
                                                    finish();
                                                    overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                                                    progressDialog.dismiss();
                                                }
                                            }
                                        } else if (clientRegister == 0) {


                                            // Unregistered client: the number and textNew go along
                                            // so registration can treat the user as new.
                                            Intent registerMpinact = new Intent(getApplicationContext(), RegisterMPinActivity.class);
                                            registerMpinact.putExtra("numTel", numcel);
                                            registerMpinact.putExtra("profilID", profilId);
                                            registerMpinact.putExtra("textExist", "exist");
                                            registerMpinact.putExtra("textNew", textNew);
                                            startActivity(registerMpinact);
                                            finish();

                                        }


                                        break;
                                    case 2:
                                        CustomToast.ToastError(getApplicationContext(),
                                                "Numéro ou mot de passe incorrecte");
                                        progressDialog.dismiss();

                                        break;

                                    case 4:
                                        CustomToast.ToastInfo(getApplicationContext(),
                                                "Vous n'avez pas de compte marchand associé á votre profil");
                                        progressDialog.dismiss();

                                        break;
                                    default:
                                        CustomToast.ToastError(getApplicationContext(), "Une erreur est survenue, veuillez réessayer");
                                        progressDialog.dismiss();
                                        break;
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                progressDialog.dismiss();
                                CustomToast.ToastError(getApplicationContext(), "Echec d'envoi");
                            }

                        }

                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(),
                        "Impossible de se connecter au serveur,\nVérifier votre connexion... ", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();

                map.put("numcel", numcel);

                return map;
            }
        };

        AppController.getInstance().addToRequestQueue(loginRequest);

    }


    /**
     * Posts profilId and number and stores the raw response body under "response" in CARD_DATA,
     * replacing the previous value; apply writes it asynchronously. An error dismisses the
     * progress dialog and is logged.
     */
    public void getAllCardData(final String numcel,final String profilId) {

        StringRequest allCardDataRequest;
        allCardDataRequest = new StringRequest(Request.Method.POST, urlMultiCardFull,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("TAG", "CARD_DATA received");
                        SharedPreferences card_data_SP = getSharedPreferences("CARD_DATA", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = card_data_SP.edit();
                        editor.putString("response", response);
                        editor.apply();

                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        Log.e("TAG", "CARD_DATA_ERROR: " + error);
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();

                // Same two headers as every other Volley request in this screen, with values taken
                // from Func.
                headers.put("User_Agent", Func.userAgent);
                headers.put("AppVersion", Func.versionName);

                return headers;
            }
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("profilId", profilId);
                params.put("numero", numcel);
                return params;
            }
        };

        AppController.getInstance().addToRequestQueue(allCardDataRequest);

    }



    /**
     * Posts the device description and only logs the reply; the profile parameter is named
     * "profilid" in lower case here, unlike "profilId" in the other requests.
     */
    public void setlogData(final String profilID,final String type_phone,final String os_phone,final String serie_phone) {

        StringRequest rechargeCreditOurRequest;
        rechargeCreditOurRequest = new StringRequest(Request.Method.POST, urlDeviceLog,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.e("TAG", "onResponse: SETLOG---" + response);
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("TAG", "onResponse: SETLOG---" + error);
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();

                headers.put("User_Agent", Func.userAgent);
                headers.put("AppVersion", Func.versionName);

                return headers;
            }
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("profilid", profilID);
                params.put("type_phone", type_phone);
                params.put("os_phone", os_phone);
                params.put("serie_phone", serie_phone);

                return params;
            }
        };

        AppController.getInstance().addToRequestQueue(rechargeCreditOurRequest);

    }

    /**
     * Posts the given profile id, records in DEFAULT_CARD_KEY whether a favourite card exists, and
     * copies the first card's fields into DEFAULT_CARD.
     */
    public void getCardFavori(final String profil) {

        StringRequest allCardDataRequest;
        allCardDataRequest = new StringRequest(Request.Method.POST, UrlFavorite,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.e("TAG", "onResponse: DefaultCard---" + response);
                        // an empty JSON array ("[]") means there is no favourite card
                        if(response.length() == 2){
                            SharedPreferences sp = getSharedPreferences("DEFAULT_CARD_KEY", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putInt("defaultCardKey", 0);
                            editor.commit();
                        }
                        else if(response != null){
                            SharedPreferences sp = getSharedPreferences("DEFAULT_CARD_KEY", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putInt("defaultCardKey", 1);
                            editor.apply();
                            try {
                                // Only the first element is read; the "bank" key is stored as
                                // "bankname" and "id_visa" as "sourceid".
                                JSONArray jsonArray = new JSONArray(response);
                                JSONObject favoristate = jsonArray.getJSONObject(0);


                                SharedPreferences sp_card_default_info = getSharedPreferences("DEFAULT_CARD", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor1 = sp_card_default_info.edit();
                                editor1.putString("last4digit", favoristate.getString("last4digit"));
                                editor1.putString("bankname", favoristate.getString("bank"));
                                editor1.putString("nickname", favoristate.getString("nickname"));
                                editor1.putString("network", favoristate.getString("network"));
                                editor1.putString("cardcolor", favoristate.getString("cardcolor"));
                                // Stores the profilId field rather than the profil argument the
                                // request was made with.
                                editor1.putString("profilId", profilId);
                                editor1.putString("sourceid", favoristate.getString("id_visa"));
                                editor1.putString("first6digit", favoristate.getString("first6digit"));
                                editor1.putString("idclient", favoristate.getString("idclient"));
                                editor1.putString("telgtp", favoristate.getString("telgtp"));
                                editor1.putString("typeCarte", favoristate.getString("typeCarte"));
                                editor1.apply();

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }



                        }
                        else {
                            SharedPreferences sp = getSharedPreferences("DEFAULT_CARD_KEY", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putInt("defaultCardKey", 0);
                            editor.apply();

                        }


                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    // Errors are ignored: neither the flag nor the dialog changes.
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();

                headers.put("User_Agent", Func.userAgent);
                headers.put("AppVersion", Func.versionName);

                return headers;
            }
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("profilId", profil);


                return params;
            }
        };

        AppController.getInstance().addToRequestQueue(allCardDataRequest);

    }


    /**
     * Sends profile id, device id and phone type; a non-empty JSON array means the device is known
     * and registration opens directly, while an empty array chains to sendDeviceData. deviceType
     * and deviceIpAddress are only forwarded to that second call.
     */
    public void checkDeviceData(final String deviceId, final String type_phone, final String deviceType, final String deviceIpAddress, final String profilId, final String textExist) {
        Log.e("TAG", "onResponse:CHK DEVICE-------------- "+ deviceId );
        Log.e("TAG", "onResponse:CHK DEVICE-------------- "+ type_phone );
        Log.e("TAG", "onResponse:CHK DEVICE-------------- "+ deviceType );
        Log.e("TAG", "onResponse:CHK DEVICE-------------- "+ deviceIpAddress );
        Log.e("TAG", "onResponse:CHK DEVICE-------------- "+ profilId );
        Log.e("TAG", "onResponse:CHK DEVICE-------------- "+ textExist );

        StringRequest allCardDataRequest;
        allCardDataRequest = new StringRequest(Request.Method.POST, urlCheckDevice,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                                Log.e("TAG", "onResponse:CHK DEVICE-------------- "+ response);


                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            if (jsonArray.length() > 0 ) {

                                Intent registerMpinact = new Intent(getApplicationContext(), RegisterMPinActivity.class);
                                // The extra is named "profilId" here, whereas other paths use
                                // "profilID", so the receiving screen sees them as different keys.
                                registerMpinact.putExtra("profilId", profilId);
                                registerMpinact.putExtra("textExist", textExist);
                                startActivity(registerMpinact);
                                finish();
                                overridePendingTransition(R.anim.fadein, R.anim.fadeout);

                            } else {

                                sendDeviceData(profilId, deviceId, deviceType, deviceIpAddress, type_phone, textExist);
                            }
                        } catch (JSONException e) {
                            // A reply that is not a JSON array is only printed, and the screen
                            // stays as it is.
                            e.printStackTrace();

                        }

                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        Log.e("TAG", "onResponse:--CHK DEVICE---- " + error);

                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();

                headers.put("User_Agent", Func.userAgent);
                headers.put("AppVersion", Func.versionName);

                return headers;
            }
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                params.put("profilId", profilId);
                params.put("deviceId", deviceId);
                params.put("type_phone", type_phone);

                return params;
            }
        };

        AppController.getInstance().addToRequestQueue(allCardDataRequest);

    }



    /**
     * Registers the device with all five values; codeMsg 1 opens registration, while any other
     * code or a parse error leaves the screen unchanged.
     */
    public void sendDeviceData(final String profilId, final String deviceId, final String deviceType, final String deviceIpAddress, final String type_phone, final String textExist) {
        Log.e("TAG", "onResponse:SEND DEVICE-------------- "+ deviceId );
        Log.e("TAG", "onResponse:SEND DEVICE-------------- "+ type_phone );
        Log.e("TAG", "onResponse:SEND DEVICE-------------- "+ deviceType );
        Log.e("TAG", "onResponse:SEND DEVICE-------------- "+ deviceIpAddress );
        Log.e("TAG", "onResponse:SEND DEVICE-------------- "+ profilId );
        Log.e("TAG", "onResponse:SEND DEVICE-------------- "+ textExist );
        StringRequest allCardDataRequest;
        allCardDataRequest = new StringRequest(Request.Method.POST, urlSendDevice,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("TAG", "onResponse:--SEND DEVICE---- " + response);

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int msgcode = jsonObject.getInt("codeMsg");
                            if (msgcode == 1) {
                                Intent registerMpinact = new Intent(getApplicationContext(), RegisterMPinActivity.class);

                                registerMpinact.putExtra("profilId", profilId);
                                registerMpinact.putExtra("textExist", textExist);

                                startActivity(registerMpinact);
                                finish();
                                overridePendingTransition(R.anim.fadein, R.anim.fadeout);

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        Log.e("TAG", "onResponse:--SEND DEVICE---- " + error);

                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();

                headers.put("User_Agent", Func.userAgent);
                headers.put("AppVersion", Func.versionName);

                return headers;
            }
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                params.put("profilId", profilId);
                params.put("deviceId", deviceId);
                params.put("deviceType", deviceType);
                params.put("deviceIpAddress", deviceIpAddress);
                params.put("type_phone", type_phone);

                return params;
            }
        };

        AppController.getInstance().addToRequestQueue(allCardDataRequest);

    }


    /**
     * Looks up the profile for the number sent as "telgtp"; on success it stores the id in the
     * PROFIL_ID preferences and in the profilId field, then requests card data for that profile.
     */
    public void getProfilId(final String number) {

        StringRequest allCardDataRequest;
        allCardDataRequest = new StringRequest(Request.Method.POST, urlCheckProfil,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.e("Profil", "GET PROFIL" +  response);
                        if(response != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                SharedPreferences sp = getSharedPreferences("PROFIL_ID", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sp.edit();
                                editor.putString("profilId", jsonObject.getString("profilId"));
                                editor.apply();
                                // Volley delivers responses on the main thread, so this field
                                // write is seen by the PIN watcher without extra synchronization.
                                profilId = jsonObject.getString("profilId");
                                // Rebuilds the number from the fields, which is the same value
                                // onCreate passed as number.
                                getAllCardData(textIndice+textTel, profilId);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Log.e("Profil", "GET PROFIL" +  e);
                            }

                        }

                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("Profil", "GET PROFIL" +  error);
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();

                headers.put("User_Agent", Func.userAgent);
                headers.put("AppVersion", Func.versionName);

                return headers;
            }
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                params.put("telgtp", number);


                return params;
            }
        };

        AppController.getInstance().addToRequestQueue(allCardDataRequest);

    }
    /**
     * Non-cancelable, so the user cannot dismiss it with the back button while a request is
     * pending.
     */
    public void pDialog()
    {
        progressDialog.setMessage(getString(R.string.chargement_encours));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
    /**
     * Maps SDK levels 16–29 to release names, for example 28 gives "Pie (Android 9.0)"; any other
     * level, such as 30, gives "".
     */
    private String getAndroidVersion(int sdk) {
        switch (sdk) {
            case 16:
                return "Jelly Bean (Android 4.1)";
            case 17:
                return "Jelly Bean (Android 4.2)";
            case 18:
                return "Jelly Bean (Android 4.3)";
            case 19:
                return "KitKat (Android 4.4)";
            case 20:
                return "KitKat Watch (Android 4.4)";
            case 21:
                return "Lollipop (Android 5.0)";
            case 22:
                return "Lollipop (Android 5.1)";
            case 23:
                return "Marshmallow (Android 6.0)";
            case 24:
                return "Nougat (Android 7.0)";
            case 25:
                return "Nougat (Android 7.1.1)";
            case 26:
                return "Oreo (Android 8.0)";
            case 27:
                return "Oreo (Android 8.1)";
            case 28:
                return "Pie (Android 9.0)";
            case 29:
                return "Android10 (Android 10.0)";
            default:
                return "";

        }
    }

}
