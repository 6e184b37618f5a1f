/*
 * Amount entry widget built from an inflated layout holding a label, an EditText and an underline
 * view. On each edit its text watcher parses the text, scales it by the currency's fraction
 * digits, writes back the formatted amount and reports it to the FieldListener. A length check
 * flags errors, which are shown through setError. The isError flag is shared by the watcher, the
 * focus listener and setError, and it decides the underline colour. setCurrency and
 * setThemeColorAndCursorColor must run before any typing or focus, because numberFormat and
 * themeColor are only set there.
 */
package com.pelvinex.mvisa.controls.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c.cipher.CharMixer;
import com.pelvinex.mvisa.R;
import com.pelvinex.mvisa.controls.helper.VViewUtils;
import com.pelvinex.mvisa.controls.listeners.FieldListener;
import com.pelvinex.mvisa.util.MVisaUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Currency;

public class MVisaAmountField extends LinearLayout {

    //field data
    private Context mContext;

    /**
     * Theme colour string that Color.parseColor reads at each underline recolour. It is null until
     * setThemeColorAndCursorColor runs, and parseColor fails on null.
     */
    private String themeColor;
    private String cursorColor;

    private EditText editText;
    /**
     * Raw number parsed on the last reformat, before scaling: with two fraction digits a parsed
     * 1234 stays 1234 here while 12.34 is shown. It is 0.0 when parsing fails.
     */
    private Double amount = 0d;
    private InputMethodManager inputManager;
    private TextView primaryTextView;

    /**
     * Locale separators captured once in initialize and used by getText, while afterTextChanged
     * and setText look up the current locale again on every call.
     */
    private char decimalSeparator;
    private char groupingChar;
    /**
     * Error flag shared by the watcher, the focus listener and setError. It chooses red over the
     * theme colour for the underline and leaves the underline untouched when focus leaves.
     */
    private boolean isError;
    private FieldListener fieldListener;
    private RelativeLayout paymentAmountLayout;
    private View divider;
    /**
     * Every colour change targets this underline view, while divider only supplies its width.
     */
    private View dividerDuplicate;
    private String errorLabel;
    /**
     * Fraction digits of the current currency, set by setCurrency and used to scale parsed input
     * in both the watcher and setText.
     */
    private int currencyDigits;
    /**
     * Created only in setCurrency, and both the watcher and setText format with it.
     */
    private NumberFormat numberFormat;
    private String amountLabel;
    /**
     * Text from the last reformat, which is also handed to FieldListener.onTextEntered.
     */
    String formatted;
    /**
     * Kept in a field so setEnabled can detach this listener and later attach the same instance
     * again.
     */
    private OnFocusChangeListener focusListener;

    /**
     * Reads the label from the amountEntryLabel attribute, or falls back to the default payment
     * amount string, and then builds the views.
     */
    public MVisaAmountField(Context
                                             context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.MVisaAmountEntryComponent,
                0, 0);
        amountLabel = typedArray.getString(R.styleable.MVisaAmountEntryComponent_amountEntryLabel);
        if (amountLabel == null) {
            amountLabel = context.getString(R.string.mvisa_sdk_payment_amount);
        }
        typedArray.recycle();

        initialize();
    }

    //initialize all the components and the xml
    private void initialize() {

        // The cast assumes the default locale's NumberFormat is a DecimalFormat, which is how the
        // separators are reached. In a German locale, for example, grouping is "." and the decimal
        // separator is ",".
        DecimalFormat df = (DecimalFormat) NumberFormat.getInstance();
        DecimalFormatSymbols symbols = df.getDecimalFormatSymbols();

        groupingChar = symbols.getGroupingSeparator();
        decimalSeparator = symbols.getDecimalSeparator();
        // Cast to InputMethodManager, which the row click and the Done action use to show or hide
        // the soft keyboard.
        inputManager = (InputMethodManager) mContext.getSystemService(decodeString("").intern());

        // Inflates the field layout into this view, and every findViewById below depends on it.
        inflate(mContext, R.layout.mvisa_sdk_payment_amount_field, this);

        primaryTextView = (TextView) findViewById(R.id.primary_label);

        editText = (EditText) findViewById(R.id.secondaryLabel);
        divider = findViewById(R.id.bottomDivider);
        primaryTextView.setText(amountLabel);
        dividerDuplicate = findViewById(R.id.bottomDividerAnimatorDuplicate);
        paymentAmountLayout = (RelativeLayout) findViewById(R.id.paymentAmountLayout);

        // A tap on the row toggles focus: a focused field loses focus and hides the keyboard, and
        // an unfocused one takes focus and shows it. Nothing happens while the EditText is
        // disabled.
        paymentAmountLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!editText.isEnabled()){
                    return;
                }
                if(editText.hasFocus()){
                    editText.clearFocus();
                    inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                }else{
                    editText.requestFocus();
                    inputManager.showSoftInput(editText, 0);
                }
            }
        });

        // On focus, the row turns white, the hint becomes transparent and the underline shows red
        // if isError is set, otherwise in the theme colour. On blur, the row takes the light
        // active colour and the hint colour returns. The underline is hidden in white, or left as
        // it is when isError is set.
        focusListener = new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    paymentAmountLayout.setBackgroundColor(getResources().getColor(android.R.color.white));
                    editText.setHintTextColor(getResources().getColor(android.R.color.transparent));


                    if (isError) {
                        VViewUtils.changeDividerView(getResources().getColor(R.color.mvisa_sdk_error_color), false, dividerDuplicate, divider.getWidth());
                    } else {
                        VViewUtils.changeDividerView(Color.parseColor(themeColor), false, dividerDuplicate, divider.getWidth());
                    }
                } else {
                    paymentAmountLayout.setBackgroundColor(getResources().getColor(R.color.mvisa_sdk_light_ui_active));
                    if (!isError) {
                        VViewUtils.changeDividerView(getResources().getColor(android.R.color.white), true, dividerDuplicate, divider.getWidth());
                    }
                    editText.setHintTextColor(getResources().getColor(R.color.mvisa_amount_hint_color));
                }
            }
        };
        editText.setOnFocusChangeListener(focusListener);

        // The Done key clears focus and hides the keyboard, and returning false leaves the event
        // to default handling as well.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    editText.clearFocus();
                    inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                }
                return false;
            }
        });

        // onTextChanged resizes and reformats the text, and afterTextChanged checks its length and
        // sets or clears the error.
        editText.addTextChangedListener(new TextWatcher() {
            private static long watcherKey = -2708938425752312451L;
            private static char watcherMaskChar;
            private static int watcherMaskInt;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                DecimalFormat df = (DecimalFormat) NumberFormat.getInstance();
                DecimalFormatSymbols symbols = df.getDecimalFormatSymbols();
                char thousandSeparator = symbols.getGroupingSeparator();

                // Length is counted with grouping separators removed. For example,
                // "12,345,678,901.23" in an English locale has 14 characters, which exceeds the
                // limit of 13.
                String cleanString = editable.toString().replace(String.valueOf(thousandSeparator), "");

                // Over 13 characters, the field sets the error and reports the invalid-field
                // message, whether or not it is enabled.
                if (cleanString.length() > 13) {
                    isError = true;
                    setError();
                    if (fieldListener != null) {
                        fieldListener.onError(String.format(mContext.getString(R.string.mvisa_sdk_invalid_field), amountLabel));
                    }
                } else if (editText.isEnabled()) {
                    if (isError) {
                        VViewUtils.changeDividerView(Color.parseColor(themeColor), false, dividerDuplicate, divider.getWidth());
                        findViewById(R.id.warning_icon).setVisibility(View.GONE);
                        primaryTextView.setText(amountLabel);
                        primaryTextView.setTextColor(getResources().getColor(R.color.mvisa_sdk_text_color));
                        isError = false;
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {

                // The font shrinks as the text grows: 28sp over 13 characters, 30sp for 12 or 13,
                // 34sp for 10 or 11, and 38sp otherwise. For example, "1,234,567.89" has 12
                // characters and gets 30sp.
                if (sequence.length() > 13) {
                    editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
                } else if (sequence.length() > 11) {
                    editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
                } else if (sequence.length() > 9) {
                    editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 34);
                } else {
                    editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 38);
                }

                // Text longer than 16 characters is not reformatted and stays as typed.
                if (sequence.length() <= 16) {
                    // Only an enabled field goes on to reformat, and for a disabled field this
                    // returns and leaves the text unchanged.
                    switch (sequence.toString().trim().length() < 0 ? !editText.isEnabled() ? (char) 25 : (char) 21 : !editText.isEnabled() ? (char) 12 : (char) 15) {
                        case 15:
                            break;
                        default:
                            return;
                    }

                    // The watcher removes itself before writing the text so that setText below
                    // does not run it again, and it adds itself back at the end.
                    editText.removeTextChangedListener(this);

                    try {
                        String cleanString = sequence.toString().replaceAll(decodeWatcherString('\u7560', 0, "", "", "").intern(), "");

                        amount = Double.parseDouble(cleanString);
                    } catch (NumberFormatException nfe) {
                        // After a parse failure amount is 0.0, which is then formatted like any
                        // other value.
                        amount = 0.0d;
                    }
                    //Fill out extra digits according to the ISO 4217 fraction digits of the currency
                    double divisor = Math.pow(10, currencyDigits);

                    // Divides by 10 to the power of the fraction digits so the number fills from
                    // the right. With two digits, a parsed 1234 becomes 12.34 and shows at least
                    // two decimals; with zero digits, the divisor is 1 and 1234 stays 1234.
                    switch (divisor == 0 ? (char) 2 : '%') {
                        case '%':
                            amount.doubleValue();
                            formatted = numberFormat.format(amount.doubleValue() / divisor);
                            break;
                        default:
                            formatted = numberFormat.format(amount);
                            break;
                    }

                    // The listener receives the formatted string on each reformat, before the
                    // field shows it.
                    if (fieldListener != null) {
                        fieldListener.onTextEntered(formatted);
                    }
                    // Both branches show the formatted text with the cursor at its end, so typing
                    // continues after the last digit.
                    if (amount > 0) {
                        editText.setText(formatted);
                        editText.setSelection(formatted.length());
                    } else {
                        editText.setText(formatted);
                        if (getText() != null) {
                            editText.setSelection(editText.getText().length());
                        }
                    }
                    editText.addTextChangedListener(this);
                }
            }

            // Decodes an obfuscated string constant used by this watcher.
            private static String decodeWatcherString(char seed, int offset, String stateText, String data, String keyText) {
                char[] keyChars = keyText != null ? keyText.toCharArray() : null;
                char[] dataChars = data != null ? data.toCharArray() : null;
                char[] state = (stateText != null ? stateText.toCharArray() : null).clone();
                char[] key = keyChars.clone();
                int index = 0;
                state[0] = (char) (seed ^ state[0]);
                key[2] += (char) offset;
                int length = dataChars.length;
                char[] result = new char[length];
                while (index < length) {
                    CharMixer.mixStep(state, key, index);
                    result[index] = (char) (dataChars[index] ^ state[(index + 3) % 4] ^ watcherKey ^ watcherMaskInt ^ watcherMaskChar);
                    index++;
                }
                return new String(result);
            }
        });
    }

    /**
     * Marks the field invalid with a visible red underline and the warning icon. The label becomes
     * errorLabel if one was set, otherwise the invalid-field message built from amountLabel. The
     * FieldListener is not notified here.
     */
    public void setError() {
        isError = true;
        VViewUtils.changeDividerView(getResources().getColor(R.color.mvisa_sdk_error_color), false, dividerDuplicate, divider.getWidth());
        findViewById(R.id.warning_icon).setVisibility(View.VISIBLE);

        if (errorLabel == null) {
            primaryTextView.setText(String.format(mContext.getString(R.string.mvisa_sdk_invalid_field), amountLabel));
        } else {
            primaryTextView.setText(errorLabel);
        }
        primaryTextView.setTextColor(getResources().getColor(R.color.mvisa_sdk_error_color));
    }

    public boolean getError() {
        return isError;
    }

    /**
     * Replaces the label at once, even while an error message is shown, and later default error
     * texts are built from this value.
     */
    public void setAmountLabel(String amountLabel) {
        this.amountLabel = amountLabel;
        primaryTextView.setText(amountLabel);
    }

    /**
     * Only later setError calls read this value, and null brings back the default message.
     */
    public void setErrorLabel(String errorLabel) {
        this.errorLabel = errorLabel;
    }

    /**
     * Throws for a code that Currency.getInstance rejects. The fraction digits start from the ISO
     * 4217 default, and then a few specific codes are forced to 2 or 3.
     */
    public void setCurrency(String currency) {
        numberFormat = NumberFormat.getInstance();

        Currency curr = Currency.getInstance(currency);

        currencyDigits = curr.getDefaultFractionDigits();
        numberFormat.setCurrency(curr);

        if (decodeString("").intern().equals(currency) ||
                decodeString("").intern().equals(currency) ||
                decodeString("").intern().equals(currency)) {
            currencyDigits = 2;
        } else if (decodeString("").intern().equals(currency)) {
            currencyDigits = 3;
        }

        // The minimum fraction digits keep trailing zeros, for example 12.30 instead of 12.3 with
        // two digits.
        numberFormat.setMinimumFractionDigits(currencyDigits);
        String pattern = decodeString("").intern();
        // The starting text gets one added piece per fraction digit, and currencies with no
        // fraction digits use a separate starting text.
        if (currencyDigits > 0) {
            for (int digitCount = 0; digitCount < currencyDigits; digitCount++) {
                pattern += decodeString("").intern();
            }
        } else {
            pattern = decodeString("").intern();
        }

        // Clearing and then setting the text runs the internal watcher, which reformats the
        // starting text and reports it to the listener.
        if (getText() != null) {
            editText.getText().clear();
        }
        editText.setText(pattern);
    }

    public void setListener(FieldListener fieldListener) {
        this.fieldListener = fieldListener;
    }

    /**
     * Only the inner EditText changes state, and this layout's own enabled flag is left alone.
     * Disabling paints the row and a visible underline white and removes the focus listener.
     * Enabling reattaches the listener but does not restore the background.
     */
    @Override
    public void setEnabled(boolean enabled) {
        editText.setEnabled(enabled);
        if (!enabled) {
            paymentAmountLayout.setBackgroundColor(getResources().getColor(android.R.color.white));
            VViewUtils.changeDividerView(getResources().getColor(android.R.color.white), false, dividerDuplicate, divider.getWidth());
        }
        editText.setOnFocusChangeListener(enabled ? focusListener : null);
    }


    /**
     * Returns the shown text with the grouping separator removed and the decimal separator
     * replaced, using the separators captured at construction.
     */
    public String getText() {
        return editText.getText().toString().
                replace(String.valueOf(groupingChar), "").
                replace(String.valueOf(decimalSeparator), decodeString("").intern());
    }

    /**
     * Strips the current locale's separators before parsing, so non-numeric text throws
     * NumberFormatException and null throws NullPointerException. The result is formatted with
     * numberFormat, which setCurrency must have created, and the final setText also runs the
     * internal watcher.
     */
    public void setText(String sometext) {
        String text = null;
        DecimalFormat df = (DecimalFormat) NumberFormat.getInstance();
        DecimalFormatSymbols symbols = df.getDecimalFormatSymbols();
        char tSeparator = symbols.getGroupingSeparator();
        char dSeparator = symbols.getDecimalSeparator();

        String cleanString = sometext.replace(String.valueOf(tSeparator), "").
                replace(String.valueOf(dSeparator), decodeString("").intern());

        Double doubleVal = Double.parseDouble(cleanString);
        //Fill out extra digits according to the ISO 4217 fraction digits of the currency
        double divisor = Math.pow(10, currencyDigits);

        switch (divisor != 0 ? 'U' : '=') {
            case 'U':
                doubleVal = doubleVal * divisor;
                doubleVal = doubleVal / divisor;
                text = numberFormat.format(doubleVal);
                break;
            default:
                text = numberFormat.format(doubleVal);
                break;
        }

        editText.setText(text);
    }

    /**
     * Extra watchers stay attached while the internal one removes itself, so they see both the
     * user's edit and the reformatted text written back.
     */
    public void addTextChangedListener(TextWatcher textWatcher) {
        editText.addTextChangedListener(textWatcher);
    }

    /**
     * Stores the theme colour for later underline colouring and applies the cursor and handle
     * colours. Color.parseColor throws IllegalArgumentException for a string it cannot read.
     */
    public void setThemeColorAndCursorColor(String themeColor, String cursorColor) {
        switch (1 % 2 == 0 ? '@' : (char) 31) {
            case 31:
                this.themeColor = themeColor;
                MVisaUtil.setCursorColor(editText, Color.parseColor(themeColor));
                MVisaUtil.changeSelectHandle(editText, Color.parseColor(cursorColor));
                return;
            default:
                this.themeColor = themeColor;
                MVisaUtil.setCursorColor(editText, Color.parseColor(themeColor));
                MVisaUtil.changeSelectHandle(editText, Color.parseColor(cursorColor));
                break;
        }
    }

    //region decodeString

    // Decodes an obfuscated string constant.
    private static String decodeString(String encoded) {
        int k = accessState + 45;
        accessCounter = k % 128;
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        char seed = chars[0];
        char[] decoded = new char[chars.length - 1];
        int i = 1;
        for (; i < chars.length; ) {
            int j = accessCounter + 63;
            accessState = j % 128;
            switch (j % 2 == 0 ? '9' : 'Y') {
                case 'Y':
                    decoded[i << 0] = (char) (((chars[i] | i / seed) - decodeKey));
                    i += 14;
                    break;
                default:
                    decoded[i - 1] = (char) (chars[i] ^ i * seed ^ decodeKey);
                    ++i;
                    break;
            }
        }
        return new String(decoded);
    }

    private static int accessCounter = 1;
    private static long decodeKey = -8737300351534033016L;
    private static int accessState = 0;

    //endregion
}
