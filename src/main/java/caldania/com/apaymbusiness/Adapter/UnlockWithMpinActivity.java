/*
 * Shows a four-digit PIN lock screen. On a correct PIN, or on a successful biometric callback, it
 * writes "0" under UNLOCKSTATUS in the UNLOCK preferences and finishes. onCreate reads the user
 * profile, the stored PIN hash with its salt, the persisted failure count and the feature flags.
 * It may open the biometric prompt at once. Each digit key goes through onClick: getStringCode
 * appends the digit, setDotImagesState redraws the dots, and at four digits the salted hash is
 * compared. Failures are saved in CODE_PIN under "tentative", and the fourth one locks the keypad.
 */
package caldania.com.apaymbusiness.Adapter;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.fingerprint.FingerprintManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.an.biometric.BiometricCallback;
import com.an.biometric.BiometricManager;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import caldania.com.apaymbusiness.Activity.Login.NewAuthActivity;
import caldania.com.apaymbusiness.R;
import caldania.com.apaymbusiness.Utils.Biometrie;
import caldania.com.apaymbusiness.Utils.CustomToast;
import caldania.com.apaymbusiness.Utils.Func;

/**
 * Of the BiometricCallback methods, only onAuthenticationSuccessful acts; every other callback
 * leaves the user on the PIN pad.
 */
public class UnlockWithMpinActivity extends AppCompatActivity implements BiometricCallback {

    public static final String TAG = UnlockWithMpinActivity.class.getName();
    /**
     * Both the PIN length and the number of dot views. setDotImagesState indexes dots up to this
     * value, so it must equal the size of the dots list.
     */
    protected static final int MAX_LENGHT = 4;
    /**
     * Holds the clear key as well as the ten digits, so the lockout in onClick disables all eleven
     * views.
     */
    @BindViews({R.id.btn0, R.id.btn01, R.id.btn02, R.id.btn03, R.id.btn04, R.id.btn05,
            R.id.btn06, R.id.btn07, R.id.btn08, R.id.btn09, R.id.clearPin})
    List<View> btnNumPads;
    @BindViews({R.id.dot_1, R.id.dot_2, R.id.dot_3, R.id.dot_4})
    List<ImageView> dots;
    /**
     * Digits typed so far. It is emptied after a wrong attempt and shortened by onClear.
     */
    protected String codeString = "";
    /**
     * Read from ACTIVE_PIN; only the value 1 loads the profile and allows the automatic biometric
     * prompt.
     */
    protected int activePin;
    /**
     * Count of wrong PINs. At 4 or more, onClick ignores digit presses.
     */
    protected int tentative = 0;
    CircleImageView circleImageView;
    /**
     * Stored hash of the PIN, compared with Func.hashPin(codeString, pinSalt) once four digits are
     * typed.
     */
    protected String my_pin;
    protected String pinSalt;
    protected TextView firstName;
    protected SharedPreferences mpin;
    protected SharedPreferences userSharedPref;
    protected Intent intent;
    String clientPrenom;
    String clientNumcel;
    String clientVPAN;
    String clientNom;
    protected String profilId;
    private String url_photo = "https://api.example/service/images/";
    protected String page;
    protected Vibrator vibrator;
    SharedPreferences sharedPreferences;
    protected LinearLayout screen;
    protected ImageView clearPin, fingerprintImage;
    protected KeyguardManager keyguardManager;
    protected FingerprintManager fingerprintManager;
    /**
     * Read from ACTIVE_FINGER; 1 enables both the automatic prompt and the fingerprint icon's
     * prompt.
     */
    protected int activeFinger;
    protected SharedPreferences locksharedPreferences;
    protected BiometricManager mBiometricManager;
    protected SharedPreferences keepMePin;
    protected SharedPreferences keepMeSigned;
    protected ConnectivityManager manager;
    /**
     * Captured once in onCreate; the fingerprint click listener reuses this snapshot instead of
     * querying connectivity again.
     */
    protected NetworkInfo networkInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unlock_with_mpin);
        ButterKnife.bind(this);

        fingerprintImage =  findViewById(R.id.fingerprintImage);
        clearPin =  findViewById(R.id.clearPin);
        screen =  findViewById(R.id.showHide1);
        userSharedPref = getSharedPreferences("USERINFO", MODE_PRIVATE);
        profilId = userSharedPref.getString("profilId", null);

        intent = getIntent();
        manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        networkInfo = manager.getActiveNetworkInfo();
        //Pour cacher le clavier
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        keepMePin = getSharedPreferences("ACTIVE_PIN", MODE_PRIVATE);
        activePin = keepMePin.getInt("activePin", 0);

        keepMeSigned = getSharedPreferences("ACTIVE_FINGER", MODE_PRIVATE);
        activeFinger = keepMeSigned.getInt("active", 0);

        firstName = findViewById(R.id.firstName);
        circleImageView = findViewById(R.id.profile_image);

        // The profile is loaded only when the PIN feature is on. Without a profilId, the user is
        // sent to NewAuthActivity and this screen finishes.
        if (activePin == 1) {
            sharedPreferences = getSharedPreferences("USERINFO", MODE_PRIVATE);
            String photo = sharedPreferences.getString("clientAvatar", null);
            this.profilId = sharedPreferences.getString("profilId", null);
            this.clientPrenom = sharedPreferences.getString("clientPrenom", null);
            this.clientNumcel = sharedPreferences.getString("clientNumcel", null);
            this.clientVPAN = sharedPreferences.getString("clientVPAN", null);
            this.clientNom = sharedPreferences.getString("clientNom", null);
            Log.e("-------->", profilId + " " + clientPrenom + " " + clientNumcel);
            if (profilId == null) {
                startActivity(new Intent(getApplicationContext(), NewAuthActivity.class));
                finish();
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            } else {
                // The photo URL is the fixed base plus the stored file name. It is loaded only
                // when a name was stored; otherwise the layout's default image remains.
                String photo_url = url_photo + photo;
                if (photo != null) {
                    Picasso.with(UnlockWithMpinActivity.this)
                            .load(photo_url)
                            .placeholder(R.drawable.profile2)
                            .into(circleImageView);
                }
                firstName.setText(Func.toFirstCharUpperAll(clientPrenom.toLowerCase()));
            }
        }
        mpin = getSharedPreferences("CODE_PIN", MODE_PRIVATE);
        my_pin = mpin.getString("mpin", null);
        pinSalt = mpin.getString("salt", null);
        // Counted in CODE_PIN with the PIN login's failures, so a new lock screen keeps the count.
        tentative = mpin.getInt("tentative", 0);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        // FingerprintManager is requested only on API 23 and above. Below that it stays null,
        // which stops the automatic prompt at the check further down.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);
            keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);

            if (fingerprintManager == null) {
                fingerprintImage.setVisibility(View.GONE);
            }
        }

        // The prompt opens on its own only when all of these hold: PIN active, profile present,
        // fingerprint active, network connected and fingerprint service available.
        if (activePin == 1 && this.profilId != null && activeFinger == 1) {
            if (networkInfo != null && networkInfo.isConnected()) {
                if (fingerprintManager != null) {
                    Biometrie.Bio(UnlockWithMpinActivity.this, UnlockWithMpinActivity.this);
                }
            } else {
                CustomToast.ToastWarning(getApplicationContext(), "Vous devez être connecter à internet pour continuer.");
            }
        }

        // A manual tap checks only the fingerprint flag and the network snapshot, not whether
        // fingerprintManager exists.
        fingerprintImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vibrator.vibrate(100);
                if (activeFinger == 1) {
                    if (networkInfo != null && networkInfo.isConnected()) {
                        Biometrie.Bio(UnlockWithMpinActivity.this, UnlockWithMpinActivity.this);
                    } else {
                        CustomToast.ToastWarning(getApplicationContext(), "Vous devez être connecter à internet pour continuer.");
                    }
                } else {
                    CustomToast.ToastInfo(getApplicationContext(), "Connectez vous pour activer la biométrie dans les paramètre pour continuer.");
                }
            }
        });
    }

    /**
     * Removes the last digit and redraws the dots. Once the entry is empty, the fingerprint icon
     * replaces the clear key; a tap on an empty entry only vibrates.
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
     * Trace: pressing 1, 2, 3, 4 builds "1234", and the fourth press triggers the hash check. The
     * early return keeps a lockout restored from preferences in force even though a new instance
     * starts with its buttons enabled.
     */
    @OnClick({R.id.btn0, R.id.btn01, R.id.btn02, R.id.btn03, R.id.btn04,
            R.id.btn05, R.id.btn06, R.id.btn07, R.id.btn08, R.id.btn09})
    public void onClick(TextView btn) {
        if (tentative >= 4) {
            return;
        }
        getStringCode(btn.getId());
        if (codeString.length() > 0) {
            clearPin.setVisibility(View.VISIBLE);
            fingerprintImage.setVisibility(View.GONE);
        }
        if (codeString.length() == MAX_LENGHT) {
            if (my_pin.equals(Func.hashPin(codeString, pinSalt))) {
                // Clearing the saved count means the next lock screen starts again from zero
                // failures.
                mpin.edit().remove("tentative").apply();
                locksharedPreferences = getSharedPreferences("UNLOCK", MODE_PRIVATE);
                SharedPreferences.Editor editor = locksharedPreferences.edit();
                editor.putString("UNLOCKSTATUS", "0");
                editor.apply();
                finish();
            } else {
                // The count is saved before any UI work, so recreating the activity keeps it.
                // Example: a third failure stores 3, and one more locks the pad.
                tentative=tentative+1;
                mpin.edit().putInt("tentative", tentative).apply();
                codeString = "";
                CustomToast.ToastError(this, "Code erroné.");
                shakeAnimation();
                setDotImagesState();
                clearPin.setVisibility(View.GONE);
                fingerprintImage.setVisibility(View.VISIBLE);
                Log.e(TAG, "onClick: ----ttt"+tentative);
                // Disabling the views blocks input for the rest of this instance, and the
                // tentative check at the top of onClick does the same for later ones.
                if (tentative>=4){
                    screen.setEnabled(false);
                    for (View numPad : btnNumPads) {
                        numPad.setEnabled(false);
                    }
                }
            }
        } else if (codeString.length() > MAX_LENGHT) {
            codeString = "";
            getStringCode(btn.getId());
        }
        // Runs after every press; on a failure it redraws the now empty dots a second time.
        setDotImagesState();
    }

    /**
     * Shakes the row of dots to signal a wrong PIN.
     */
    private void shakeAnimation() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.shake_anim);
        findViewById(R.id.dot_layout).startAnimation(animation);
    }

    /**
     * Example: "123" gives "12". Null or empty input is returned unchanged.
     */
    private String removeLastChar(String s) {
        return (s == null || s.length() == 0)
                ? s
                : (s.substring(0, s.length() - 1));
    }


    /**
     * Maps a digit key id to its character and vibrates. Any other id appends nothing and does not
     * vibrate.
     */
    private void getStringCode(int btn_id) {
        switch (btn_id) {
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
     * Example: with two digits, dots 0 and 1 are filled and dots 2 and 3 are emptied. codeString
     * must not be longer than MAX_LENGHT, or the first loop indexes past the list.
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
     * Has an empty body and no super call, so the back key does not leave the lock screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onSdkVersionNotSupported() {

    }

    @Override
    public void onBiometricAuthenticationNotSupported() {

    }

    @Override
    public void onBiometricAuthenticationNotAvailable() {

    }

    @Override
    public void onBiometricAuthenticationPermissionNotGranted() {

    }

    @Override
    public void onBiometricAuthenticationInternalError(String error) {

    }

    @Override
    public void onAuthenticationFailed() {

    }

    @Override
    public void onAuthenticationCancelled() {

    }

    /**
     * Does the same as a correct PIN: it clears the failure count, marks UNLOCKSTATUS "0" and
     * finishes.
     */
    @Override
    public void onAuthenticationSuccessful() {
        mpin.edit().remove("tentative").apply();
        locksharedPreferences = getSharedPreferences("UNLOCK", MODE_PRIVATE);
        SharedPreferences.Editor editor = locksharedPreferences.edit();
        editor.putString("UNLOCKSTATUS", "0");
        editor.apply();
        finish();
    }

    @Override
    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {

    }

    /**
     * Errors reported by the prompt change nothing; the PIN pad stays usable.
     */
    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
    }

}
