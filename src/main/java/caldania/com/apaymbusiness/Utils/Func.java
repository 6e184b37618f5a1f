package caldania.com.apaymbusiness.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Base64;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import caldania.com.apaymbusiness.Activity.Login.NewAuthActivity;
import caldania.com.apaymbusiness.BuildConfig;

/**
 * Helpers shared by the screens: request headers, number and name formatting, keyboard, popups
 * and sign-out.
 */
public class Func {

    public static String versionName = BuildConfig.VERSION_NAME;
    public static String userAgent = "APaymBusiness/" + versionName + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";

    /** Preference files that hold the signed-in merchant, its PIN and its cached cards. */
    private static final String[] SESSION = {"USERINFO", "MERCHANT_DATAS", "ACTIVE_PIN", "CODE_PIN", "ACTIVE_FINGER",
            "CARD_DATA", "DEFAULT_CARD", "DEFAULT_CARD_KEY"};

    /**
     * The PIN as kept under "mpin" in CODE_PIN: salted PBKDF2 in Base64. A PIN kept without a salt
     * (the default, or one saved before salts) is compared as it is.
     */
    public static String hashPin(String pin, String salt) {
        if (salt == null) return pin;
        try {
            PBEKeySpec spec = new PBEKeySpec(pin.toCharArray(), salt.getBytes(StandardCharsets.UTF_8), 10000, 256);
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
            return Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Rounds to a whole number grouped by thousands with spaces: "15000.0" gives "15 000". */
    public static String formatNumber(String number) {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.FRANCE);
        symbols.setGroupingSeparator(' ');
        return new DecimalFormat("#,##0", symbols).format(Math.round(Double.parseDouble(number)));
    }

    /** Upper-cases the first letter of each word: "jean marc" gives "Jean Marc". */
    public static String toFirstCharUpperAll(String str) {
        StringBuilder s = new StringBuilder(str);
        for (int i = 0; i < s.length(); i++) {
            if (i == 0 || s.charAt(i - 1) == ' ') {
                s.setCharAt(i, Character.toUpperCase(s.charAt(i)));
            }
        }
        return s.toString();
    }

    public static void hideKeyboard(AppCompatActivity activity) {
        hideSoftKeyboard(activity);
    }

    public static void hideSoftKeyboard(AppCompatActivity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    public static void showAlert(String message, Context context) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void showInfoPopup(Activity activity, String message, String button) {
        new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(button, null).show();
    }

    /** The button leaves the screen, so the user starts the operation again. */
    public static void showAuthenticationError(final AppCompatActivity activity, String message, String button) {
        new AlertDialog.Builder(activity).setMessage(message).setCancelable(false)
                .setPositiveButton(button, (dialog, which) -> activity.finish()).show();
    }

    /** Signs out: forgets the session and the PIN, then opens the phone-number login alone. */
    public static void desconn(AppCompatActivity activity) {
        for (String file : SESSION) {
            activity.getSharedPreferences(file, Context.MODE_PRIVATE).edit().clear().commit();
        }
        Intent intent = new Intent(activity, NewAuthActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
