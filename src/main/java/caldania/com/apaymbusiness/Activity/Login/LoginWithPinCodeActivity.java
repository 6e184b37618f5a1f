/*
 * Unlocks the merchant app with a four-digit PIN or a biometric prompt, and opens the dashboard on
 * success. onCreate reads stored preferences: the PIN hash and salt, the failed-attempt count, the
 * profile and the biometric flag. It also resets the unlock status, checks for a flexible in-app
 * update and, when a PIN is active, refreshes the profile from the server through Login. Each
 * digit tap goes through onClick, which appends the digit to codeString via getStringCode and
 * redraws the dots; at four digits it compares the salted hash, saves each miss to CODE_PIN, and
 * disables the keypad after four misses. Biometric results come back through the BiometricCallback
 * methods, and a success clears the counter just as a correct PIN does.
 */
package caldania.com.apaymbusiness.Activity.Login;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.an.biometric.BiometricCallback;
import com.an.biometric.BiometricManager;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.squareup.picasso.Picasso;
import com.pelvinex.mvisa.merchantsdk.models.facade.MVisaConfig;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import caldania.com.apaymbusiness.Activity.BottomActivity.DashboardHomeActivity;
import caldania.com.apaymbusiness.App.AppController;
import caldania.com.apaymbusiness.R;
import caldania.com.apaymbusiness.Utils.CustomToast;
import caldania.com.apaymbusiness.Utils.Func;

public class LoginWithPinCodeActivity extends AppCompatActivity implements BiometricCallback {
    private static final String TAG = "";

    public LoginWithPinCodeActivity() {
    }

    /**
     * Base address that the stored avatar file name is appended to before Picasso loads it.
     */
    private String url_photo = "https://api.example/service/images/";
    private ImageView disconnect;
    private LinearLayout clearF;
    private LinearLayout btnConnexion;
    private CircleImageView circleImageView;
    private TextView mpOublier;
    protected TextView firstName;
    private EditText passWordText;
    private LinearLayout loadGone;
    private BiometricManager mBiometricManager;
    private ImageView fingerprintImage;
    /**
     * Biometric flag read from ACTIVE_FINGER in onCreate; only the value 1 lets the fingerprint
     * button open the prompt.
     */
    int active;
    private ImageView clearPin;
    private String display = "";
    /**
     * Failed PIN count. Once it reaches 4, onClick ignores every digit tap; it goes back to zero
     * only when a correct PIN or a biometric success removes the stored value.
     */
    int tentative = 0;
    /**
     * Digits entered so far, normally at most MAX_LENGHT long; its length drives the dot images
     * and whether the clear key or the fingerprint button is shown.
     */
    private String codeString = "";
    private String profilId;
    protected ImageView qrCodeImage;
    private String clientNumcel;
    protected MVisaConfig mVisaConfig;
    protected String clientPrenom;
    /**
     * Stored salted hash that onClick compares with Func.hashPin of the entered code; "0000" is
     * used when CODE_PIN holds no mpin entry.
     */
    private String my_pin;
    /**
     * Salt passed to Func.hashPin with the entered code; null when CODE_PIN stores none.
     */
    private String pinSalt;
    private SharedPreferences sharedPreferencesPIN;
    /**
     * PIN length, and also the number of views in dots, which setDotImagesState indexes from 0 to
     * this value minus one.
     */
    private static final int MAX_LENGHT = 4;


    /**
     * Endpoint that Login posts the phone prefix and number to in order to fetch the profile and
     * merchant data.
     */
    private static String logInUrl = "https://api.example/test/service/Controllers/tbl_client.ctrl.php?task=merchantAuth";
    private static String loginUrl = "https://api.example/test/service/Controllers/tbl_client.ctrl.php?task=loginWithPinCode";

    private LinearLayout screen;


    protected Vibrator vibrator;

    /**
     * The four indicator images, filled by ButterKnife.bind in onCreate in the order dot_1 to
     * dot_4; setDotImagesState depends on that order to light dots left to right.
     */
    @BindViews({R.id.dot_1, R.id.dot_2, R.id.dot_3, R.id.dot_4})
    List<ImageView> dots;

    /**
     * The ten digit keys plus the clear key; the fourth failed PIN disables all of them together.
     */
    @BindViews({R.id.btn0, R.id.btn01, R.id.btn02, R.id.btn03, R.id.btn04, R.id.btn05, R.id.btn06, R.id.btn07, R.id.btn08, R.id.btn09, R.id.clearPin})
    List<View> btnNumPads;

    protected String cardcolor;
    protected String responseData;
    private LinearLayout fingerArea;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_with_pin_code);

        // Must run after setContentView, so that the dots and btnNumPads lists and the @OnClick
        // handlers attach to the inflated views.
        ButterKnife.bind(this);

        clearPin = findViewById(R.id.clearPin);
        firstName = findViewById(R.id.firstName);
        qrCodeImage = findViewById(R.id.qrCodeImage);
        passWordText = findViewById(R.id.passWordText);
        btnConnexion = findViewById(R.id.btnConnexion);
        clearF = findViewById(R.id.clearF);
        loadGone = findViewById(R.id.loadGone);
        mpOublier = findViewById(R.id.mpOublier);
        fingerprintImage = findViewById(R.id.fingerprintImage);
        circleImageView = findViewById(R.id.profile_image);
        disconnect = findViewById(R.id.disconnect);

        screen = findViewById(R.id.screen);

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        // activePin == 1 decides below whether the stored profile is shown and refreshed from the
        // server.
        SharedPreferences sharedPreferencesA = getSharedPreferences("ACTIVE_PIN", Context.MODE_PRIVATE);
        int activePin = sharedPreferencesA.getInt("activePin", 0);


        SharedPreferences sharedPrefsM = getSharedPreferences("ACTIVE_PIN", Context.MODE_PRIVATE);
        String userPhone = sharedPrefsM.getString("clientNumcel", "");

        sharedPreferencesPIN = getSharedPreferences("CODE_PIN", Context.MODE_PRIVATE);
        this.my_pin = sharedPreferencesPIN.getString("mpin", "0000");
        this.pinSalt = sharedPreferencesPIN.getString("salt", null);
        // Failed PINs are counted in CODE_PIN, so closing and reopening the screen keeps the count.
        this.tentative = sharedPreferencesPIN.getInt("tentative", 0);

        // Sets UNLOCKSTATUS to "0" each time this screen is created; apply writes it in the
        // background without blocking onCreate.
        SharedPreferences sharedPreferences2 = getSharedPreferences("UNLOCK", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences2.edit();
        editor.putString("UNLOCKSTATUS", "0");
        editor.apply();

        // Also called from onResume; updateFlowStarted stops a second flow once one has been
        // launched from this activity.
        callInAppUpdate();

        if (activePin == 1) {
            SharedPreferences sharedPreferences = LoginWithPinCodeActivity.this.getSharedPreferences("USERINFO", Context.MODE_PRIVATE);
            String clientAvatar = sharedPreferences.getString("clientAvatar", null);
            profilId = sharedPreferences.getString("profilId", null);
            clientPrenom = sharedPreferences.getString("clientPrenom", null);
            clientNumcel = sharedPreferences.getString("clientNumcel", null);

            // Without a stored profilId this screen has no account to show, so it hands over to
            // NewAuthActivity and returns before any listener is set up.
            if (profilId == null) {
                startActivity(new Intent(getApplicationContext(), NewAuthActivity.class));
                finish();
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                return;
            } else {
                // The avatar is loaded only when clientAvatar is set; Picasso shows profile2 until
                // the image arrives.
                String MyAvatar = url_photo + clientAvatar;
                if (clientAvatar != null) {
                    Picasso.with(this).load(MyAvatar).placeholder(R.drawable.profile2).into(circleImageView);
                }
                // The first name is lower-cased and then passed to Func.toFirstCharUpperAll for
                // display.
                firstName.setText(Func.toFirstCharUpperAll(clientPrenom.toLowerCase()));
            }

            // clientNumcel is split into its first three characters as indice and its last ten as
            // number; for example "1230123456789" gives indice "123" and number "0123456789". The
            // value needs at least ten characters for the second substring.
            String indice = clientNumcel.substring(0, 3);
            String number = clientNumcel.substring(clientNumcel.length() - 10);

            // Refreshes the stored profile in the background; the PIN check below does not wait
            // for the reply.
            Login(indice, number);
        }

        disconnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Func.desconn(LoginWithPinCodeActivity.this);
            }
        });


        mpOublier.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // cm is captured by the fingerprint listener, so the network is checked at the moment of
        // each tap rather than at creation.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        SharedPreferences sharedPreferencesFing = getSharedPreferences("ACTIVE_FINGER", Context.MODE_PRIVATE);
        active = sharedPreferencesFing.getInt("active", 0);

        fingerprintImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vibrator.vibrate(100);
                // The prompt is built only when biometrics are enabled and a network is connected;
                // its outcome arrives through the BiometricCallback methods further down.
                if (active == 1) {
                    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                    if (activeNetwork != null && activeNetwork.isConnected()) {
                        // A new BiometricManager is built on every tap, replacing any earlier one
                        // held in mBiometricManager.
                        mBiometricManager = new BiometricManager.BiometricBuilder(LoginWithPinCodeActivity.this)
                                .setTitle(getString(R.string.biometric_title))
                                .setSubtitle(getString(R.string.biometric_subtitle))
                                .setDescription(getString(R.string.biometric_description))
                                .setNegativeButtonText(getString(R.string.biometric_negative_button_text))
                                .build();
                        mBiometricManager.authenticate(LoginWithPinCodeActivity.this);
                    } else {
                        CustomToast.ToastWarning(getApplicationContext(), "Vous devez être connecter à internet pour continuer.");
                    }
                } else {
                    CustomToast.ToastInfo(getApplicationContext(), "Connectez-vous et activer la biométrie dans les paramètres .");
                }
            }
        });
    }

    /**
     * Removes the last digit and redraws the dots. When the code becomes empty, the clear key is
     * hidden and the fingerprint button shown again; a tap on an already empty code only does this
     * swap.
     */
    @OnClick(R.id.clearPin)
    public void onClear() {
        vibrator.vibrate(100);
        if (codeString.length() > 0) {
            codeString = removeLastChar(codeString);
            setDotImagesState();
        }

        if (codeString.length() == 0) {
            clearPin.setVisibility(View.GONE);
            fingerprintImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles digit keys and does nothing once tentative reaches 4. On the fourth digit, the code
     * is hashed with pinSalt and compared with my_pin. A match clears the stored counter and opens
     * the dashboard. A miss raises and saves the counter, empties the code, shakes the dots and
     * brings back the fingerprint button.
     */
    @OnClick({R.id.btn0, R.id.btn01, R.id.btn02, R.id.btn03, R.id.btn04, R.id.btn05, R.id.btn06, R.id.btn07, R.id.btn08, R.id.btn09})
    public void onClick(TextView button) {
        if (tentative >= 4) {
            return;
        }
        // Appends the digit for the pressed key to codeString before any length check.
        getStringCode(button.getId());

        if (codeString.length() > 0) {
            clearPin.setVisibility(View.VISIBLE);
            fingerprintImage.setVisibility(View.GONE);
        }

        // Trace: after taps 1, 2, 3 and 4, codeString is "1234" and is checked here; on a miss it
        // becomes "", so the next tap starts a fresh code.
        if (codeString.length() == MAX_LENGHT) {
            if (my_pin.equals(Func.hashPin(codeString, pinSalt))) {
                // A correct PIN removes the stored failure count, so the next session starts from
                // zero.
                sharedPreferencesPIN.edit().remove("tentative").apply();
                startActivity(new Intent(getApplicationContext(), DashboardHomeActivity.class));
                finish();
            } else {
                // The count is written at once, so leaving the screen does not reset it.
                this.tentative++;
                sharedPreferencesPIN.edit().putInt("tentative", tentative).apply();
                // The fourth miss disables the screen and every keypad view, including the clear
                // key.
                if (tentative >= 4) {
                    this.screen.setEnabled(false);
                    for (View numPad : btnNumPads) {
                        numPad.setEnabled(false);
                    }
                    Log.e("--------->", "" + tentative);
                }
                this.codeString = "";
                CustomToast.ToastError(LoginWithPinCodeActivity.this, "Erreur de code...Reessayer.");
                shakeAnimation();
                setDotImagesState();
                clearPin.setVisibility(View.GONE);
                fingerprintImage.setVisibility(View.VISIBLE);
            }
        } else if(codeString.length() > MAX_LENGHT){
            this.codeString = "";
            getStringCode(button.getId());

        }

        // Redraws the dots for the current length; this also runs after a match, before the
        // finishing activity closes.
        setDotImagesState();


    }


    /**
     * Plays shake_anim on the row of dots as feedback for a wrong PIN.
     */
    private void shakeAnimation() {
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake_anim);
        View dotLayout = findViewById(R.id.dot_layout);
        dotLayout.startAnimation(shake);
    }

    /**
     * Returns null or empty input unchanged; otherwise it drops one trailing character, so "123"
     * becomes "12".
     */
    private String removeLastChar(@Nullable String str) {
        if (str == null || str.length() == 0) {
            return str;
        }
        return str.substring(0, str.length() - 1);
    }

    /**
     * Maps a key id to its digit and appends it with a 100 ms vibration; an id not listed leaves
     * codeString unchanged.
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
     * Fills the first codeString.length() dots and empties the rest; length 2 gives two enabled
     * and two disabled dots. codeString must not exceed four characters, since dots has only four
     * entries.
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

    /**==============================================================================================
    ================================IN APP UPDATE IMPLEMENTATIONS==================================
    ==============================================================================================*/
    private final int UPDATE_REQUEST_CODE = 1612;
    /**
     * Set when a flexible update flow is launched, so later resumes of this activity do not launch
     * it again.
     */
    private boolean updateFlowStarted = false;

    /**
     * Checks for updates again each time the activity returns to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        callInAppUpdate();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Returns early only when there is no data and the result is not for the update request;
        // update results are handled even without data.
        if (data == null && requestCode != UPDATE_REQUEST_CODE)
            return;

        if (requestCode == UPDATE_REQUEST_CODE) {
            // RESULT_OK from the update flow shows a download toast; any other result code is only
            // logged.
            if (resultCode == RESULT_OK) {
                CustomToast.ToastSuccess(getApplicationContext(), "Téléchargement en cours...");
            } else {
                Log.e("", "onActivityResult : Update flow failed" + resultCode);
            }
        }
    }
    /**
     * Asks the Play update service for update info asynchronously. If a flexible update is
     * available and no flow has started here, it launches the update dialog with
     * UPDATE_REQUEST_CODE, and the result returns through onActivityResult.
     */
    private void callInAppUpdate() {
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(this);

        com.google.android.play.core.tasks.Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();

        // Checks that the platform will allow the specified type of update.
        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE) && !updateFlowStarted) {
                updateFlowStarted = true;
                try {
                    appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, LoginWithPinCodeActivity.this, UPDATE_REQUEST_CODE);
                } catch (IntentSender.SendIntentException e) {
                    Log.e("", "callInAppUpdate: "+e.getMessage());
                }

            }
        });
    }
    /**==============================================================================================
     =================================/END IN APP UPDATE IMPL=======================================
     ==============================================================================================*/

    @Override
    public void onSdkVersionNotSupported() {
        // Each biometric setup failure in this group only shows an error toast; no other flow is
        // started, and the PIN pad stays usable.
        CustomToast.ToastError(this, getString(R.string.biometric_error_sdk_not_supported));
    }

    @Override
    public void onBiometricAuthenticationNotSupported() {
        CustomToast.ToastError(this, getString(R.string.biometric_error_hardware_not_supported));
    }

    @Override
    public void onBiometricAuthenticationNotAvailable() {
        CustomToast.ToastError(this, getString(R.string.biometric_error_fingerprint_not_available));
    }

    @Override
    public void onBiometricAuthenticationPermissionNotGranted() {
        CustomToast.ToastError(this, getString(R.string.biometric_error_permission_not_granted));
    }

    @Override
    public void onBiometricAuthenticationInternalError(String error) {
        CustomToast.ToastError(this, error);
    }

    @Override
    public void onAuthenticationFailed() {
    }

    @Override
    public void onAuthenticationCancelled() {
        CustomToast.ToastInfo(this, getString(R.string.biometric_cancelled));
    }

    @Override
    public void onAuthenticationSuccessful() {
        // Biometric success is handled like a correct PIN: the stored failure count is removed and
        // the dashboard opens.
        sharedPreferencesPIN.edit().remove("tentative").apply();
        startActivity(new Intent(getApplicationContext(), DashboardHomeActivity.class));
        finish();
    }

    @Override
    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
    }

    //end biometrie***********************************************************************************************************
    public void Login(String indice, String number) {
        // Posts indice and numcel as form fields to logInUrl through the shared AppController
        // queue; Volley delivers the reply or error on the main thread.
        StringRequest sr = new StringRequest(Request.Method.POST, logInUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                Log.e("TAG", "onResponse: " + result);
                if (result == null) {
                    Toast.makeText(getApplicationContext(), "Numéro ou mot de passe incorrecte", Toast.LENGTH_LONG).show();
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int msgCode = jsonObject.getInt("codeMsg");
                        Log.e("TAG", "onResponse: -----------msgCode-----------" + msgCode);
                        // Only codeMsg 1 updates storage; any other code is ignored without a
                        // message.
                        if (msgCode == 1) {
                            String Auth = jsonObject.getString("profilId");
                            int clientRegister = jsonObject.getInt("clientRegister");
                            //Alimentation des infos client
                            SharedPreferences sharedPreferences = getSharedPreferences("USERINFO", MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            // A missing key makes getString throw JSONException before commit, so
                            // none of these edits are saved and the exception is only printed.
                            editor.putString("clientNumcel", jsonObject.getString("clientNumcel"));
                            editor.putString("profilId", jsonObject.getString("profilId"));
                            editor.putString("clientNom", jsonObject.getString("clientNom"));
                            editor.putString("clientPrenom", jsonObject.getString("clientPrenom"));
                            editor.putString("clientAvatar", jsonObject.getString("clientAvatar"));
                            editor.putString("clientOrangeM", jsonObject.getString("clientOrangeM"));
                            editor.putString("clientMtnM", jsonObject.getString("clientMtnM"));
                            editor.putString("clientMoovM", jsonObject.getString("clientMoovM"));
                            editor.putString("clientEmail", jsonObject.getString("clientEmail"));
                            // commit writes synchronously, so the profile is on disk before the
                            // merchant data is written.
                            editor.commit();
                            SharedPreferences sharedPrefs = getSharedPreferences("MERCHANT_DATAS", MODE_PRIVATE);
                            SharedPreferences.Editor mEditor = sharedPrefs.edit();
                            // merchantDatas is kept as a raw string under the key MERCHANT_DATAS
                            // in its own preferences file.
                            mEditor.putString("MERCHANT_DATAS", jsonObject.getString("merchantDatas"));
                            mEditor.commit();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }


            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or server error only shows a toast; stored profile data is left as it
                // was.
                Toast.makeText(getApplicationContext(), "Impossible de se connecter au serveur,\n" +
                        "Vérifier votre connexion... ", Toast.LENGTH_SHORT
                ).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley sends these pairs as the form-encoded body of the POST.
                Map<String, String> params = new HashMap<>();

                params.put("indice", indice);
                params.put("numcel", number);

                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(sr);
    }

}
