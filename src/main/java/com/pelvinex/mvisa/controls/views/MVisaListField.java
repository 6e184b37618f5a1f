/*
 * A LinearLayout compound view that holds a label, an EditText, an add/clear icon, a bottom
 * divider and four percentage buttons, and validates what is typed before reporting it through a
 * FieldListener. Setters such as setTipLayout, setCurrencyCode, setVisaNumber, setMerchantTaxId
 * and isMandatory switch on modes, and the shared defaultTextWatcher checks those modes on every
 * edit. In tip mode onTextChanged rewrites the text as a currency-prefixed amount and updates
 * tipValue, while afterTextChanged runs the length, card, tax-id and channel checks and either
 * clears or raises the error state. Focus changes and row taps call collapse and deCollapse, which
 * restyle the row, show or hide the percentage buttons and rotate the icon. Tip mode reads
 * numberFormat and currencyCode, and divider recoloring parses themeColor, so setCurrencyCode and
 * setThemeColorAndCursorColor must be called before the field gets focus or text.
 */
package com.pelvinex.mvisa.controls.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.c.cipher.MaskPermuter;
import com.c.cipher.TeaDecryptor;
import com.c.cipher.XteaCipher;
import com.pelvinex.mvisa.QRCodeDataParser;
import com.pelvinex.mvisa.R;
import com.pelvinex.mvisa.controls.helper.VViewUtils;
import com.pelvinex.mvisa.controls.listeners.FieldListener;
import com.pelvinex.mvisa.controls.models.CardFormatTextWatcher;
import com.pelvinex.mvisa.util.MVisaUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;

public class MVisaListField extends LinearLayout {

    String primaryLabel;
    /**
     * Last tip amount as produced by numberFormat, without the currency prefix; its length plus 4
     * sets the cursor position after each rewrite.
     */
    String formatted = "";
    private String errorLabel;
    /**
     * Tip amount in major units: the typed digits divided by 10^currencyDigits, so "1234" with two
     * digits gives 12.34.
     */
    public double tipValue = 0.0;
    String themeColor;
    boolean isError;
    boolean isMandatoryField;
    boolean isVisaNumber;
    /**
     * Set by isMandatory so that the first setError only records isError without painting the
     * error UI; the next focus change clears it.
     */
    private boolean firstTimeFocus = false;
    TextView primaryTextView;
    EditText editText;
    FieldListener fieldListener;
    /**
     * Exact text length required by isMandatory; 0 means a mandatory field only has to be
     * non-empty.
     */
    int length;
    boolean isMerchantTaxId;
    boolean isMerchantChannel;
    private CardFormatTextWatcher textWatcher;
    /**
     * Watchers added by setVisaNumber, kept so removeTextChangedListener can detach them; null
     * until the first one is added.
     */
    private ArrayList<TextWatcher> mListeners = null;
    private ImageView imageView;
    private String hint;
    private InputMethodManager inputManager;
    Double amount = 0.0;
    View divider;
    private TextWatcher defaultTextWatcher;
    /**
     * Tells setText whether to reattach defaultTextWatcher after writing programmatic text.
     */
    private boolean isTextWatcherPresent;
    private Button percent_five, percent_ten, percent_fifteen, percent_twenty;
    private GradientDrawable gradientDrawable;
    boolean isTips;
    int currencyDigits;
    NumberFormat numberFormat;
    String currencyCode;
    /**
     * Set by setText in tip mode so that deCollapse keeps programmatic text even when tipValue is
     * zero; cleared again by typing and by the clear icon.
     */
    boolean rotateFlag = false;
    int mScreenWidth;
    private Context mContext;
    static private final int STATIC_DATA_LENGTH = 4;
    /**
     * Key material for decodeString, which clones it on every call.
     */
    static private int[] cipherKey = {};

    /**
     * Both labels are read from the MVisaListField styleable attributes before initialize runs,
     * because initialize displays primaryLabel right away.
     */
    public MVisaListField(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.MVisaListField, 0, 0);
        primaryLabel = a.getString(R.styleable.MVisaListField_primaryLabel);
        errorLabel = a.getString(R.styleable.MVisaListField_errorLabel);
        a.recycle();

        initialize();
    }


    /**
     * Inflates the layout, looks up the child views and wires the row click, focus, editor-action
     * and text listeners, all of which read the mode flags set later.
     */
    private void initialize() {

        View layout = inflate(mContext, R.layout.mvisa_sdk_list_field_component, this);
        // The system service name comes from decodeString and is interned before use.
        inputManager = (InputMethodManager) mContext.getSystemService(decodeString(new int[]{}, 12).intern());

        primaryTextView = (TextView) findViewById(R.id.primary_label);

        editText = (EditText) findViewById(R.id.secondaryLabel);
        // The default "optional" hint; isMandatory replaces it with the "required" hint.
        setHint(mContext.getString(R.string.mvisa_sdk_optional));

        imageView = (ImageView) findViewById(R.id.add_icon);

        divider = findViewById(R.id.bottomDivider);

        primaryTextView.setText(primaryLabel);

        percent_five = (Button) findViewById(R.id.percent_5);
        percent_ten = (Button) findViewById(R.id.percent_10);
        percent_fifteen = (Button) findViewById(R.id.percent_15);
        percent_twenty = (Button) findViewById(R.id.percent_20);

        // Default cap of 26 characters, one more than the 25 that afterTextChanged accepts for
        // plain fields; every later setter replaces the whole filter array.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(26)});

        // A row tap toggles focus, but only while the field is enabled: a focused field loses
        // focus and the keyboard and goes through deCollapse, otherwise it gains both and goes
        // through collapse.
        layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (editText.isEnabled()) {
                    if (editText.hasFocus()) {
                        editText.clearFocus();
                        inputManager.hideSoftInputFromWindow(
                                editText.getWindowToken(), 0);
                        deCollapse();
                    } else {
                        editText.requestFocus();
                        inputManager.showSoftInput(editText, 0);
                        collapse();
                    }
                }

            }
        });

        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // The first focus change after isMandatory clears firstTimeFocus, so from then on
                // setError paints the error UI.
                if (firstTimeFocus)
                    firstTimeFocus = false;
                if (hasFocus) {
                    collapse();
                } else {
                    deCollapse();
                }
            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // On Done the field drops focus and the keyboard, and an empty field gets back its
                // saved hint; returning false lets the default handling go on.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    editText.clearFocus();
                    inputManager.hideSoftInputFromWindow(
                            editText.getWindowToken(), 0);

                    String text = editText.getText().toString();
                    if (text.isEmpty())
                        setHint(hint);
                }
                return false;
            }
        });

        defaultTextWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence text, int start,
                                      int before, int count) {

                if (text.toString().trim().length() > 0) {

                    // The watcher is removed before setText and added back afterwards, so the
                    // rewrite does not re-enter onTextChanged.
                    if (isTips) {
                        editText.removeTextChangedListener(this);
                        String input = text.toString().replaceAll(decodeChars("").intern(), "");

                        // Text longer than three characters loses its first three, which is the
                        // length of the currency code written as the prefix; shorter text is
                        // parsed whole.
                        String symbolAmount = (input.length() > 3 ? 99 : 18) != 18 ? input.substring(3, input.length()) : input;


                        try {
                            // Text that cannot be parsed counts as a zero amount.
                            amount = Double.parseDouble(symbolAmount);
                        }
                        catch (NumberFormatException nfe){
                            amount = 0.0;
                        }

                        // The digits are taken as minor units: "1250" with currencyDigits 2 gives
                        // 1250 / 100 = 12.5, which numberFormat shows as "12.50".
                        double fieldValue = Math.pow(10.0, currencyDigits);
                        if (fieldValue != 0) {
                            tipValue = amount / fieldValue;
                            formatted = numberFormat.format(amount / fieldValue);
                        } else {
                            tipValue = amount;
                            formatted = numberFormat.format(amount);
                        }

                        if (fieldListener != null)
                            fieldListener.onTextEntered(formatted);

                        editText.setText(currencyCode + decodeChars("").intern() + formatted);
                        // The cursor offset assumes a four-character prefix ahead of the formatted
                        // amount, so the cursor lands at the end of the text.
                        editText.setSelection(formatted.length() + 4);

                        editText.addTextChangedListener(this);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            // Collects the mandatory, currency-length, card, channel, tax-id and plain-length
            // checks; if any one fails the edit goes to setError and is not reported.
            @Override
            public void afterTextChanged(Editable s) {
                boolean error = false;


                // With a set length the text must match it exactly, otherwise it only has to be
                // non-empty; both count only for mandatory fields.
                if (length != 0)
                    error = s.toString().length() != length;
                else
                    error = s.toString().trim().isEmpty();

                error = error & (isMandatoryField);

                // Card text longer than length is never a length error.
                if (isVisaNumber && (s.toString().length() > length))
                    error = false;

                boolean validNumber = false;
                if (isVisaNumber) {
                    validNumber = new QRCodeDataParser().validateCardNumber(s.toString());
                }

                boolean errorInCurrency = false;

                if (isTips) {
                    rotateFlag = false;
                    // The grouping separator of the default locale is removed before counting, and
                    // more than 17 remaining characters is a currency error; resetting rotateFlag
                    // marks the text as typed by the user.
                    DecimalFormatSymbols symbols = ((DecimalFormat)NumberFormat.getInstance()).getDecimalFormatSymbols();
                    char seperator = symbols.getGroupingSeparator();
                    if (s.toString().replace(String.valueOf(seperator), "").length() > 17) {
                        errorInCurrency = true;
                    }

                }

                boolean visaError = false;
                if (isMerchantChannel) {
                    // Combined with the length cap of 4 from setMerchantChannel, typing a fourth
                    // character raises the error.
                    if (s.toString().length() > 3)
                        visaError = true;
                }

                boolean taxError = false;
                if (isMerchantTaxId) {
                    // Tax ids over 20 characters are errors; setMerchantTaxId caps the text at 21,
                    // so the 21st character triggers it.
                    if ((s.toString().length() > 20 ? 51 : 20) != 20) {
                        taxError = true;
                    }
                }
                String input = s.toString();
                boolean maskcheck = false;
                // Only fields with no mode are held to 25 characters, so the 26th character
                // allowed by the default filter triggers the error.
                if ((input.length() > 25 ? 0 : 1) != 1) {
                    if ((!isTips) && (!isVisaNumber) && (!isMerchantTaxId) && (!isMerchantChannel))
                        maskcheck = true;
                }

                // The branch runs only when there is no currency, plain-length or mandatory error;
                // an invalid card number then still raises the error and returns before the
                // listener is told.
                if ((errorInCurrency ? 31 : 64) == 64 && (!maskcheck) && ((error ? 44 : 25) == 25)) {
                    if (isVisaNumber && !validNumber) {
                        setError();
                        return;
                    }
                    if ((taxError == false) && (visaError == false)) {
                        if (isError) {
                            // While an error is shown, card text under 16 characters keeps the
                            // error UI; otherwise the themed divider, the label and the hidden
                            // warning icon come back and isError is cleared.
                            if (isVisaNumber && s.length() < 16)
                                ;
                            else {
                                VViewUtils.changeDividerView(Color.parseColor(themeColor),
                                    false, divider, mScreenWidth);

                                primaryTextView.setTextColor(getResources().getColor(R.color.mvisa_sdk_text_color));
                                primaryTextView.setText(primaryLabel);
                                findViewById(R.id.warning_icon).setVisibility(View.GONE);

                                isError = false;

                            }
                        }
                        if ((fieldListener == null ? 1 : 0) != 1) {

                            // Tip fields already reported the formatted amount from onTextChanged,
                            // so only other fields report the raw text here.
                            if ((isTips == false)) {
                                fieldListener.onTextEntered(s.toString());
                            }

                        }
                    } else
                        setError();

                } else
                    setError();

            }
        };

        editText.addTextChangedListener(defaultTextWatcher);
        isTextWatcherPresent = true;

        mScreenWidth = mContext.getResources().getDisplayMetrics().widthPixels;

    }

    /**
     * Focused styling: white background, hidden hint, icon turned 45 degrees, and a click handler
     * that makes the icon a clear button.
     */
    private void collapse() {
        findViewById(R.id.list_field_item).setBackgroundColor(
                getResources().getColor(android.R.color.white));
        setHintTextColor(getResources().getColor(android.R.color.transparent));
        rotateImage(45);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // In tip mode with focus, clearing writes a zero amount behind the prefix with the
                // watcher detached; in every other case the text is emptied, which runs
                // validation. The listener is then told about an empty value.
                if ((isTips ? 1 : 0) != 0) {
                    rotateFlag = false;
                    tipValue = 0.0;
                    if ((editText.hasFocus() ? 1 : 0) == 1) {
                        formatted = numberFormat.format(tipValue);
                        editText.removeTextChangedListener(defaultTextWatcher);
                        editText.setText(currencyCode + decodeMasked("").intern() + formatted);
                        editText.setSelection(formatted.length() + 4);
                        editText.addTextChangedListener(defaultTextWatcher);

                    } else
                        editText.setText("");
                } else
                    editText.setText("");

                // The icon turns back only if the field lost focus; a focused field keeps the
                // rotated icon for further clearing.
                if ((editText.hasFocus() ? 0 : 1) == 1) {
                    rotateImage(0);
                }

                if (fieldListener != null)
                    fieldListener.onTextEntered("");
            }
        });
        // Tip mode shows the percentage buttons and writes the prefix plus the current tipValue,
        // or zero, with the watcher detached so this does not count as input.
        if (isTips) {
            findViewById(R.id.percentage_layout).setVisibility(View.VISIBLE);

            editText.removeTextChangedListener(defaultTextWatcher);
            if (tipValue <= 0.0) {
                formatted = numberFormat.format(0.0);
            } else if (tipValue > 0.0)
                formatted = numberFormat.format(tipValue);
            editText.setText(currencyCode + decodeString(new int[]{}, 1).intern() + formatted);
            editText.setSelection(formatted.length() + 4);
            editText.addTextChangedListener(defaultTextWatcher);
        }

        // The divider turns red only for an error that is no longer in its silent first-focus
        // phase; otherwise it takes the theme color, and firstTimeFocus is cleared.
        if ((isError ? 1 : 0) == 1 && !firstTimeFocus) {
            VViewUtils.changeDividerView(getResources().getColor(
                    R.color.mvisa_sdk_error_color), false, divider, mScreenWidth);

        } else {
            firstTimeFocus = false;
            VViewUtils.changeDividerView(Color.parseColor(themeColor), false,
                    divider, mScreenWidth);
        }
    }

    /**
     * Unfocused styling: tinted background, white divider, hidden percentage buttons and a visible
     * hint.
     */
    private void deCollapse() {

        findViewById(R.id.list_field_item).setBackgroundColor(
                getResources().getColor(R.color.mvisa_sdk_light_ui_active));
        VViewUtils.changeDividerView(
                getResources().getColor(android.R.color.white), true, divider, mScreenWidth);
        findViewById(R.id.percentage_layout).setVisibility(View.GONE);
        setHintTextColor(getResources().getColor(R.color.mvisa_sdk_lastFour_color));


        // A tip field left at zero drops its zero placeholder, unless the text came from setText
        // (rotateFlag).
        if (((isTips ? 51 : 77) == 51) && (tipValue <= 0.0)) {
            if (!rotateFlag) {
                editText.setText("");
            }
        }

        // An empty field gets an icon that only requests focus, and the icon turns back to 0
        // degrees.
        if (editText.getText().toString().trim().isEmpty()) {
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    editText.requestFocus();
                }
            });
            rotateImage(0);
        }
    }

    /**
     * The text is emptied first, so the watcher validates empty text; the label and warning icon
     * are reset afterwards, overriding any error UI from that run, but isError keeps whatever
     * value it set.
     */
    public void clear() {
        editText.setText(null);
        editText.clearFocus();
        primaryTextView.setTextColor(getResources().getColor(R.color.mvisa_sdk_text_color));
        primaryTextView.setText(primaryLabel);
        amount = 0.0;
        findViewById(R.id.warning_icon).setVisibility(View.GONE);
        deCollapse();
    }

    /**
     * Replaces every input filter, including any cap set by a mode setter.
     */
    public void setMaxLength(int length) {
        editText.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(length)});
    }

    /**
     * Card mode limits keys to the decoded digit set and adds a CardFormatTextWatcher, stored in
     * mListeners; calling it again adds a second watcher.
     */
    public void setVisaNumber(boolean isVisaNumber) {
        this.isVisaNumber = isVisaNumber;
        if (isVisaNumber) {
            editText.setMaxEms(19);
            editText.setKeyListener(DigitsKeyListener.getInstance(decodeString(new int[]{}, 11).intern()));
            textWatcher = new CardFormatTextWatcher(editText);
            editText.addTextChangedListener(textWatcher);
            if (mListeners == null) {
                mListeners = new ArrayList<>();
            }
            mListeners.add(textWatcher);
        }
    }

    /**
     * The cap of 21 is one more than the 20 characters afterTextChanged accepts, so overflow shows
     * up as an error instead of blocked input.
     */
    public void setMerchantTaxId(boolean isMerchantTaxId) {
        this.isMerchantTaxId = isMerchantTaxId;
        setMaxLength(21);
    }

    /**
     * The cap of 4 is one more than the 3 characters afterTextChanged accepts.
     */
    public void setMerchantChannel(boolean isMerchantChannel) {
        this.isMerchantChannel = isMerchantChannel;
        setMaxLength(4);
    }

    public void setImePayeeName() {
        editText.setImeOptions(EditorInfo.IME_ACTION_GO);
    }

    public boolean getError() {
        return isError;
    }

    /**
     * Only the EditText is enabled or disabled; the row shows full opacity when enabled and 0.4
     * when disabled.
     */
    @Override
    public void setEnabled(boolean enabled) {
        editText.setEnabled(enabled);
        LinearLayout list_field_item = (LinearLayout) findViewById(R.id.list_field_item);
        if ((enabled ? 0 : 1) != 1) {
            list_field_item.setAlpha((float) 1.0);
        } else {
            list_field_item.setAlpha((float) 0.4);
        }
    }

    /**
     * The four buttons share one GradientDrawable whose stroke color comes from decodeString; the
     * field takes numbers only and up to 21 characters.
     */
    public void setTipLayout(boolean isTips) {
        this.isTips = isTips;

        if (isTips) {
            percent_five = (Button) findViewById(R.id.percent_5);
            percent_ten = (Button) findViewById(R.id.percent_10);
            percent_fifteen = (Button) findViewById(R.id.percent_15);
            percent_twenty = (Button) findViewById(R.id.percent_20);
            gradientDrawable = new GradientDrawable();
            gradientDrawable.setStroke(
                    (int) getResources().getDimension(R.dimen.mvisa_sdk_button_border),
                    Color.parseColor(decodeString(new int[]{}, 7).intern()));
            percent_five.setBackground(gradientDrawable);
            percent_ten.setBackground(gradientDrawable);
            percent_fifteen.setBackground(gradientDrawable);
            percent_twenty.setBackground(gradientDrawable);
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(21)});
        }
    }

    /**
     * Non-null text locks the field by dropping the focus handler, keys and icon; null only
     * empties the text and leaves it editable.
     */
    public void setNonEditableText(String mNonEditableText) {
        if((mNonEditableText != null ? 78:49) == 78) {
            editText.setOnFocusChangeListener(null);
            editText.setEnabled(false);
            editText.setKeyListener(null);
            imageView.setVisibility(View.GONE);
        }
        editText.setText(mNonEditableText);
    }

    /**
     * The default watcher is detached so programmatic text is neither validated nor reported, then
     * reattached only if isTextWatcherPresent.
     */
    public void setText(String text) {
        if((isTextWatcherPresent ? 1:0)!=0) {
            editText.removeTextChangedListener(defaultTextWatcher);
        }

        if (isTips) {
            // In tip mode the first three characters are skipped and the decoded pattern removed
            // before parsing: a code followed by "1250" with two digits gives 12.5. Parse failures
            // give 0, and rotateFlag keeps this text through deCollapse.
            rotateFlag = true;

            try {
                tipValue = Double
                        .parseDouble(text
                                .substring(3, text.length())
                                .replaceAll(decodeString(new int[]{}, 6).intern(), ""));
                tipValue = tipValue / (Math.pow(10.0, currencyDigits));

            } catch (NumberFormatException e) {
                tipValue = 0.0;
            }

            editText.setText(text);
            editText.setSelection(text.length());

            if((isTextWatcherPresent?35:62)!=62)
                editText.addTextChangedListener(defaultTextWatcher);
            return;
        }

        editText.setText(text);
        if((isTextWatcherPresent?24:63)!=63){
            editText.addTextChangedListener(defaultTextWatcher);
        }
    }

    /**
     * While firstTimeFocus is set only the flag changes, so a mandatory field does not look wrong
     * before the user has touched it.
     */
    public void setError() {
        if ((!firstTimeFocus ? 6 : 74) == 6)
            setErrorUI();
        else
            isError = true;
    }

    /**
     * Paints the error: red divider, visible warning icon, errorLabel as a red label, and a call
     * to onError on the listener if one is set.
     */
    public void setErrorUI() {
        isError = true;
        VViewUtils.changeDividerView(
                getResources().getColor(R.color.mvisa_sdk_error_color), false, divider, mScreenWidth);
        findViewById(R.id.warning_icon).setVisibility(View.VISIBLE);
        primaryTextView.setText(errorLabel);
        if ((fieldListener != null ? 97 : 16) == 97)
            fieldListener.onError(errorLabel);
        primaryTextView.setTextColor(getResources().getColor(R.color.mvisa_sdk_error_color));
    }

    public void setFieldListener(FieldListener fieldListener) {
        this.fieldListener = fieldListener;
    }

    /**
     * Builds a default-locale NumberFormat and takes the fraction digits from Currency, which
     * throws IllegalArgumentException for an unknown code. A code equal to the decoded value is
     * forced to 2 digits; each later test compares that same value, so any other code keeps the
     * Currency default as its minimum fraction digits.
     */
    public void setCurrencyCode(String currencyCode){

        this.currencyCode = currencyCode;
        numberFormat = NumberFormat.getInstance();
        Currency currency = Currency.getInstance(currencyCode);

        currencyDigits = currency.getDefaultFractionDigits();
        numberFormat.setCurrency(currency);

        if(decodeString(new int[]{}, 3).intern().equals(currencyCode)){
            currencyDigits = 2;
            numberFormat.setMinimumFractionDigits(currencyDigits);
            return;
        }
        if (!(decodeString(new int[]{}, 3).intern().equals(currencyCode)))
        {
            if (!(decodeString(new int[]{}, 3).intern().equals(currencyCode)))
            {
                if (decodeString(new int[]{}, 3).intern().equals(currencyCode))
                {
                    currencyDigits = 3;
                }
            }
            else
            {
                currencyDigits = 2;
            }
        }
        else
        {
            currencyDigits = 2;
        }

        numberFormat.setMinimumFractionDigits(currencyDigits);
    }

    /**
     * Marks the field as required and flags the error silently through firstTimeFocus, then sets
     * the required hint and the exact length used by afterTextChanged.
     */
    public void isMandatory(int length) {
        isMandatoryField = true;
        isError = true;
        firstTimeFocus = true;
        setError();

        setHint(mContext.getString(R.string.mvisa_sdk_required));
        this.length = length;
    }

    /**
     * Rotates about the icon's center from 0 to the given angle, and fillAfter keeps the final
     * angle on screen.
     */
    private void rotateImage(int angle) {
        RotateAnimation animation = new RotateAnimation(0, angle,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setFillAfter(true);
        imageView.startAnimation(animation);
    }

    public String getText() {
        String editTextValue = editText.getText().toString();
        return editTextValue;
    }

    public void setPrimaryLabel(String primaryLabel) {
        this.primaryLabel = primaryLabel;
        primaryTextView.setText(primaryLabel);
    }

    public void setErrorLabel(String errorMsg) {
        this.errorLabel = errorMsg;
    }

    /**
     * Also stops setText from reattaching the default watcher.
     */
    public void removeDefaultTextWatcher() {
        isTextWatcherPresent = false;
        editText.removeTextChangedListener(defaultTextWatcher);
    }

    public void removeAddIcon() {
        imageView.setVisibility(View.GONE);
    }

    /**
     * Watchers added here are not stored in mListeners, so removeTextChangedListener does not
     * remove them.
     */
    public void addTextChangedListener(TextWatcher listener) {
        editText.addTextChangedListener(listener);
    }

    /**
     * Detaches only the watchers that setVisaNumber recorded, then drops the list.
     */
    public void removeTextChangedListener() {
        if (mListeners != null) {
            for (TextWatcher watcher : mListeners) {
                editText.removeTextChangedListener(watcher);
            }
            mListeners.clear();
            mListeners = null;
        }
    }

    /**
     * The hint is saved so the Done action can restore it when the field is left empty.
     */
    public void setHint(String hint) {
        this.hint = hint;
        editText.setHint(hint);
    }

    public void setHintTextColor(int color) {
        editText.setHintTextColor(color);
    }

    public String getPrimaryLabel() {
        return primaryLabel;
    }

    /**
     * Stores themeColor for the divider updates; both colors go through Color.parseColor, which
     * throws IllegalArgumentException for strings it does not recognize.
     */
    public void setThemeColorAndCursorColor(String themeColor, String cursorColor) {
        this.themeColor = themeColor;
        MVisaUtil.setCursorColor(editText, Color.parseColor(cursorColor));
        MVisaUtil.changeSelectHandle(editText, Color.parseColor(cursorColor));
    }

    /**
     * The four chars are the key for decodeChars, and maskSeed drives decodeMasked.
     */
    private static char charOne = ((char)44129);
    private static char charTwo = ((char)7738);
    private static char charThree = ((char)59193);
    private static char charFour = ((char)58440);
    private static long maskSeed = -8508083495652917391L;

    // Decodes an encrypted string constant used by the default text watcher.
    private static String decodeChars(String str)
    {
        // Characters are processed in pairs through TeaDecryptor.decryptBlock with the four static
        // chars, and the results are written back in place.
        char[] chars = str != null ? str.toCharArray() : null;
        char[] returnStr = new char[chars.length];
        int i=0;
        char[] rotValue = new char[2];
        while(((i< chars.length ?89:1)) != 1)
        {
            rotValue[0] = chars[i];
            rotValue[1] = chars[i+1];
            TeaDecryptor.decryptBlock(rotValue, charTwo, charOne, charThree, charFour);
            returnStr[i] = rotValue[0];
            returnStr[i+1] = rotValue[1];
            i=i+2;
        }

        // The first decoded char holds the result length: if it is 3, the string returned is the
        // next three chars.
        i = returnStr[0];
        String result = new String(returnStr, 1, i);
        return result;
    }

    // Decodes an encrypted string constant used by the clear icon listener.
    private static String decodeMasked(String str)
    {
        char[] chars = str != null ? str.toCharArray() : null;
        // After MaskPermuter.permuteByMask reorders the chars, each char from index 4 on is XORed
        // with one of the first four (i % 4) and with (i - 4) * maskSeed cut to a char; those
        // first four chars are left out of the result.
        char[] result = MaskPermuter.permuteByMask(maskSeed, chars);
        for (int i = 4; i < result.length; i++) {
            result[i] = (char) (int) (result[i] ^ result[i % 4] ^ (i - 4) * maskSeed);
        }
        return new String(result, 4, result.length - 4);
    }

    // Decodes an encrypted string constant of the given length.
    private static String decodeString(int[] key, int len) {
        // Each int holds two chars, the high 16 bits and the low 16 bits, so each pair of ints
        // forms a four-char block for XteaCipher.cryptBlock, and each call works on its own copy
        // of cipherKey. Int index i maps to char index i << 1; four ints give eight chars, and a
        // len of 6 keeps the first six.
        char[] s = new char[STATIC_DATA_LENGTH];
        char[] result = new char[key.length << 1];
        int[] k = cipherKey.clone();
        for(int i = 0; i < key.length; i+=2) {
            s[0] = (char)(key[i]>>16);
            s[1] = (char)key[i];
            s[2] = (char)(key[i+1]>>16);
            s[3] = (char)key[i+1];

            XteaCipher.cryptBlock(s, k, false);

            result[i<<1] = s[0];
            result[ (i<<1)+1] = s[1];
            result[ (i<<1)+1 +1] = s[2];
            result[ (i<<1)+1 +2] = s[3];
        }
        return new String(result, 0, len);
    }
}
