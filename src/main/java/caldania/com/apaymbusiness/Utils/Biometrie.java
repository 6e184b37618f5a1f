/*
 * Each call builds a new fingerprint prompt from four string resources and starts it at once;
 * nothing is returned, and the outcome reaches the caller only through the given
 * BiometricCallback.
 */
package caldania.com.apaymbusiness.Utils;

import android.app.Activity;

import com.an.biometric.BiometricCallback;
import com.an.biometric.BiometricManager;

import caldania.com.apaymbusiness.R;

/** The fingerprint prompt of the lock screen, built as the PIN login builds its own. */
public class Biometrie {

    /**
     * The activity both hosts the prompt and supplies its strings, so it must still be alive when
     * this runs.
     */
    public static void Bio(Activity activity, BiometricCallback callback) {
        new BiometricManager.BiometricBuilder(activity)
                .setTitle(activity.getString(R.string.biometric_title))
                .setSubtitle(activity.getString(R.string.biometric_subtitle))
                .setDescription(activity.getString(R.string.biometric_description))
                .setNegativeButtonText(activity.getString(R.string.biometric_negative_button_text))
                .build()
                .authenticate(callback);
    }
}
