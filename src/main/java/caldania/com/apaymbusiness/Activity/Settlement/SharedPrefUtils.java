/*
 * Stores and reads the branding options used by the success screen in one private
 * SharedPreferences file, named by the shared_pref string resource. Each option's key is the text
 * of a string resource, resolved through Context.getString on every access, so changing a
 * resource's value changes which stored entry is read. The public getters and setters are thin
 * wrappers that pick a typed private overload of retrievePreference or setPreference. Each key is
 * paired with exactly one value type.
 */
package caldania.com.apaymbusiness.Activity.Settlement;

import android.content.Context;
import android.content.SharedPreferences;

import caldania.com.apaymbusiness.R;

public class SharedPrefUtils {

    /**
     * These fields hold resource IDs, not key text. The key string is looked up with
     * context.getString each time one is used.
     */
    private static int BACKDROP_COLOR = R.string.backdrop_color;
    private static int BACKDROP_COLOR_HEX = R.string.backdrop_color_hex;
    private static int CUSTOM_BACKDROP_COLOR = R.string.custom_backdrop_color;
    private static int CUSTOM_BACKDROP_COLOR_HEX = R.string.custom_backdrop_color_hex;
    private static int CONSTRAINED_FLAGS = R.string.constrained_flags;
    private static int AUDIO = R.string.audio;
    private static int HAPTICS = R.string.haptics;
    private static int CHECK_MARK = R.string.check_mark;

    /**
     * The hex and int forms of a colour are kept under separate keys, so setting one does not
     * update the other. The hex default comes from a string resource, while the int default is
     * colorWhite.
     */
    static String getBackdropColorHex(Context context) {
        String defaultColor = context.getResources().getString(R.string.visa_blue_hex);
        return retrievePreference(context, BACKDROP_COLOR_HEX, defaultColor);
    }

    static void setBackdropColorHex(Context context, String colorHex) {
        setPreference(context, BACKDROP_COLOR_HEX, colorHex);
    }

    static int getBackdropColor(Context context) {
        // getColor resolves the colour resource to an ARGB int, which is returned only when no
        // value has been stored under the key.
        int defaultColor = context.getResources().getColor(R.color.colorWhite);
        return retrievePreference(context, BACKDROP_COLOR, defaultColor);
    }

    static void setBackdropColor(Context context, int color) {
        setPreference(context, BACKDROP_COLOR, color);
    }

    static String getCustomBackdropColorHex(Context context) {
        String defaultColor = context.getResources().getString(R.string.visa_blue_hex);
        return retrievePreference(context, CUSTOM_BACKDROP_COLOR_HEX, defaultColor);
    }

    static void setCustomBackdropColorHex(Context context, String colorHex) {
        setPreference(context, CUSTOM_BACKDROP_COLOR_HEX, colorHex);
    }

    /**
     * The custom backdrop values use their own keys but the same defaults as the plain backdrop
     * getters.
     */
    static int getCustomBackdropColor(Context context) {
        int defaultColor = context.getResources().getColor(R.color.colorWhite);
        return retrievePreference(context, CUSTOM_BACKDROP_COLOR, defaultColor);
    }

    static void setCustomBackdropColor(Context context, int color) {
        setPreference(context, CUSTOM_BACKDROP_COLOR, color);
    }

    static boolean getConstrainedFlags(Context context) {
        return retrievePreference(context, CONSTRAINED_FLAGS, false);
    }

    static void setConstrainedFlags(Context context, boolean constrainedFlags) {
        setPreference(context, CONSTRAINED_FLAGS, constrainedFlags);
    }

    /**
     * When unset, audio, haptics and the check mark default to true, while constrained flags
     * defaults to false.
     */
    static boolean getAudio(Context context) {
        return retrievePreference(context, AUDIO, true);
    }

    static void setAudio(Context context, boolean audio) {
        setPreference(context, AUDIO, audio);
    }

    static boolean getHaptics(Context context) {
        return retrievePreference(context, HAPTICS, true);
    }

    static void setHaptics(Context context, boolean haptics) {
        setPreference(context, HAPTICS, haptics);
    }

    static boolean getCheckMark(Context context) {
        return retrievePreference(context, CHECK_MARK, true);
    }

    static void setCheckMark(Context context, boolean isEnabled) {
        setPreference(context, CHECK_MARK, isEnabled);
    }

    /**
     * Reading a key with a different type than it was written with makes SharedPreferences throw
     * ClassCastException. Each key must therefore stay with its one getter and setter pair.
     */
    private static boolean retrievePreference(Context context, int pref, boolean boolDefault) {
        SharedPreferences sharedPref = getSharedPref(context);
        return sharedPref.getBoolean(context.getString(pref), boolDefault);
    }

    private static int retrievePreference(Context context, int pref, int intDefault) {
        SharedPreferences sharedPref = getSharedPref(context);
        return sharedPref.getInt(context.getString(pref), intDefault);
    }

    private static String retrievePreference(Context context, int pref, String stringDefault) {
        SharedPreferences sharedPref = getSharedPref(context);
        return sharedPref.getString(context.getString(pref), stringDefault);
    }

    /**
     * commit() writes synchronously, so the caller blocks until the preference file is saved.
     */
    private static void setPreference(Context context, int pref, boolean value) {
        SharedPreferences.Editor editor = getSharedPref(context).edit();
        editor.putBoolean(context.getString(pref), value);
        editor.commit();
    }

    private static void setPreference(Context context, int pref, String value) {
        SharedPreferences.Editor editor = getSharedPref(context).edit();
        editor.putString(context.getString(pref), value);
        editor.commit();
    }

    private static void setPreference(Context context, int pref, int value) {
        SharedPreferences.Editor editor = getSharedPref(context).edit();
        editor.putInt(context.getString(pref), value);
        editor.commit();
    }

    /**
     * MODE_PRIVATE limits the file to this app. Every accessor reopens the file by name, and
     * Android returns the same cached instance for a given name within the process.
     */
    private static SharedPreferences getSharedPref(Context context) {
        return context.getSharedPreferences(context.getString(R.string.shared_pref), Context.MODE_PRIVATE);
    }

}
