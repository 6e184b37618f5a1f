/*
 * Holds the look-and-feel settings of the SDK screens (a logo variant, several colors kept as
 * strings, an issuer back button and network logo drawables) and builds them through the nested
 * Builder. Constructing a Builder creates one MVisaConfig whose constructor preloads settings from
 * a private SharedPreferences file, falling back to color resources or to the background color.
 * Builder setters check their input, mostly with Color.parseColor, and write through private
 * static store helpers into that same instance, which build() then hands back. Preference keys and
 * messages are produced at run time by decodeChars and DecryptString rather than kept as literals.
 */
package com.pelvinex.mvisa.merchantsdk.models.facade;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.c.cipher.TeaDecryptor;
import com.pelvinex.mvisa.R;
import com.pelvinex.mvisa.merchantsdk.exceptions.InputInvalidException;
import com.pelvinex.mvisa.util.MVisaUtil;

import java.util.List;

/**
 * The MVisaConfig class has properties which contains the data to configure the
 * different aspects of the SDK user experience: Logo image, network logos,
 * colors, and others.
 */
public class MVisaConfig {

    /**
     * Resolved once in the constructor from the stored string by getMVisaLogo, and replaceable
     * through the builder's mVisaLogo setter.
     */
    private MVisaLogo mVisaLogo;

    /**
     * The constructor never reads this from preferences, so it stays null unless the builder's
     * issuerBackButton setter is called.
     */
    private Drawable issuerBackButton;

    /**
     * Stays null unless the builder is given a non-empty list; the list reference is stored as
     * given and the getter returns that same reference.
     */
    private List<Drawable> networkLogoList;

    /**
     * Colors are kept as the strings that were stored or passed in, not as parsed ints; the
     * builder only checks them with Color.parseColor.
     */
    private String backgroundColor;

    private String fontColor;

    private String actionButtonColor;

    private String actionButtonActiveColor;

    private String actionButtonFontColor;

    private String textFieldStatusColor;

    private String textFieldCursorColor;

    /**
     * Runs only from Builder. It reads each persisted setting from a private preferences file
     * whose name and keys come from decodeChars. Each call's first argument equals the previous
     * call's first argument plus its second argument (0+26=26, 26+15=41, 41+15=56), so the decoded
     * names sit back to back in encodedChars.
     */
    private MVisaConfig(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(decodeChars(0, 26, '\uc462').intern(), Context.MODE_PRIVATE);

        // A missing logo entry yields the empty string, which getMVisaLogo maps to WHITE_LOGO.
        mVisaLogo =  getMVisaLogo(
                sharedPreferences.getString(decodeChars(26, 15, '\uc7a5').intern(),
                ""));

        // When a key is absent, the default is the SDK's own color resource, read as a string.
        backgroundColor = sharedPreferences.getString(decodeChars(41, 15, '\0').intern(), context.getResources().getString(R.color.mvisa_sdk_default_background_color));
        fontColor = sharedPreferences.getString(decodeChars(56, 9, '\uf90e').intern(), context.getResources().getString(R.color.mvisa_sdk_default_font_color));

        actionButtonColor = sharedPreferences.getString(decodeChars(65, 17, '\u698c').intern(), context.getResources().getString(R.color.mvisa_sdk_default_action_button_color));
        actionButtonActiveColor = sharedPreferences.getString(decodeChars(82, 23, '\0').intern(), context.getResources().getString(R.color.mvisa_sdk_default_action_button_active_color));
        actionButtonFontColor = sharedPreferences.getString(decodeChars(105, 21, '\0').intern(), context.getResources().getString(R.color.mvisa_sdk_default_action_button_font));
        // Both text-field colors default to the backgroundColor already resolved above, whether it
        // came from storage or from the resource default. These two reads must therefore stay
        // after it.
        textFieldStatusColor = sharedPreferences.getString(decodeChars(126, 20, '\ucbff').intern(), backgroundColor);
        textFieldCursorColor = sharedPreferences.getString(decodeChars(146, 20, '\u75f3').intern(), backgroundColor);

    }

    /**
     * Compares the stored string with the values of BLACK_LOGO and BLUE_LOGO. Any other string,
     * including the empty default, gives WHITE_LOGO. For example, a value equal to
     * BLUE_LOGO.getValue() returns BLUE_LOGO, while unknown text falls to the else branch.
     */
    private MVisaLogo getMVisaLogo(String mVisaLogo){

        if(!mVisaLogo.equals(MVisaLogo.BLACK_LOGO.getValue())){
            if(mVisaLogo.equals(MVisaLogo.BLUE_LOGO.getValue())) {
                return MVisaLogo.BLUE_LOGO;
            } else {
                int step = sequenceIndex + 101;
                sequenceCounter = step % 128;
                return MVisaLogo.WHITE_LOGO;
            }
        }

        int first = sequenceCounter + 115;
        sequenceIndex = first % 128;
        if (first % 2 == 0) {
            Object object = null;
            object.hashCode();
        }
        int second = sequenceCounter + 21;
        sequenceIndex = second % 128;
        return MVisaLogo.BLACK_LOGO;

    }

    /**
     * This method returns the Background color value.
     *
     * @return String
     */
    public String getBackgroundColor(){
        int first = sequenceCounter + 105;
        sequenceIndex = first % 128;
        String color = backgroundColor;
        int second = sequenceCounter + 59;
        sequenceIndex = second % 128;
        return color;
    }

    /**
     * This method returns the Font color value.
     *
     * @return String
     */
    public String getFontColor(){
        int first = sequenceCounter + 23;
        sequenceIndex = first % 128;
        if (first % 2 == 0) {
            Object object = null;
            object.hashCode();
        }
        String color = fontColor;
        int second = sequenceIndex + 59;
        sequenceCounter = second % 128;
        if (second % 2 != 0) {
            Object object = null;
            object.hashCode();
        }
        return color;
    }

    /**
     * This method returns the Action Button color value.
     *
     * @return String
     */
    public String getActionButtonColor(){
        int step = sequenceIndex + 69;
        sequenceCounter = step % 128;
        if (step % 2 != 0) {
            Object object = null;
            object.hashCode();
        }
        return actionButtonColor;
    }

    /**
     * This method returns the Action Button active color value.
     *
     * @return String
     */
    public String getActionButtonActiveColor(){
        int first = sequenceCounter + 111;
        sequenceIndex = first % 128;
        if (first % 2 == 0) {
            int trap = 63 / 0;
        }
        String color = actionButtonActiveColor;
        int second = sequenceCounter + 69;
        sequenceIndex = second % 128;
        if (second % 2 == 0) {
            Object object = null;
            object.hashCode();
        }
        return color;
    }

    /**
     * This method returns the Action Button font color value.
     *
     * @return String
     */
    public String getActionButtonFontColor(){
        int first = sequenceIndex + 83;
        sequenceCounter = first % 128;
        if (first % 2 != 0) {
            Object object = null;
            object.hashCode();
        }
        String color = actionButtonFontColor;
        int second = sequenceIndex + 99;
        sequenceCounter = second % 128;
        if (second % 2 != 0) {
            Object object = null;
            object.hashCode();
        }
        return color;
    }

    /**
     * This method returns the Visa logo value.
     *
     * @return MVisaLogo
     */
    public MVisaLogo getmVisaLogo(){
        int first = sequenceCounter + 13;
        sequenceIndex = first % 128;
        if (first % 2 == 0) {
            Object object = null;
            object.hashCode();
        }
        int second = sequenceIndex + 75;
        sequenceCounter = second % 128;
        return mVisaLogo;
    }

    /**
     * This method returns the Issuer back button value.
     *
     * @return Drawable
     */
    public Drawable getIssuerBackButton() {
        int step = sequenceIndex + 61;
        sequenceCounter = step % 128;
        if (step % 2 != 0) {
            Object object = null;
            object.hashCode();
        }
        // Null unless the builder stored a Drawable.
        return issuerBackButton;
    }

    /**
     * This method returns the text field cursor color value.
     *
     * @return String
     */
    public String getTextFieldCursorColor() {
        int step = sequenceIndex + 69;
        sequenceCounter = step % 128;
        if (step % 2 != 0) {
            int trap = 59 / 0;
        }
        return textFieldCursorColor;
    }

    /**
     * This method returns the text field status color value.
     *
     * @return String
     */
    public String getTextFieldStatusColor() {
        int first = sequenceCounter + 123;
        sequenceIndex = first % 128;
        String color = textFieldStatusColor;
        int second = sequenceCounter + 101;
        sequenceIndex = second % 128;
        return color;
    }

    /**
     * This method returns the network logo list value.
     *
     * @return List The list of network logos
     */
    public List<Drawable> getNetworkLogoList(){
        int first = sequenceCounter + 9;
        sequenceIndex = first % 128;
        // This is the stored list itself, so changes a caller makes to it are seen by this config.
        List<Drawable> list = networkLogoList;
        int second = sequenceIndex + 69;
        sequenceCounter = second % 128;
        if (second % 2 != 0) {
            Object object = null;
            object.hashCode();
        }
        return list;
    }

    /**
     * Source buffer that decodeChars reads from, starting at each call's offset.
     */
    static private char[] encodedChars = { };

    /**
     * decodeChars multiplies this by the char index and XORs the product into the decoded char.
     */
    static private long decodeKey = 9044457979489484291L;

    /**
     * Many methods of the outer class rewrite this pair as (other counter + constant) % 128.
     * Because the fields are static, their values depend on the order of all earlier calls on any
     * instance.
     */
    static private int sequenceIndex = 1;

    static private int sequenceCounter = 0;

    public final static String TAG = "";

    /**
     * These static writers take the target instance explicitly. The builder setters call them
     * after their checks, while the constructor assigns the fields directly.
     */
    private static void storeMVisaLogo(MVisaConfig config, MVisaLogo mVisaLogo) {
        int first = sequenceIndex + 53;
        sequenceCounter = first % 128;
        config.mVisaLogo = mVisaLogo;
        int second = sequenceCounter + 65;
        sequenceIndex = second % 128;
    }

    /**
     * Stores the Drawable with no check, so null is accepted.
     */
    private static void storeIssuerBackButton(MVisaConfig config, Drawable issuerBackButton) {
        int step = sequenceIndex + 91;
        sequenceCounter = step % 128;
        config.issuerBackButton = issuerBackButton;
        if (step % 2 != 0) {
            Object object = null;
            object.hashCode();
        }
    }

    /**
     * Reached from the builder's backgroundColor setter only after Color.parseColor has accepted
     * the value.
     */
    private static void storeBackgroundColor(MVisaConfig config, String backgroundColor) {
        int step = sequenceIndex + 13;
        sequenceCounter = step % 128;
        config.backgroundColor = backgroundColor;
        if (step % 2 != 0) {
            Object object = null;
            object.hashCode();
        }
    }

    private static void storeFontColor(MVisaConfig config, String fontColor) {
        int step = sequenceCounter + 65;
        sequenceIndex = step % 128;
        config.fontColor = fontColor;
        if (step % 2 == 0) {
            int trap = 70 / 0;
        }
    }

    private static void storeActionButtonColor(MVisaConfig config, String actionButtonColor) {
        int first = sequenceIndex + 79;
        sequenceCounter = first % 128;
        config.actionButtonColor = actionButtonColor;
        if (first % 2 != 0) {
            int trap = 84 / 0;
        }
        int second = sequenceCounter + 87;
        sequenceIndex = second % 128;
        if (second % 2 == 0) {
            Object object = null;
            object.hashCode();
        }
    }

    private static void storeActionButtonActiveColor(MVisaConfig config, String actionButtonActiveColor) {
        int first = sequenceIndex + 105;
        sequenceCounter = first % 128;
        config.actionButtonActiveColor = actionButtonActiveColor;
        int second = sequenceIndex + 71;
        sequenceCounter = second % 128;
    }

    private static void storeActionButtonFontColor(MVisaConfig config, String actionButtonFontColor) {
        int step = sequenceIndex + 5;
        sequenceCounter = step % 128;
        config.actionButtonFontColor = actionButtonFontColor;
        if (step % 2 != 0) {
            Object object = null;
            object.hashCode();
        }
    }

    private static void storeTextFieldStatusColor(MVisaConfig config, String textFieldStatusColor) {
        int first = sequenceIndex + 57;
        sequenceCounter = first % 128;
        config.textFieldStatusColor = textFieldStatusColor;
        int second = sequenceCounter + 21;
        sequenceIndex = second % 128;
    }

    private static void storeTextFieldCursorColor(MVisaConfig config, String textFieldCursorColor) {
        int step = sequenceCounter + 79;
        sequenceIndex = step % 128;
        config.textFieldCursorColor = textFieldCursorColor;
        if (step % 2 == 0) {
            Object object = null;
            object.hashCode();
        }
    }

    /**
     * Keeps the caller's list reference; the builder only calls this after confirming the list is
     * non-null and non-empty.
     */
    private static void storeNetworkLogoList(MVisaConfig config, List<Drawable> networkLogoList) {
        int first = sequenceCounter + 93;
        sequenceIndex = first % 128;
        config.networkLogoList = networkLogoList;
        int second = sequenceCounter + 97;
        sequenceIndex = second % 128;
        if (second % 2 == 0) {
            Object object = null;
            object.hashCode();
        }
    }



    /** This class has all the setters for each of the fields. */
    public static class Builder{

        /**
         * The single instance under construction. It is created in the Builder constructor and
         * returned by build(), and every setter changes it in place.
         */
        private MVisaConfig mVisaConfig;

        /**
         * Constructor of the builder that is used to set all the values of
         * configurable UI fields.
         *
         * @param   context  Needed for the sharePreferences.
         *
         * @exception   InputInvalidException
         *              if context is null
         */
        public Builder(Context context){
            if(context == null) throw new InputInvalidException(DecryptString("").intern());
            // Creating the config here reads preferences at once, so values saved earlier form the
            // baseline that later setter calls override.
            mVisaConfig = new MVisaConfig(context);
        }

        /**
         * Sets the Visa-logo color.
         *
         * @param   mVisaLogo The Visa-logo color
         *
         * @return  The reference to the current builder
         *
         */
        public Builder mVisaLogo(MVisaLogo mVisaLogo) {
            int first = sequenceIndex + 85;
            sequenceCounter = first % 128;
            // The argument is stored as is; null is not rejected and would replace the logo
            // resolved from preferences.
            storeMVisaLogo(mVisaConfig, mVisaLogo);
            int second = sequenceCounter + 33;
            sequenceIndex = second % 128;
            return this;
        }

        /**
         * Sets the issuer's lightbox back button.
         *
         * @param   issuerButton The Issuer back button.
         *
         * @return  The reference to the current builder
         *
         */
        public Builder issuerBackButton(Drawable issuerButton) {
            int step = sequenceCounter + 25;
            sequenceIndex = step % 128;
            // Either branch stores the Drawable unchanged, with no null check.
            if ((step % 2 != 0 ? 'F' : '[') != '[') {
                storeIssuerBackButton(mVisaConfig, issuerButton);
                Object object = null;
                object.hashCode();
            } else {
                storeIssuerBackButton(mVisaConfig, issuerButton);
            }
            return this;
        }

        /**
         * Sets the background color.
         *
         * @param   backgroundColor The Background color value.
         *
         * @return  The reference to the current builder
         *
         */
        public Builder backgroundColor(String backgroundColor) {
            int first = sequenceIndex + 49;
            sequenceCounter = first % 128;
            // Null leaves the current value (from preferences or resources) untouched, and the
            // builder is still returned.
            if (backgroundColor != null) {
                try {
                    // An empty string is ignored the same way, returning before any parse.
                    if (!backgroundColor.isEmpty() ? false : true) {
                        return this;
                    }
                    // Color.parseColor accepts forms such as #RRGGBB, #AARRGGBB or names like red,
                    // and throws IllegalArgumentException otherwise. Its int result is discarded,
                    // because only the string is stored.
                    Color.parseColor(backgroundColor);
                    storeBackgroundColor(mVisaConfig, backgroundColor);

                    int second = sequenceCounter + 9;
                    sequenceIndex = second % 128;
                } catch(IllegalArgumentException exception) {
                    // A rejected value such as #12 is only logged, so the builder keeps the
                    // earlier color and the caller gets no error.
                    Log.e(DecryptString("").intern(), exception.toString());

                }
            }
            return this;
        }

        /**
         * Sets the font color.
         *
         * @param   fontColor The font color value.
         *
         * @return  The reference to the current builder
         *
         */
        public Builder fontColor(String fontColor) {
            int first = sequenceCounter + 5;
            sequenceIndex = first % 128;
            // Same rules as backgroundColor: null or empty is skipped, a value that fails to parse
            // is logged and ignored, and only a value Color.parseColor accepts replaces fontColor.
            if (fontColor != null) {
                try {
                    if (!fontColor.isEmpty()) {
                        Color.parseColor(fontColor);
                        storeFontColor(mVisaConfig, fontColor);
                    }
                }
                catch(IllegalArgumentException exception) {
                    Log.e(DecryptString("").intern(), exception.toString());
                    return this;
                }
            }
            int second = sequenceIndex + 9;
            sequenceCounter = second % 128;
            return this;
        }

        /**
         * Sets the action button color.
         *
         * @param   actionButtonColor The action button color value.
         *
         * @return  The reference to the current builder
         *
         */
        public Builder actionButtonColor(String actionButtonColor) {
            int first = sequenceIndex + 67;
            sequenceCounter = first % 128;
            if (first % 2 == 0) {
                int trap = 9 / 0;
            }
            // Null skips everything. Otherwise an empty string is skipped, and a string that fails
            // Color.parseColor is logged without being stored.
            if (actionButtonColor != null) {
                int second = sequenceCounter + 125;
                sequenceIndex = second % 128;
                boolean empty = actionButtonColor.isEmpty();
                if (second % 2 != 0) {
                    Object object = null;
                    object.hashCode();
                }
                if (!empty) {
                    try {
                        Color.parseColor(actionButtonColor);
                        storeActionButtonColor(mVisaConfig, actionButtonColor);
                    }
                    catch(IllegalArgumentException exception) {
                        Log.e(DecryptString("").intern(), exception.toString());
                    }
                }
            }
            int third = sequenceCounter + 81;
            sequenceIndex = third % 128;
            return this;
        }

        /**
         * Sets the action button active color.
         *
         * @param   actionButtonActiveColor The action button color value to be used when its on an active state.
         *
         * @return  The reference to the current builder
         *
         */
        public Builder actionButtonActiveColor(String actionButtonActiveColor) {
            int first = sequenceIndex + 13;
            sequenceCounter = first % 128;
            if (first % 2 == 0) {
                Object object = null;
                object.hashCode();
            }
            // Same lenient handling: null and empty values are skipped, and parse failures are
            // only logged.
            if (actionButtonActiveColor != null) {
                try {
                    if (!actionButtonActiveColor.isEmpty()) {
                        Color.parseColor(actionButtonActiveColor);
                        storeActionButtonActiveColor(mVisaConfig, actionButtonActiveColor);
                    }
                }
                catch(IllegalArgumentException exception) {
                    Log.e(DecryptString("").intern(), exception.toString());

                }
            }
            int second = sequenceIndex + 39;
            sequenceCounter = second % 128;
            return this;
        }

        /**
         * Sets the action button font color.
         *
         * @param   actionButtonFont The action button font color value.
         *
         * @return  The reference to the current builder
         *
         */
        public Builder actionButtonFontColor(String actionButtonFont) {
            if (actionButtonFont != null) {
                int first = sequenceCounter + 27;
                sequenceIndex = first % 128;
                boolean empty = actionButtonFont.isEmpty();
                if (first % 2 != 0) {
                    Object object = null;
                    object.hashCode();
                }
                // An empty string returns early, without parsing or storing.
                if (empty) {
                    return this;
                }
                int second = sequenceIndex + 77;
                sequenceCounter = second % 128;
                try {
                    Color.parseColor(actionButtonFont);
                    storeActionButtonFontColor(mVisaConfig, actionButtonFont);
                }
                catch(IllegalArgumentException exception) {
                    Log.e(DecryptString("").intern(), exception.toString());
                    // A failed parse is logged and returns early, leaving the previous action
                    // button font color in place.
                    return this;
                }
                if (second % 2 == 0) {
                    Object object = null;
                    object.hashCode();
                }
            }
            return this;
        }

        /**
         * Sets the text field status color.
         *
         * @param   textFieldStatusColor The TextField status color.
         *
         * @return  The reference to the current builder
         *
         */
        public Builder textFieldStatusColor(String textFieldStatusColor) {
            int first = sequenceIndex + 107;
            sequenceCounter = first % 128;
            try {
                // Unlike the setters above, this one is strict: a value that MVisaUtil.isEmpty
                // reports as empty throws InputInvalidException instead of being skipped.
                if (MVisaUtil.isEmpty(textFieldStatusColor)) {
                    throw new InputInvalidException(DecryptString("").intern());
                }
                Color.parseColor(textFieldStatusColor);
                storeTextFieldStatusColor(mVisaConfig, textFieldStatusColor);
            } catch (IllegalArgumentException e1) {
                // A parse failure is rethrown as InputInvalidException whose message begins with
                // the parser's own message, so the caller sees why the color was rejected.
                throw new InputInvalidException(e1.getMessage() + DecryptString("").intern());
            }
            int second = sequenceCounter + 7;
            sequenceIndex = second % 128;
            if ((second % 2 != 0 ? '6' : '/') != '/') {
                int trap = 11 / 0;
            }
            return this;
        }

        /**
         * Sets the text field cursor color.
         *
         * @param   textFieldCursorColor The TextField cursor color.
         *
         * @return  The reference to the current builder
         *
         */
        public Builder textFieldCursorColor(String textFieldCursorColor) {
            int first = sequenceCounter + 25;
            sequenceIndex = first % 128;
            try {
                // Same strict rules as textFieldStatusColor: empty input, or a string that
                // Color.parseColor rejects, ends in InputInvalidException and nothing is stored.
                if (MVisaUtil.isEmpty(textFieldCursorColor)) {
                    throw new InputInvalidException(DecryptString("").intern());
                }
                Color.parseColor(textFieldCursorColor);
                storeTextFieldCursorColor(mVisaConfig, textFieldCursorColor);
            } catch (IllegalArgumentException exception) {
                throw new InputInvalidException(exception.getMessage() + DecryptString("").intern());
            }
            int second = sequenceIndex + 63;
            sequenceCounter = second % 128;
            return this;
        }

        /**
         * Sets list of Drawables with the network logos
         *
         * @param   networkLogoList list of drawables with network logos
         *
         * @return  The reference to the current builder
         *
         */
        public Builder networkLogoList(List<Drawable> networkLogoList) {

            int first = sequenceCounter + 13;
            sequenceIndex = first % 128;
            // firstCondition records that the list is non-null; secondCondition records that it is
            // non-null and has at least one element.
            boolean firstCondition = false;
            if (networkLogoList != null) {

                firstCondition = true;
                int second = sequenceCounter + 61;
                sequenceIndex = second % 128;
            }
            boolean secondCondition = false;
            if (networkLogoList != null && networkLogoList.size() > 0) {

                secondCondition = true;
                int third = sequenceCounter + 59;
                sequenceIndex = third % 128;
            }

            // Throws unless both conditions hold. Null fails the first; an empty list passes the
            // first but fails the second. Only a list whose size() is 1 or more reaches the store
            // call.
            if(!(firstCondition & secondCondition)) {
                throw new InputInvalidException(DecryptString("").intern());
            }
            storeNetworkLogoList(this.mVisaConfig, networkLogoList);
            return this;
        }

        /**
         * Returns the builder's own instance, not a copy. Setter calls made after build() still
         * change the returned config, and repeated build() calls return the same object.
         */
        public MVisaConfig build() {
            int first = sequenceIndex + 61;
            sequenceCounter = first % 128;
            MVisaConfig mVisaConfigTemp = mVisaConfig;
            int second = sequenceCounter + 73;
            sequenceIndex = second % 128;
            return mVisaConfigTemp;
        }

        /**
         * Four 16-bit key parts passed to TeaDecryptor.decryptBlock in the order keyFour, keyOne,
         * keyTwo, keyThree. Changing a value or that order changes every decrypted text.
         */
        private static char keyOne = '\udaa2';

        private static char keyTwo = '\ub77c';

        private static char keyThree = '\u9108';

        private static char keyFour = '\u8f81';

        /**
         * These shadow the outer class's counters of the same names. Code inside Builder updates
         * this pair, while the outer store helpers update the outer pair.
         */
        private static int sequenceCounter = 1;

        private static int sequenceIndex = 0;

        /**
         * Turns an encrypted char string back into text, decrypting it two chars at a time.
         */
        private static String DecryptString(String inputString) {
            int first = sequenceIndex + 27;
            sequenceCounter = first % 128;
            if (first % 2 == 0) {
                int trap = 37 / 0;
            }
            char[] inputStringChars = inputString != null ? inputString.toCharArray() : null;

            char[] result = new char[inputStringChars.length];
            char[] chunkToDecrypt = new char[2];
            // Each step reads characterNumber and characterNumber + 1, so the input must have an
            // even number of chars.
            for (int characterNumber = 0; characterNumber < inputStringChars.length; characterNumber += 2) {
                chunkToDecrypt[0] = inputStringChars[characterNumber];
                chunkToDecrypt[1] = inputStringChars[characterNumber + 1];
                // The same two-char buffer is reused for every pair, so its contents are copied
                // into result right after each decryptBlock call, before the next pair overwrites
                // them.
                TeaDecryptor.decryptBlock(chunkToDecrypt,
                        keyFour, keyOne, keyTwo, keyThree);

                result[characterNumber] = chunkToDecrypt[0];
                result[characterNumber + 1] = chunkToDecrypt[1];
            }

            // The first decrypted char holds the length of the message that follows it.
            int messageLength = result[0];
            int startIndex = 1;
            // result[0] is skipped, and the text runs messageLength chars from index 1. For
            // example, 6 decrypted chars with result[0] equal to 5 give chars 1 to 5. A
            // messageLength larger than the decrypted length minus one makes the String
            // constructor throw.
            String strResult = new String(result, startIndex, messageLength);
            int second = sequenceIndex + 107;
            sequenceCounter = second % 128;
            if (second % 2 == 0) {
                Object object = null;
                object.hashCode();
            }
            return strResult;
        }
    }

    // length is the start offset into encodedChars, loops the number of chars to decode.
    private static String decodeChars(int length,
                                      int loops,
                                      char param)
    {
        int first = sequenceCounter + 7;
        sequenceIndex = first % 128;
        // The result always has exactly loops chars, one per loop position.
        char[] decoded = new char[loops];
        int index = 0;
        while (index < loops) {
            int step = sequenceIndex + 69;
            sequenceCounter = step % 128;
            if (step % 2 != 0) {
                decoded[index] = (char) (int) ((encodedChars[length * index] & index / decodeKey) - param);
                index += 54;
                continue;
            }
            // The char at position index is encodedChars[length + index] XORed with the low 16
            // bits of index * decodeKey and with param. For index 0 the product is 0, so the first
            // char is just encodedChars[length] ^ param, and with param '\0' that is
            // encodedChars[length] itself.
            decoded[index] = (char) (int) (encodedChars[length + index] ^ index * decodeKey ^ param);
            index++;
        }
        return new String(decoded);
    }
}
