/*
 * Runs the phone-number sign-in screen, where the continue button is enabled only once the number
 * field holds at least eight characters. A tap shows a non-cancelable progress dialog and hands
 * the number and country prefix to ChechNumber, which may prepend an operator code before
 * checkConnexion posts it to the check endpoint. The returned codeMsg picks the ExistKey that
 * sendSMS forwards, and when the SMS endpoint answers msg 1 the data is passed to
 * LoginConfirmTokenActivity and this screen finishes. The shared progress dialog is dismissed on
 * each outcome those callbacks handle. A saved KeepMeSigned preference refills the number on
 * start, and both onCreate and onResume check Play for a flexible update.
 */
package caldania.com.apaymbusiness.Activity.Login;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.himanshusoni.edittextspinner.EditTextSpinner;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

import caldania.com.apaymbusiness.Activity.Register.RegisterSelectCountryFragment;
import caldania.com.apaymbusiness.Adapter.ListableObjectSpinner;
import caldania.com.apaymbusiness.App.AppController;
import caldania.com.apaymbusiness.Model.Pays;
import caldania.com.apaymbusiness.Network.ApiClient;
import caldania.com.apaymbusiness.Network.ApiInterface;
import caldania.com.apaymbusiness.Network.QueryResponse;
import caldania.com.apaymbusiness.R;
import caldania.com.apaymbusiness.Utils.CustomToast;
import caldania.com.apaymbusiness.Utils.Func;

/**
 * The country selection fragment reports the chosen code back through onFragmentInteraction, which
 * fills the countryCod text that the continue button later reads.
 */
public class NewAuthActivity extends AppCompatActivity implements RegisterSelectCountryFragment.OnFragmentInteractionListener {


    static String uriIndice = "https://service.example/xml/indiceCountry.xml";
    Toolbar toolbar;
    TextView TVforgetPsw;
    ExtendedFloatingActionButton btnConnexion, btnCreate;
    MaterialEditText passWord, phoneNumber;
    LinearLayout spinner, loadGone, countrySelect, line;
    EditTextSpinner spinneri;
    List<ListableObjectSpinner> listableObjectsIncdice;
    CheckBox KeepMeSigned;
    TextView countryCod;
    private int indiceIndex;
    private String indiceValue = "";
    boolean connected = false;
    ProgressDialog progressDialog;
    List<Pays> listIndice = new ArrayList<>();
    TextView register;
    private static final String TAG = "";
    /**
     * Request code passed to the Play update flow so onActivityResult can tell its result apart
     * from others.
     */
    private final int UPDATE_REQUEST_CODE = 1612;
    /**
     * Set once the flexible flow starts, so repeated checks from onResume never launch it again
     * for this activity instance.
     */
    private boolean updateFlowStarted = false;
    private static final String urlsendSmsMerchant = "https://service.example/test/appService/Controllers/tbl_client.ctrl.php?task=sendSmsMerchant2";
    private static final String urlCheck = "https://service.example/test/appService/Controllers/tbl_client.ctrl.php?task=checkRegisterM";
    /**
     * 70 seconds, used as the socket timeout with zero retries for both the check and SMS
     * requests.
     */
    private static final int MY_SOCKET_TIMEOUT_MS = 70000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_auth);


        btnConnexion = findViewById(R.id.btnAction);
        passWord = findViewById(R.id.Password);
        phoneNumber = findViewById(R.id.PhoneNumber);
        loadGone = findViewById(R.id.loadGone);
        KeepMeSigned = findViewById(R.id.KeepMeSigned);
        countrySelect = findViewById(R.id.countrySelect);
        countryCod = findViewById(R.id.countryCoe);
        // One dialog is built here and reused: pDialog shows it, and the Volley callbacks dismiss
        // it.
        progressDialog = new ProgressDialog(this);
        line = findViewById(R.id.line);

        phoneNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
            }
        });

        // Disabled until the TextWatcher below sees more than seven characters.
        btnConnexion.setEnabled(false);
        btnConnexion.setText("Continuer");
        btnConnexion.setCornerRadius(getResources().getInteger(R.integer.btnRounded));

        phoneNumber.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus is on the phone field, and the keyboard is forced open so typing can begin at
        // once; adjust-resize lets the layout shrink above the keyboard.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        phoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // More than seven means at least eight characters, e.g. "0712345" (7) keeps the
                // button disabled and "07123456" (8) enables it.
                if (s.toString().length() > 7) {
                    countryCod.getText().toString().substring(1).trim();
                    phoneNumber.getText().toString();
                    btnConnexion.setEnabled(true);
                } else
                    btnConnexion.setEnabled(false);
                // Keeps the cursor at the end, which matters when the text is set from code, such
                // as the saved number restored below.
                phoneNumber.setSelection(phoneNumber.getText().length());
            }
        });

        //Action de check box
        SharedPreferences Sp = getSharedPreferences("KeepMeSigned", 0);
        // The flag defaults to false when nothing was ever saved, so a first launch starts with an
        // empty number field.
        Boolean check = Sp.getBoolean("Checked", false);
        SharedPreferences prefs = getSharedPreferences("ACTIVE_PIN", Context.MODE_PRIVATE);
        int CodePin = prefs.getInt("activePin", 0); //0 is the default value.
        Log.d(TAG, "onCreate: -----------active_pin----------" + CodePin);
        if (check) {
            KeepMeSigned.setChecked(true);
            indiceValue = Sp.getString("IndiceValue", "");
            String NumberPhone = Sp.getString("NumberPhone", "");
            // setText fires the TextWatcher, so a saved number of eight or more characters enables
            // the continue button without any typing.
            phoneNumber.setText(NumberPhone);
            Log.d(TAG, "onCreate: " + check);

        }
        // The result of a started update flow arrives in onActivityResult under
        // UPDATE_REQUEST_CODE.
        callInAppUpdate();


        btnConnexion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Func.hideSoftKeyboard(NewAuthActivity.this);
                pDialog();

                String phone_number = phoneNumber.getText().toString();
                // The prefix is the country code text without its first character, so that text
                // must hold at least one character or substring throws.
                String prefix = countryCod.getText().toString().substring(1);

                ChechNumber(phone_number, prefix);


            }
        });
    }

    /**
     * Posts the full number to the SMS endpoint; on msg 1 it opens LoginConfirmTokenActivity with
     * the prefix, number, profile ids and ExistKey, and otherwise it shows a blocked-account
     * toast.
     */
    public void sendSMS(String prefix, String phone_number, String profilID, String
            id_merchantProfil, int ExistKey) {
        Log.e("", "sendSMS: ------------number-----------" + prefix + phone_number);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, urlsendSmsMerchant,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // Dismissed before parsing so the dialog closes whatever the body holds.
                        progressDialog.dismiss();
                        Log.e("", "onResponse:  --------response--------" + response);

                        try {
                            JSONObject jsonResponse = new JSONObject(response);

                            // getInt throws JSONException when msg is missing or not numeric,
                            // which lands in the catch and only closes the dialog.
                            if (jsonResponse.getInt("msg") == 1) {

                                Intent intent = new Intent(NewAuthActivity.this.getApplicationContext(), LoginConfirmTokenActivity.class);
                                intent.putExtra("textIndice", prefix);
                                intent.putExtra("ExistKey", ExistKey);
                                // passKey is always 0 on this path, while ExistKey carries the 0,
                                // 1 or 2 chosen in checkConnexion.
                                intent.putExtra("passKey", 0);
                                intent.putExtra("textTel", phone_number);
                                intent.putExtra("profilID", profilID);
                                intent.putExtra("id_merchantProfil", id_merchantProfil);

                                NewAuthActivity.this.startActivity(intent);
                                // Finishing removes the sign-in screen from the back stack, so
                                // going back from the confirmation screen does not return here.
                                NewAuthActivity.this.finish();
                                NewAuthActivity.this.overridePendingTransition(R.anim.fadein, R.anim.fadeout);

                            } else {
                                Toast.makeText(NewAuthActivity.this.getApplicationContext(), "Utilisation abusive du service, vous avez été bloqué, veuillez contacter le SAV", Toast.LENGTH_LONG).show();
                                progressDialog.dismiss();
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
                Toast.makeText(NewAuthActivity.this.getApplicationContext(), "Erreur de connexion, veuillez réessayer", Toast.LENGTH_LONG).show();
            }
        }) {
            // The form body joins prefix and number into one field, e.g. "225" and "0707123456"
            // give "2250707123456".
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();
                params.put("celMerchant", prefix + phone_number);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("User_Agent", Func.userAgent);
                headers.put("AppVersion", Func.versionName);

                return headers;
            }
        };
        // One attempt with a 70-second timeout and no retry; a timeout goes straight to the error
        // listener and its toast.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }


    /**
     * Posts the number and prefix to the check endpoint and turns the codeMsg answer into a
     * sendSMS call or an error toast.
     */
    private void checkConnexion(String phoneNumber, String prefix) {
        Log.e("", "checkConnexion: -----tel----" + phoneNumber);
        Log.e("", "checkConnexion: -----indice----" + prefix);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, urlCheck,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("", "onResponse: " + response);
                        // Both ids are filled only in case 1; cases 2 and 3 pass null to sendSMS.
                        String profilID;
                        String id_merchantProfil;

                        try {
                            JSONObject StatusJsonObject = new JSONObject(response);

                            // codeMsg 1 passes the profile ids with ExistKey 1, code 2 passes
                            // ExistKey 2 and code 3 passes ExistKey 0, both without ids. Any other
                            // value sends no SMS and closes the dialog. A missing key throws
                            // JSONException, which is logged and also closes the dialog.
                            switch (StatusJsonObject.getInt("codeMsg")) {
                                case 1:
                                    profilID = StatusJsonObject.getString("profilid");
                                    id_merchantProfil = StatusJsonObject.getString("id_merchantProfil");
                                    sendSMS(prefix, phoneNumber, profilID, id_merchantProfil, 1);
                                    break;
                                case 2:
                                    sendSMS(prefix, phoneNumber, null, null, 2);
                                    break;
                                case 3:
                                    sendSMS(prefix, phoneNumber, null, null, 0);
                                    break;
                                default:
                                    progressDialog.dismiss();
                                    Toast.makeText(NewAuthActivity.this.getApplicationContext(), "Une erreur est survenue, veuillez réessayer", Toast.LENGTH_LONG).show();
                                    break;
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                            Toast.makeText(NewAuthActivity.this.getApplicationContext(), "Une erreur est survenue, veuillez réessayer", Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(NewAuthActivity.this.getApplicationContext(), "Erreur de connexion, veuillez réessayer", Toast.LENGTH_LONG).show();
            }
        }) {
            // Unlike sendSMS, the number and prefix travel as two separate fields, and no custom
            // headers are added.
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();
                params.put("numcel", phoneNumber);
                params.put("indice", prefix);
                return params;
            }

        };

        // Same single-attempt 70-second policy as sendSMS, so the dialog stays up for at most that
        // long while waiting.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);


    }


    /**
     * Picks the number to send: for prefix 225, an 8-digit number gets a two-digit operator code
     * chosen from its first two digits; every other case is checked unchanged.
     */
    public void ChechNumber(String phone_number, String prefix) {

        String[] mob07 = {"07", "08", "09", "47", "48", "49", "57", "58", "59", "67", "68", "69", "77", "78", "79", "87", "88", "89", "97", "98"};
        String[] mob01 = {"01", "02", "03", "40", "41", "42", "43", "50", "51", "52", "53", "70", "71", "72", "73"};
        String[] mob05 = {"04", "05", "06", "44", "45", "46", "54", "55", "56", "64", "65", "66", "74", "75", "76", "84", "85", "95"};

        // Math.min keeps substring in range for numbers shorter than two characters, which then
        // yield the whole number.
        String numero_prefix = phone_number.substring(0, Math.min(phone_number.length(), 2));
        Log.e("", "ChechNumber length: ------------" + phone_number.length());
        Log.e("", "prefix: ------------" + prefix);

        // 8-digit numbers for 225 get the operator prefix matching their first two digits
        if (phone_number.length() == 8 && prefix.equals("225")) {
            boolean matched = false;
            // The loop bounds 20, 15 and 18 equal the array lengths. Here numero_prefix has
            // exactly two characters, so contains amounts to equality, and since the three arrays
            // share no entry at most one checkConnexion call is made.
            for (int i = 0; i < 20; i++) {
                if (numero_prefix.contains(mob07[i])) {
                    matched = true;
                    // Example: "07123456" starts with "07", found in mob07, so "0707123456" is
                    // checked; "41234567" matches mob01 and becomes "0141234567".
                    checkConnexion("07" + phone_number, prefix);
                }
            }
            for (int j = 0; j < 15; j++) {
                if (numero_prefix.contains(mob01[j])) {
                    matched = true;
                    checkConnexion("01" + phone_number, prefix);
                }
            }

            for (int k = 0; k < 18; k++) {
                if (numero_prefix.contains(mob05[k])) {
                    matched = true;
                    checkConnexion("05" + phone_number, prefix);
                }
            }
            // Leading pairs in none of the arrays, such as "10" or "99", end here with the dialog
            // closed and an invalid-number toast.
            if (!matched) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Numéro invalide", Toast.LENGTH_LONG).show();
            }
        } else {
            // Numbers of any other length, or with another country prefix, go to the server
            // exactly as typed.
            checkConnexion(phone_number, prefix);
        }

    }


    @Override
    public void onFragmentInteraction(String name, int code, String cod, String coe) {
        // The text stored here keeps its leading character; the click handler strips it to build
        // the prefix.
        countryCod.setText(coe);
        Log.e("---->", countryCod.getText().toString().substring(1));
    }

    public void pDialog() {
        progressDialog.setMessage(getString(R.string.chargement_encours));
        // Not cancelable, so the user cannot start a second check while one is pending. It is
        // dismissed in the sendSMS and checkConnexion callbacks.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Sends code and phone joined into one string together with the token through Retrofit; the
     * call is asynchronous and only logs its outcome.
     */
    public void RegisterCodeSms(String code, String phone, String token) {

        ApiInterface apiservice = ApiClient.getClient().create(ApiInterface.class);
        Call<QueryResponse> call = apiservice.registerCoceSms(code + phone, token);
        call.enqueue(new Callback<QueryResponse>() {
            @Override
            public void onResponse(Call<QueryResponse> call, retrofit2.Response<QueryResponse> response) {
                if (response.code() == 200) {
                    Log.e("", "Register Code Success");
                }
            }

            @Override
            public void onFailure(Call<QueryResponse> call, Throwable t) {
                Log.e("Failed Request Result", t.toString());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs the update check again on each resume; updateFlowStarted keeps the flow from
        // starting twice.
        callInAppUpdate();
    }

    /**
     * Sends code and phone joined into one string through the Retrofit WhatsApp call; only a
     * failure is logged.
     */
    public void Whatsapp(String phone, String code) {
        ApiInterface apiservice = ApiClient.getClient().create(ApiInterface.class);
        Call<QueryResponse> call = apiservice.sendWhatsapp(code + phone);
        call.enqueue(new Callback<QueryResponse>() {
            @Override
            public void onResponse(Call<QueryResponse> call, retrofit2.Response<QueryResponse> response) {
                response.code();
            }

            @Override
            public void onFailure(Call<QueryResponse> call, Throwable t) {
                Log.e("Failed Request Result", t.toString());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This early return comes before the request code check, so an update result delivered
        // with null data is neither logged nor toasted.
        if (data == null) {
            return;
        }
        if (requestCode == UPDATE_REQUEST_CODE) {
            // The toast is shown only when the update flow result is RESULT_OK.
            if (resultCode != RESULT_OK) {
                Log.e(TAG, "onActivityResult : Update flow failed" + resultCode);
            } else {
                CustomToast.ToastSuccess(getApplicationContext(), "Téléchargement en cours...");
            }
        }
    }

    /**
     * Starts a Play Core flexible update only when one is available and that type is allowed, so
     * the app stays usable while the download runs. This is called from onCreate and again from
     * onResume, but the flow is started at most once per activity instance.
     */
    private void callInAppUpdate() {
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(this);
        // The task completes asynchronously; the listener below runs only if the update info is
        // fetched successfully.
        com.google.android.play.core.tasks.Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();

        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
                    && !updateFlowStarted) {
                // The flag is set before the flow starts, so a resume arriving while the flow is
                // open does not start a second one.
                updateFlowStarted = true;
                try {
                    // Play shows its update prompt and later returns its result to
                    // onActivityResult with UPDATE_REQUEST_CODE.
                    appUpdateManager.startUpdateFlowForResult(
                            appUpdateInfo,
                            AppUpdateType.FLEXIBLE,
                            this,
                            UPDATE_REQUEST_CODE);
                } catch (IntentSender.SendIntentException e) {
                    Log.e(TAG, "callInAppUpdate: " + e.getMessage());
                }
            }
        });
    }


}
