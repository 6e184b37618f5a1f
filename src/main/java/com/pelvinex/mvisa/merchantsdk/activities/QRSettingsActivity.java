/*
 * Lets a merchant edit the optional parts of a payment QR code and hands the edited data back to
 * the calling screen. The editable parts are the request amount and ten sub-fields of the
 * additional data template. The data arrives in the launching intent either as a MerchantData
 * object or as a tag map, and each read and write below branches on whether paymentData is
 * non-null. Toggle listeners and FieldTextWatcher keep fieldStates current and call
 * updateFieldStates, which blocks saving once the counted length passes 99. updateQr stores the
 * amount, runs validateInputs, and returns the data with result code 11.
 */
package com.pelvinex.mvisa.merchantsdk.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.pelvinex.mvisa.CurrencyEnum;
import com.pelvinex.mvisa.QRCodeTag;
import com.pelvinex.mvisa.R;
import com.pelvinex.mvisa.codec.MerchantData;
import com.pelvinex.mvisa.controls.button.VPrimaryButton;
import com.pelvinex.mvisa.controls.views.ListToggleField;
import com.pelvinex.mvisa.controls.views.MVisaAmountField;
import com.pelvinex.mvisa.controls.views.MVisaListField;
import com.pelvinex.mvisa.merchantsdk.models.facade.MVisaConfig;
import com.pelvinex.mvisa.merchantsdk.util.UiUtils;
import com.pelvinex.mvisa.parser.TagHelper;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.HashMap;

/**
 * The screen class responsible for handling the various optional fields of the Payment QR Code
 */

public class QRSettingsActivity extends MerchantBaseActivity {

    private ImageButton closeButton;

    /**
     * Each sub-field is a group of three views: a toggle, the input, and its label layout. The
     * input and the layout are made visible only while the toggle is checked, by that toggle's
     * listener in initViews.
     */
    private ListToggleField billNumberToggle;
    private MVisaListField billNumberField;
    private RelativeLayout billNumberLayout;

    private ListToggleField mobileNumberToggle;
    private MVisaListField mobileNumberField;
    private RelativeLayout mobileNumberLayout;

    private ListToggleField storeIdToggle;
    private MVisaListField storeIdField;
    private RelativeLayout storeIdLayout;

    private ListToggleField loyaltyIdToggle;
    private MVisaListField loyaltyIdField;
    private RelativeLayout loyaltyIdLayout;

    private ListToggleField referenceIdToggle;
    private MVisaListField referenceIdField;
    private RelativeLayout referenceIdLayout;

    private ListToggleField consumerIdToggle;
    private MVisaListField consumerIdField;
    private RelativeLayout consumerIdLayout;

    private ListToggleField terminalIdToggle;
    private MVisaListField terminalIdField;
    private RelativeLayout terminalIdLayout;

    private ListToggleField purposeToggle;
    private MVisaListField purposeField;
    private RelativeLayout purposeLayout;

    private ListToggleField merchantTaxIdToggle;
    private MVisaListField merchantTaxIdField;
    private RelativeLayout merchantTaxIdLayout;

    private ListToggleField merchantChannelToggle;
    private MVisaListField merchantChannelField;
    private RelativeLayout merchantChannelLayout;

    /**
     * Slot i of fieldToggles, fieldViews and fieldStates describes the same sub-field: 0 bill
     * number, 1 mobile number, 2 store ID, 3 loyalty ID, 4 reference ID, 5 consumer ID, 6 terminal
     * ID, 7 purpose, 8 merchant tax ID, 9 merchant channel. The FieldTextWatcher index and the
     * fieldStates index used in each listener must match the slot assigned in initViews.
     */
    private ListToggleField[] fieldToggles = new ListToggleField[10];
    private MVisaListField[] fieldViews = new MVisaListField[10];

    private VPrimaryButton updateQrButton;

    private MVisaAmountField amountField;

    /**
     * Used when the intent carries no MerchantData. Top-level values are keyed by tag code, and
     * the additional data template entry holds a nested map of sub-tag codes to strings, built by
     * putAdditionalField.
     */
    private HashMap<String, Object> tagMap;

    /**
     * Size counted for each slot by computeTotalLength. It is 0 while the toggle is off, 3 when
     * the toggle is checked but the text is empty, and otherwise the text length set by
     * FieldTextWatcher; for example, "12345" gives 5.
     */
    private int[] fieldStates = new int[10];

    /**
     * Written by updateFieldStates when the counted length goes over 99 and cleared there once it
     * falls back. updateQr returns without saving while this is true.
     */
    private boolean invalidSettings;

    /**
     * Taken from java.util.Currency, for example 2 for a currency with cents and 0 for one
     * without. It is used as the minimum fraction digits when the amount is shown.
     */
    private int currencyFractionDigits;

    /**
     * Must be a code that Currency.getInstance accepts; an unknown code makes Currency.getInstance
     * throw an IllegalArgumentException inside initViews.
     */
    private String currencyCode;

    /**
     * When non-null, the sub-fields are stored through its setters instead of tagMap. By slot the
     * MerchantData setters are: 0 setField17, 1 setField15, 2 setField10, 3 setField12, 4
     * setField20, 5 setField22, 6 setField21, 7 setField18, 8 setField24, 9 setField27.
     */
    private MerchantData paymentData;

    /**
     * Static, so both values persist across instances of this activity. Every update takes a sum
     * modulo 128, keeping them in 0..127, and several branches below test the parity of a freshly
     * computed sum.
     */
    private static int stateCounter = 1;
    private static int stateTemp = 0;
    /**
     * Mixed into every output character in decryptString.
     */
    private static long decodeKey = 7246804395455548356L;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mvisa_sdk_qr_settings_activity);

        // The intent is expected to carry one of two extras. If the MerchantData key is present,
        // paymentData is filled and tagMap stays null; otherwise tagMap is read and paymentData
        // stays null.
        Intent parentIntent = getIntent();
        if(parentIntent.hasExtra(""+decryptString("").intern())){
            paymentData = (MerchantData) getIntent().getSerializableExtra(""+decryptString("").intern());
        } else {
            // Unchecked cast; a missing extra leaves tagMap null while paymentData is also null.
            tagMap = (HashMap<String, Object>) getIntent().getSerializableExtra(""+decryptString("").intern());
        }
        // Must run after the extras are read, because every restore step in initViews branches on
        // paymentData.
        initViews();
        int i = stateCounter + 71;
        stateTemp = i % 128;
    }

    /**
     * Binds the views, works out the currency, and shows the amount. For each of the ten
     * sub-fields in slot order it wires the toggle listener, registers a FieldTextWatcher, fills
     * the array slots, and restores any saved value. Finally it styles the update button.
     */
    private void initViews() {
        // Value that validateInputs saves for a sub-field that is checked but left empty. When a
        // saved value equals it, the toggle is checked but the input is left blank, so an empty
        // field reopens empty.
        String str = decryptString("").intern();

        // Supplies the status and cursor colours applied to the amount field and to every
        // sub-field input below.
        MVisaConfig merchantConfig = new MVisaConfig.Builder(getApplicationContext()).build();

        // Initializing the close button
        closeButton = (ImageButton) findViewById(R.id.close_button);
        // Closes the screen without calling setResult, so the caller receives Android's default
        // RESULT_CANCELED and no edited data.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Checking the currency used
        if(paymentData != null){
            // For MerchantData the currency comes from getField40; for a map it comes from the
            // CURRENCY_CODE tag. In both cases CurrencyEnum turns it into the code that
            // Currency.getInstance takes.
            currencyCode = CurrencyEnum.getCurrencyCode(paymentData.getField40());
        } else {
            currencyCode = CurrencyEnum.getCurrencyCode((String) TagHelper.getTagValue(tagMap, QRCodeTag.CURRENCY_CODE));
        }
        currencyFractionDigits = Currency.getInstance(currencyCode).getDefaultFractionDigits();

        // Initializing the transaction amount field
        amountField = findViewById(R.id.etAmountEt);
        amountField.setAmountLabel(getString(R.string.mvisa_sdk_request_amount));
        amountField.setErrorLabel(getString(R.string.mvisa_sdk_invalid_request_amount));
        amountField.setThemeColorAndCursorColor(merchantConfig.getTextFieldStatusColor(), merchantConfig.getTextFieldCursorColor());
        amountField.setCurrency(currencyCode);

        // Formats with the default locale's separators, while updateQr reads separators from
        // CurrencyEnum.getLocale(currencyCode).
        NumberFormat nf = NumberFormat.getInstance();
        nf.setCurrency(Currency.getInstance(currencyCode));
        // Only the minimum is set, so the default maximum of three fraction digits still applies.
        // With 2 digits and a locale using ',' and '.', 1234.5 shows as 1,234.50 and the empty
        // case shows 0.00.
        nf.setMinimumFractionDigits(currencyFractionDigits);
        if(paymentData != null){
            if(paymentData.getField43() != null){
                int i = stateTemp + 85;
                stateCounter = i % 128;
                // The stored amount must be text that Double.parseDouble accepts, such as "12.5".
                // With no stored amount the field shows 0 formatted to the currency's digits.
                amountField.setText(nf.format(Double.parseDouble(paymentData.getField43())));
            } else {
                amountField.setText(nf.format(0));
            }
        } else {
            if (TagHelper.getTagValue(tagMap, QRCodeTag.TRANSACTION_AMOUNT) != null) {
                int i3 = stateCounter + 105;
                stateTemp = i3 % 128;
                amountField.setText(nf.format(Double.parseDouble((String) TagHelper.getTagValue(tagMap, QRCodeTag.TRANSACTION_AMOUNT))));
            }else{
                amountField.setText(nf.format(0));
            }
        }

        // Initializing the Bill number field of the Additional Data Field
        billNumberToggle = findViewById(R.id.bill_number_toggle);
        billNumberField = findViewById(R.id.bill_number_enter);
        billNumberLayout = findViewById(R.id.bill_number_text);
        billNumberField.setThemeColorAndCursorColor(merchantConfig.getTextFieldStatusColor(), merchantConfig.getTextFieldCursorColor());

        // Checking the toggle shows the input and its label and sets slot 0 to 3, the size counted
        // for an empty field. Unchecking hides both, blanks the text, zeroes the slot, and deletes
        // the stored bill number from paymentData or from the template map.
        billNumberToggle.setOnCheckStateChangedListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    billNumberField.setVisibility(View.VISIBLE);
                    billNumberLayout.setVisibility(View.VISIBLE);
                    fieldStates[0] = 3;
                }else{
                    billNumberField.setVisibility(View.GONE);
                    billNumberLayout.setVisibility(View.GONE);
                    billNumberField.setNonEditableText(null);
                    fieldStates[0] = 0;
                    if(paymentData != null){
                        paymentData.setField17(null);
                    } else {
                        removeAdditionalTag(QRCodeTag.SubTag.BILL_ID);
                    }
                }
                // Runs after either branch so the 99 limit and the enabled state of the other
                // fields follow every toggle change.
                updateFieldStates();
            }
        });

        //Check if bill number is saved and fetches it
        billNumberField.addTextChangedListener(new FieldTextWatcher(0));
        fieldViews[0] = billNumberField;
        fieldToggles[0] = billNumberToggle;
        // Reused by each sub-field in turn to hold the saved value being restored; it is
        // overwritten before each use.
        String subTagValue;
        if(paymentData != null){
            subTagValue = paymentData.getField17();
        }else{
            subTagValue = getAdditionalField(QRCodeTag.SubTag.BILL_ID);
        }
        // A null or empty saved value leaves the toggle off. Any other value checks it, and the
        // text is filled only when the value differs from str.
        if(subTagValue != null && !subTagValue.isEmpty()){
            int a = stateTemp + 107;
            stateCounter = a % 128;
            billNumberToggle.setChecked(true);
            if(!subTagValue.equals(str)) {
                int j = stateCounter + 115;
                stateTemp = j % 128;
                if ((j % 2 != 0 ? '\r' : 'K') != 'K') {
                    billNumberField.setText(subTagValue);
                    int k = 96 / 0;
                } else {
                    billNumberField.setText(subTagValue);
                }
            }
        }

        // Initializing the Mobile number field of the Additional Data Field
        mobileNumberToggle = findViewById(R.id.mobile_number_toggle);
        mobileNumberField = findViewById(R.id.mobile_number_enter);
        mobileNumberLayout = findViewById(R.id.mobile_number_text);
        mobileNumberField.setThemeColorAndCursorColor(merchantConfig.getTextFieldStatusColor(), merchantConfig.getTextFieldCursorColor());

        // Same rules as the bill number listener, applied to slot 1 and the mobile number storage.
        mobileNumberToggle.setOnCheckStateChangedListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    mobileNumberField.setVisibility(View.VISIBLE);
                    mobileNumberLayout.setVisibility(View.VISIBLE);
                    fieldStates[1] =3;
                } else {
                    mobileNumberField.setVisibility(View.GONE);
                    mobileNumberLayout.setVisibility(View.GONE);
                    mobileNumberField.setNonEditableText(null);
                    fieldStates[1] = 0;
                    if(paymentData != null){
                        paymentData.setField15(null);
                    }else{
                        removeAdditionalTag(QRCodeTag.SubTag.MOBILE_NUMBER);
                    }
                }
               updateFieldStates();
            }
        });

        // Watcher, fieldViews and fieldToggles all use slot 1 for the mobile number.
        mobileNumberField.addTextChangedListener(new FieldTextWatcher(1));
        fieldViews[1] = mobileNumberField;
        fieldToggles[1] = mobileNumberToggle;

        //Check if mobile number is saved and fetches it
        if(paymentData != null){
            subTagValue = paymentData.getField15();
        } else {
            subTagValue = getAdditionalField(QRCodeTag.SubTag.MOBILE_NUMBER);
        }
        // Restores the mobile number by the same rule: non-empty checks the toggle, and text is
        // shown unless it equals str.
        if(subTagValue != null && !subTagValue.isEmpty()){
            mobileNumberToggle.setChecked(true);
            if(!subTagValue.equals(str)) {
                mobileNumberField.setText(subTagValue);
            }
        }

        // Initializing the Store ID field of the Additional Data Field
        storeIdToggle = findViewById(R.id.store_id_toggle);
        storeIdField = findViewById(R.id.store_id_enter);
        storeIdLayout = findViewById(R.id.store_id_text);
        storeIdField.setThemeColorAndCursorColor(merchantConfig.getTextFieldStatusColor(), merchantConfig.getTextFieldCursorColor());

        // Slot 2. Unchecking deletes the store ID through setField10 or removeAdditionalTag.
        storeIdToggle.setOnCheckStateChangedListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    storeIdField.setVisibility(View.VISIBLE);
                    storeIdLayout.setVisibility(View.VISIBLE);
                    fieldStates[2] = 3;
                } else {
                    storeIdField.setVisibility(View.GONE);
                    storeIdLayout.setVisibility(View.GONE);
                    storeIdField.setNonEditableText(null);
                    fieldStates[2] = 0;
                    if(paymentData != null){
                        paymentData.setField10(null);
                    }else{
                        removeAdditionalTag(QRCodeTag.SubTag.STORE_ID);
                    }
                }
                updateFieldStates();
            }
        });

        storeIdField.addTextChangedListener(new FieldTextWatcher(2));
        fieldViews[2] = storeIdField;
        fieldToggles[2] = storeIdToggle;

        //Check if store id is saved and fetches it
        if(paymentData != null){
            subTagValue = paymentData.getField10();
        }else{
            subTagValue = getAdditionalField(QRCodeTag.SubTag.STORE_ID);
        }
        // Same restore rule as the earlier fields, applied to the store ID.
        if(subTagValue != null && !subTagValue.isEmpty()){
            storeIdToggle.setChecked(true);
            if(!subTagValue.equals(str)) {
                storeIdField.setText(subTagValue);
            }
        }

        // Initializing the Loyalty ID field of the Additional Data Field
        loyaltyIdToggle = findViewById(R.id.loyalty_id_toggle);
        loyaltyIdField = findViewById(R.id.loyalty_id_enter);
        loyaltyIdLayout = findViewById(R.id.loyalty_id_text);
        loyaltyIdField.setThemeColorAndCursorColor(merchantConfig.getTextFieldStatusColor(), merchantConfig.getTextFieldCursorColor());

        // Slot 3. Unchecking clears the loyalty ID through setField12 or removeAdditionalTag.
        loyaltyIdToggle.setOnCheckStateChangedListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    loyaltyIdField.setVisibility(View.VISIBLE);
                    loyaltyIdLayout.setVisibility(View.VISIBLE);
                    fieldStates[3] = 3;
                } else {
                    loyaltyIdField.setVisibility(View.GONE);
                    loyaltyIdLayout.setVisibility(View.GONE);
                    loyaltyIdField.setNonEditableText(null);
                    fieldStates[3] = 0;
                    if(paymentData != null){
                        paymentData.setField12(null);
                    }else{
                        removeAdditionalTag(QRCodeTag.SubTag.LOYALTY_NUMBER);
                    }
                }
                updateFieldStates();
            }
        });
        loyaltyIdField.addTextChangedListener(new FieldTextWatcher(3));
        fieldViews[3] = loyaltyIdField;
        fieldToggles[3] = loyaltyIdToggle;

        //Check if loyalty id is saved and fetches it
        int choice1;
        // choice1 is 0 exactly when paymentData is non-null, so the test below makes the usual
        // MerchantData-or-map choice.
        if(paymentData != null){
            choice1 = 0;
        }else{
            choice1 = 1;
        }
        if(choice1 != 1){
            int i5 = stateCounter + 85;
            stateTemp = i5 % 128;
            // Reads with getField12Alt, while the listener, reset and validateInputs write through
            // setField12.
            subTagValue = paymentData.getField12Alt();
        }else{
            subTagValue = getAdditionalField(QRCodeTag.SubTag.LOYALTY_NUMBER);
        }
        // A null or empty value leaves the loyalty toggle off; otherwise the toggle is checked and
        // the text is shown unless it equals str.
        if(subTagValue != null && !subTagValue.isEmpty()){
            int a = stateTemp + 43;
            stateCounter = a % 128;
            loyaltyIdToggle.setChecked(true);
            if(!subTagValue.equals(str)){
                int b = stateCounter + 67;
                stateTemp = b % 128;
                if ((b % 2 != 0 ? '8' : '.') != '.') {
                    loyaltyIdField.setText(subTagValue);
                    int k = 64 / 0;
                } else {
                    loyaltyIdField.setText(subTagValue);
                }
            }
        }

        // Initializing the Ref ID field of the Additional Data Field
        referenceIdToggle = findViewById(R.id.reference_id_toggle);
        referenceIdField = findViewById(R.id.reference_id_enter);
        referenceIdLayout = findViewById(R.id.reference_id_text);
        referenceIdField.setThemeColorAndCursorColor(merchantConfig.getTextFieldStatusColor(), merchantConfig.getTextFieldCursorColor());

        // Slot 4. Unchecking clears the reference ID through setField20 or removeAdditionalTag.
        referenceIdToggle.setOnCheckStateChangedListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    referenceIdField.setVisibility(View.VISIBLE);
                    referenceIdLayout.setVisibility(View.VISIBLE);
                    fieldStates[4] = 3;
                } else {
                    referenceIdField.setVisibility(View.GONE);
                    referenceIdLayout.setVisibility(View.GONE);
                    referenceIdField.setNonEditableText(null);
                    fieldStates[4] = 0;
                    if(paymentData != null){
                        paymentData.setField20(null);
                    }else{
                        removeAdditionalTag(QRCodeTag.SubTag.REFERENCE_ID);
                    }
                }
                updateFieldStates();
            }
        });

        // Check if reference ID is saved and fetches it
        referenceIdField.addTextChangedListener(new FieldTextWatcher(4));
        fieldViews[4] = referenceIdField;
        fieldToggles[4] = referenceIdToggle;
        if(paymentData != null){
            // Reads with getField20Alt, while writes elsewhere go through setField20.
            subTagValue = paymentData.getField20Alt();
        }else{
            subTagValue = getAdditionalField(QRCodeTag.SubTag.REFERENCE_ID);
        }
        // Same test as the other fields, split into steps: null and empty both skip, and any other
        // value checks the toggle.
        if(subTagValue != null ){
            boolean str2IsEmpty;
            if(!subTagValue.isEmpty()){
                str2IsEmpty = false;
            } else {
                str2IsEmpty = true;
            }
            if(!str2IsEmpty) {
                referenceIdToggle.setChecked(true);
                if (!subTagValue.equals(str)) {
                    referenceIdField.setText(subTagValue);
                }
            }
        }

        // Initializing the consumer ID field of the Additional Data Field
        consumerIdToggle = findViewById(R.id.consumer_id_toggle);
        consumerIdField = findViewById(R.id.consumer_id_enter);
        consumerIdLayout = findViewById(R.id.consumer_id_text);
        consumerIdField.setThemeColorAndCursorColor(merchantConfig.getTextFieldStatusColor(), merchantConfig.getTextFieldCursorColor());

        // Slot 5. Unchecking clears the consumer ID through setField22 or removeAdditionalTag.
        consumerIdToggle.setOnCheckStateChangedListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    consumerIdField.setVisibility(View.VISIBLE);
                    consumerIdLayout.setVisibility(View.VISIBLE);
                    fieldStates[5] = 3;
                } else {
                    consumerIdField.setVisibility(View.GONE);
                    consumerIdLayout.setVisibility(View.GONE);
                    consumerIdField.setNonEditableText(null);
                    fieldStates[5] = 0;
                    if(paymentData != null){
                        paymentData.setField22(null);
                    } else {
                        removeAdditionalTag(QRCodeTag.SubTag.CONSUMER_ID);
                    }
                }
                updateFieldStates();
            }
        });

        //Check if consumer ID is saved and fetch it to display it
        consumerIdField.addTextChangedListener(new FieldTextWatcher(5));
        fieldViews[5] = consumerIdField;
        fieldToggles[5] = consumerIdToggle;
        if(paymentData != null) {
            // Reads with getField22Alt, while writes elsewhere go through setField22.
            subTagValue = paymentData.getField22Alt();
        }else{
            subTagValue = getAdditionalField(QRCodeTag.SubTag.CONSUMER_ID);
        }
        int choice3;
        // choice3 is 0 only for a non-null value. The character comparison that follows is true
        // only when the value is also non-empty.
        if(subTagValue != null){
            choice3 = 0;
        } else {
            choice3 = 1;
        }
        if(choice3 == 0) {
            if ((subTagValue.isEmpty() ? '^' : '\t') != '^') {
                consumerIdToggle.setChecked(true);
                if(!subTagValue.equals(str)){
                    consumerIdField.setText(subTagValue);
                }
            }
        }

        // Initializing the terminal ID field of the Additional Data Field
        terminalIdToggle = findViewById(R.id.terminal_id_toggle);
        terminalIdField = findViewById(R.id.terminal_id_enter);
        terminalIdLayout = findViewById(R.id.terminal_id_text);
        terminalIdField.setThemeColorAndCursorColor(merchantConfig.getTextFieldStatusColor(), merchantConfig.getTextFieldCursorColor());

        // Slot 6. Unchecking clears the terminal ID through setField21 or removeAdditionalTag.
        terminalIdToggle.setOnCheckStateChangedListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    terminalIdField.setVisibility(View.VISIBLE);
                    terminalIdLayout.setVisibility(View.VISIBLE);
                    fieldStates[6] = 3;
                } else {
                    terminalIdField.setVisibility(View.GONE);
                    terminalIdLayout.setVisibility(View.GONE);
                    terminalIdField.setNonEditableText(null);
                    fieldStates[6] = 0;
                    if(paymentData != null){
                        paymentData.setField21(null);
                    } else {
                        removeAdditionalTag(QRCodeTag.SubTag.TERMINAL_ID);
                    }
                }
                updateFieldStates();
            }
        });

        // Check if terminal ID is saved and fetches it
        terminalIdField.addTextChangedListener(new FieldTextWatcher(6));
        fieldViews[6] = terminalIdField;
        fieldToggles[6] = terminalIdToggle;
        if(paymentData != null){
            subTagValue = paymentData.getField21();
         }else{
            subTagValue = getAdditionalField(QRCodeTag.SubTag.TERMINAL_ID);
        }
        int choice4;
        // choice4 is 0 only for a non-null, non-empty value. The character test that follows is
        // true when the value differs from str.
        if(subTagValue != null && !subTagValue.isEmpty()) {
            choice4 = 0;
        } else{
            choice4 = 1;
        }
        if(choice4 == 0){
            terminalIdToggle.setChecked(true);
            if ((!subTagValue.equals(str) ? '?' : '6') != '6') {
                terminalIdField.setText(subTagValue);
            }
        }

        // Initializing the purpose field of the Additional Data Field
        purposeToggle = findViewById(R.id.purpose_toggle);
        purposeField = findViewById(R.id.purpose_enter);
        purposeLayout = findViewById(R.id.purpose_id_text);
        purposeField.setThemeColorAndCursorColor(merchantConfig.getTextFieldStatusColor(), merchantConfig.getTextFieldCursorColor());

        // Slot 7. Unchecking clears the purpose through setField18 or removeAdditionalTag.
        purposeToggle.setOnCheckStateChangedListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    purposeField.setVisibility(View.VISIBLE);
                    purposeLayout.setVisibility(View.VISIBLE);
                    fieldStates[7] = 3;
                } else {
                    purposeField.setVisibility(View.GONE);
                    purposeLayout.setVisibility(View.GONE);
                    purposeField.setNonEditableText(null);
                    fieldStates[7] = 0;
                    if(paymentData != null){
                        paymentData.setField18(null);
                    } else {
                        removeAdditionalTag(QRCodeTag.SubTag.PURPOSE);
                    }
                }
                updateFieldStates();
            }
        });

        //Check if purpose is saved and fetches it
        purposeField.addTextChangedListener(new FieldTextWatcher(7));
        fieldViews[7] = purposeField;
        fieldToggles[7] = purposeToggle;
        if(paymentData != null){
            subTagValue = paymentData.getField18();
        } else {
            subTagValue = getAdditionalField(QRCodeTag.SubTag.PURPOSE);
        }
        int choice5;
        // Same restore rule, with choice5 at 0 for a non-empty value. The character comparison is
        // true when the value differs from str.
        if(subTagValue != null && !subTagValue.isEmpty()){
            choice5 = 0;
        } else {
            choice5 = 1;
        }
        if(choice5 == 0){
            purposeToggle.setChecked(true);
            if ((!subTagValue.equals(str) ? '4' : 'A') != 'A') {
                int b = stateTemp + 81;
                stateCounter = b % 128;
                purposeField.setText(subTagValue);
            }
        }

        // Initializing the merchant tax ID field of the Additional Data Field
        merchantTaxIdToggle = findViewById(R.id.merchant_tax_id_toggle);
        merchantTaxIdField = findViewById(R.id.merchant_tax_id_enter);
        // The tax ID field gets a limit of 21 here, and the channel field gets 4. The other
        // sub-fields set no limit in this class.
        merchantTaxIdField.setMaxLength(21);
        merchantTaxIdField.setMerchantTaxId(true);
        merchantTaxIdLayout = findViewById(R.id.merchant_tax_id_text);
        merchantTaxIdField.setThemeColorAndCursorColor(merchantConfig.getTextFieldStatusColor(), merchantConfig.getTextFieldCursorColor());

        // Slot 8. Unchecking clears the merchant tax ID through setField24 or removeAdditionalTag.
        merchantTaxIdToggle.setOnCheckStateChangedListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    merchantTaxIdField.setVisibility(View.VISIBLE);
                    merchantTaxIdLayout.setVisibility(View.VISIBLE);
                    fieldStates[8] = 3;
                } else {
                    merchantTaxIdField.setVisibility(View.GONE);
                    merchantTaxIdLayout.setVisibility(View.GONE);
                    merchantTaxIdField.setNonEditableText(null);
                    fieldStates[8] = 0;
                    if(paymentData != null){
                        paymentData.setField24(null);
                    } else {
                        removeAdditionalTag(QRCodeTag.SubTag.MERCHANT_TAX_ID);
                    }
                }
                updateFieldStates();
            }
        });

        //Check if Merchant Tax ID is saved and fetch it
        merchantTaxIdField.addTextChangedListener(new FieldTextWatcher(8));
        fieldViews[8] = merchantTaxIdField;
        fieldToggles[8] = merchantTaxIdToggle;
        if(paymentData != null){
            subTagValue = paymentData.getField24();
        }else{
            subTagValue = getAdditionalField(QRCodeTag.SubTag.MERCHANT_TAX_ID);
        }
        int choice6;
        // choice6 is 0 for a non-null value. The 'Q' comparison that follows holds only when the
        // value is non-empty.
        if (subTagValue != null){
            choice6 = 0;
        } else {
            choice6 = 1;
        }
        if(choice6 == 0){
            if ((!subTagValue.isEmpty() ? 'Q' : '\'') == 'Q') {
                merchantTaxIdToggle.setChecked(true);
                if(!subTagValue.equals(str)){
                    merchantTaxIdField.setText(subTagValue);
                }
            }
        }

        // Initializing the merchant Channel field of the Additional Data Field
        merchantChannelToggle = findViewById(R.id.merchant_channel_toggle);
        merchantChannelField = findViewById(R.id.merchant_channel_enter);
        // validateInputs accepts only an empty channel or one of exactly 3 characters, so a
        // 4-character entry is possible here but rejected on save.
        merchantChannelField.setMaxLength(4);
        merchantChannelField.setMerchantChannel(true);
        merchantChannelLayout = findViewById(R.id.merchant_channel_text);
        merchantChannelField.setThemeColorAndCursorColor(merchantConfig.getTextFieldStatusColor(), merchantConfig.getTextFieldCursorColor());

        // Slot 9. Unchecking clears the merchant channel through setField27 or
        // removeAdditionalTag.
        merchantChannelToggle.setOnCheckStateChangedListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    merchantChannelField.setVisibility(View.VISIBLE);
                    merchantChannelLayout.setVisibility(View.VISIBLE);
                    fieldStates[9] = 3;
                } else {
                    merchantChannelField.setVisibility(View.GONE);
                    merchantChannelLayout.setVisibility(View.GONE);
                    merchantChannelField.setNonEditableText(null);
                    fieldStates[9] = 0;
                    if(paymentData != null){
                        paymentData.setField27(null);
                    } else {
                        removeAdditionalTag(QRCodeTag.SubTag.MERCHANT_CHANNEL);
                    }
                }
                updateFieldStates();
            }
        });

        // Check if Merchant Channel is saved and fetch it
        merchantChannelField.addTextChangedListener(new FieldTextWatcher(9));
        fieldViews[9] = merchantChannelField;
        fieldToggles[9] = merchantChannelToggle;
        if(paymentData != null){
            subTagValue = paymentData.getField27();
        }else{
            subTagValue = getAdditionalField(QRCodeTag.SubTag.MERCHANT_CHANNEL);
        }
        int choice8;
        if (subTagValue != null){
            choice8 = 0;
        } else {
            choice8 = 1;
        }
        if(choice8 == 0){
            // The character test yields 'R' only for a non-empty value, and only then is the
            // channel toggle checked.
            if ((subTagValue.isEmpty() ? 'W' : 'R') == 'R') {
                merchantChannelToggle.setChecked(true);
                if(!subTagValue.equals(str)){
                    merchantChannelField.setText(subTagValue);
                }
            }
        }

        updateQrButton = findViewById(R.id.update_qr);
        // accentColor, backgroundColor and textColor are not declared in this class and come from
        // MerchantBaseActivity.
        updateQrButton.setTextColor(accentColor);
        updateQrButton.setBackgroundColor(backgroundColor, textColor);
    }

    /**
     * Reset method for:
     * 1. Resetting all the toggles.
     * 2. Removing all the Additional Data Field values from the payment data or the Hashmap.
     */
    public void reset(View view){
        //Reset the toggle for Bill Number field
        billNumberToggle.setChecked(false);
        // reset takes a View so it matches the signature of a layout onClick handler. It clears
        // the ten sub-fields in slot order, unchecking each toggle, blanking its input and
        // deleting its stored value, whether or not the toggle was on.
        billNumberField.setNonEditableText(null);
        if (paymentData != null) {
            int i = stateTemp + 91;
            stateCounter = i % 128;
            paymentData.setField17(null);
        } else {
            removeAdditionalTag(QRCodeTag.SubTag.BILL_ID);
        }

        // These locals only hold the outcome of the paymentData null test for later fields and
        // carry no other state.
        int a;
        int choice;
        int choice2;
        int choice3;
        int choice4;
        int choice5;
        int choice7;

        mobileNumberToggle.setChecked(false);
        mobileNumberField.setNonEditableText(null);
        if(paymentData != null) {
            paymentData.setField15(null);
        } else {
            removeAdditionalTag(QRCodeTag.SubTag.MOBILE_NUMBER);
        }

        storeIdToggle.setChecked(false);
        storeIdField.setNonEditableText(null);
        if (paymentData != null) {
            paymentData.setField10(null);
        } else {
            removeAdditionalTag(QRCodeTag.SubTag.STORE_ID);
        }

        loyaltyIdToggle.setChecked(false);
        loyaltyIdField.setNonEditableText(null);
        // a is 0 exactly when paymentData is non-null. The same holds for choice7, choice,
        // choice2, choice3, choice4 and choice5, each with its own marker values (for example 4
        // against 69).
        if(paymentData != null){
            a = 0;
        } else {
            a = 1;
        }
        if(a != 1 ){
            paymentData.setField12(null);
        } else {
            removeAdditionalTag(QRCodeTag.SubTag.LOYALTY_NUMBER);
        }

        referenceIdToggle.setChecked(false);
        referenceIdField.setNonEditableText(null);
        if(paymentData != null){
            choice7 = 0;
        } else {
            choice7 = 1;
        }
        if (choice7 == 0){
            paymentData.setField20(null);
        } else {
            removeAdditionalTag(QRCodeTag.SubTag.REFERENCE_ID);
        }

        consumerIdToggle.setChecked(false);
        consumerIdField.setNonEditableText(null);
        if (paymentData != null) {
            choice = 4;
        } else {
            choice = 69;
        }
        if(choice != 4){
            removeAdditionalTag(QRCodeTag.SubTag.CONSUMER_ID);
        } else {
            paymentData.setField22(null);
        }

        terminalIdToggle.setChecked(false);
        terminalIdField.setNonEditableText(null);
        if(paymentData != null){
            choice2 = 2;
        } else {
            choice2 = 7;
        }
        if (choice2 == 2) {
            paymentData.setField21(null);
        } else {
            removeAdditionalTag(QRCodeTag.SubTag.TERMINAL_ID);
        }

        purposeToggle.setChecked(false);
        purposeField.setNonEditableText(null);
        if(paymentData != null) {
            choice3 = 1;
        } else {
            choice3 = 0;
        }
        if(choice3 != 0){
            int i9 = stateCounter + 115;
            stateTemp = i9 % 128;
            if ((i9 % 2 == 0 ? '\f' : '"') == '"') {
                paymentData.setField18(null);
                Object obj = null;
                obj.hashCode();
            } else {
                paymentData.setField18(null);
            }
        } else {
            removeAdditionalTag(QRCodeTag.SubTag.PURPOSE);
        }

        // Each removeAdditionalTag call here can also drop the whole template entry once its last
        // sub-tag is gone.
        merchantTaxIdToggle.setChecked(false);
        merchantTaxIdField.setNonEditableText(null);
        if (paymentData != null) {
            choice4 = 1;
        } else {
            choice4 = 0;
        }
        if(choice4 == 1){
            paymentData.setField24(null);
        } else {
            removeAdditionalTag(QRCodeTag.SubTag.MERCHANT_TAX_ID);
        }

        // Slot 9 is the last one cleared. reset leaves the amount field untouched and does not
        // itself change fieldStates or invalidSettings.
        merchantChannelToggle.setChecked(false);
        merchantChannelField.setNonEditableText(null);
        if(paymentData != null){
            choice5 = 94;
        } else {
            choice5 = 9;
        }
        if(choice5 == 94){
            paymentData.setField27(null);
        } else {
            removeAdditionalTag(QRCodeTag.SubTag.MERCHANT_CHANNEL);
        }
    }

    /**
     * Update method for the final Tag Map which is to be sent back to the calling activity with all the settings associated with the Payment QR Code
     */
    public void updateQr(View view) {
        // Recomputes the length total first so invalidSettings matches the current fields. While
        // the total is over 99 nothing is stored and the screen stays open.
        updateFieldStates();
        if(invalidSettings)
            return;

        // The separators come from the locale CurrencyEnum gives for the currency, not from the
        // default locale used when the amount was shown.
        DecimalFormat df = (DecimalFormat) NumberFormat.getInstance(CurrencyEnum.getLocale(currencyCode));
        DecimalFormatSymbols symbols = df.getDecimalFormatSymbols();

        char thousandSeparator = symbols.getGroupingSeparator();
        char decimalSeparator = symbols.getDecimalSeparator();

        // An amount the field itself flags is reported and nothing is saved, including the
        // sub-fields.
        if (amountField.getError()) {
            showError(getString(R.string.mvisa_sdk_invalid_request_amount));
            return;
        } else {           // Else, sets the transaction amount to QR Code
            // Stores the amount only when the text is non-empty and, once grouping separators are
            // removed and the decimal separator is replaced with the decoded value, parses as
            // greater than zero.
            if (amountField.getText() != null && (!amountField.getText().isEmpty() ? ']' : '#') != '#' && Double.parseDouble(amountField.getText().replace(String.valueOf(thousandSeparator), "").replace(String.valueOf(decimalSeparator), decryptString("").intern())) > 0d) {

                if(paymentData != null){
                    // The stored amount is the field text as shown, separators included, not the
                    // normalised number used in the test above.
                    paymentData.setField43(amountField.getText());
                } else {
                    tagMap.put(QRCodeTag.TRANSACTION_AMOUNT.tagCode, amountField.getText());
                }
            }
            else{
               // An empty, zero or negative amount removes any stored amount, from paymentData or
               // from the TRANSACTION_AMOUNT tag.
               if(paymentData != null){
                   paymentData.setField43(null);
               } else {
                   int i = stateTemp + 69;
                   stateCounter = i % 128;
                   TagHelper.removeTag(tagMap, QRCodeTag.TRANSACTION_AMOUNT);
               }
            }
        }

        //Sets all the different subtag values accordingly
        if(!validateInputs()){
            return;
        } else {
            int a;
            if(paymentData == null) {
                a = 1;
            } else {
                int i = stateTemp + 23;
                stateCounter = i % 128;
                a = 0;
            }
            // The edited object goes back on the same intent that started the screen, under the
            // key produced by the same decryptString call used in onCreate, with result code 11.
            if(a != 1){
                setResult(11, getIntent().putExtra(""+decryptString("").intern(), paymentData));
            }else{
                setResult(11, getIntent().putExtra(""+decryptString("").intern(), tagMap));
            }
        }
        finish();
    }

    /**
     * Method to validate all the inputs in the different fields of the Additional Data Field Tag
     * and to save the valid ones
     */
    private boolean validateInputs() {
        // Saved for a sub-field whose toggle is checked but whose text is empty, so an empty field
        // is kept rather than removed.
        String str = decryptString("").intern();
        /*
         * additionalTagValid is:
         * FALSE if all the additional data field toggles are turned off,
         * TRUE if any toggle in the Additional Data Field Tag is turned on, in which case
         * the payment data is flagged as well.
         */
        boolean additionalTagValid;
        // additionalTagValid becomes true when at least one of the ten toggles is checked; the ten
        // checks are split across two ifs. The purpose check is written as a character comparison
        // that is true when its toggle is off.
        if (!billNumberToggle.isChecked() && !mobileNumberToggle.isChecked() && !storeIdToggle.isChecked()){
            int i = stateTemp + 107;
            stateCounter = i % 128;
            if(!loyaltyIdToggle.isChecked() && !referenceIdToggle.isChecked() && !consumerIdToggle.isChecked() && !terminalIdToggle.isChecked() && (!purposeToggle.isChecked() ? '?' : '@') != '@' && !merchantTaxIdToggle.isChecked() && !merchantChannelToggle.isChecked()){
                additionalTagValid = false;
            }else {
                if(paymentData != null){
                    // setFlag(true) is called on MerchantData when any sub-field is on; this
                    // method never sets it back to false.
                    paymentData.setFlag(true);
                }
                additionalTagValid = true;
            }
        } else {
            if(paymentData != null){
                paymentData.setFlag(true);
            }
            additionalTagValid = true;
        }
        // Storing the validated strings into their corresponding values and saving it into the tag
        if (additionalTagValid){
            // i3 is 1 exactly when the bill number toggle is checked.
            int i3; // Function #1 for bill number
            if(!billNumberToggle.isChecked()){
                i3 = 0;
            }else {
                i3 = 1;
            }
            if(i3 != 0){
                if(billNumberField.getError()){
                    showError(getString((R.string.mvisa_sdk_invalid_bill_number)));
                    return false;
                } else{
                    // For example, an empty bill number with its toggle on is saved as str, while
                    // "INV-7" is saved as typed.
                    String billNumber = str;
                    if (!billNumberField.getText().isEmpty()){
                        int i4 = stateTemp + 109;
                        stateCounter = i4 % 128;
                        if((i4 % 2 == 0 ? '`' : 'D') != '`'){
                            billNumber = billNumberField.getText();
                        }
                        else{
                            billNumber = billNumberField.getText();
                            Object obj = null;
                            obj.hashCode();
                        }
                    }
                    if(paymentData != null){
                        paymentData.setField17(billNumber);
                    } else {
                        putAdditionalField(QRCodeTag.SubTag.BILL_ID.tagCode, billNumber);
                    }
                }
            }

            if (mobileNumberToggle.isChecked()) // Function #2 for mobile number
            {
                if (mobileNumberField.getError()) {
                    showError(getString((R.string.mvisa_sdk_invalid_mobile_number)));
                    return false;
                }
                // Same rule for the mobile number: str for empty text, otherwise the text.
                String mobileNumber = str;
                if (!mobileNumberField.getText().isEmpty()) {
                    mobileNumber = mobileNumberField.getText();
                }
                if(paymentData != null){
                    paymentData.setField15(mobileNumber);
                } else {
                    putAdditionalField(QRCodeTag.SubTag.MOBILE_NUMBER.tagCode, mobileNumber);
                }
            }

            // i5 mirrors the store ID toggle and i6 mirrors its error flag; only 1 and 0 are used.
            int i5;
            if(!storeIdToggle.isChecked()){
                i5 = 0;
            } else {
                i5 = 1;
            } // Function #3 for Store ID
            if(i5 != 0){
                int i6;
                if(!storeIdField.getError()){
                    i6 = 0;
                } else {
                    i6 = 1;
                }
                if (i6 != 0) {
                    showError(getString(R.string.mvisa_sdk_invalid_store_id));
                    return false;
                } else {
                    String storeId = str;
                    if (!storeIdField.getText().isEmpty()) {
                        storeId = storeIdField.getText();
                    }
                    if(paymentData != null) {
                        paymentData.setField10(storeId);
                    } else {
                        putAdditionalField(QRCodeTag.SubTag.STORE_ID.tagCode, storeId);
                    }
                }
            }

            // Function #4 for Loyalty ID
            if (loyaltyIdToggle.isChecked()) {
                int i7 = stateCounter + 73;
                stateTemp = i7 % 128;
                // The error state is read before any branching, and a valid loyalty ID is stored,
                // or str if the text is empty.
                boolean loyaltyIdValid = !loyaltyIdField.getError();
                if (i7 % 2 != 0) {
                    int k = 9 / 0;
                }
                if(loyaltyIdValid){
                    String loyaltyNumber = str;
                    if (!loyaltyIdField.getText().isEmpty()) {
                        loyaltyNumber = loyaltyIdField.getText();
                    }
                    if (paymentData != null) {
                        paymentData.setField12(loyaltyNumber);
                    } else {
                        putAdditionalField(QRCodeTag.SubTag.LOYALTY_NUMBER.tagCode, loyaltyNumber);
                    }
                } else {
                    showError(getString((R.string.mvisa_sdk_invalid_loyalty_id)));
                    return false;
                }
            }
            // i8 is 0 when the reference ID input reports no error; it is set only inside the
            // block below.
            int i8;
            // Function #5 for reference ID
            if (referenceIdToggle.isChecked()){
                if (!referenceIdField.getError()) {
                    i8 = 0;
                } else {
                    i8 = 1;
                }
                if (i8 == 0) {
                    // The reference ID follows the same rule: str when empty, otherwise the text,
                    // written through setField20 or the template map.
                    String referenceId = str;
                    if (!referenceIdField.getText().isEmpty()) {
                        int i9 = stateCounter + 31;
                        stateTemp = i9 % 128;
                        referenceId = referenceIdField.getText();
                    } else {
                        int i11 = stateTemp + 23;
                        stateCounter = i11 % 128;
                    }
                    if (paymentData != null) {
                        int i13 = stateCounter + 61;
                        stateTemp = i13 % 128;
                        if ((i13 % 2 != 0 ? '$' : '>') != '>') {
                            paymentData.setField20(referenceId);
                            Object[] arr = null;
                            int length = arr.length;
                        } else {
                            paymentData.setField20(referenceId);
                        }
                    } else {
                        putAdditionalField(QRCodeTag.SubTag.REFERENCE_ID.tagCode, referenceId);
                    }
                } else {
                    showError(getString((R.string.mvisa_sdk_invalid_ref_id)));
                    return false;
                }
            }

            // Function #6 for Consumer ID
            if (consumerIdToggle.isChecked()) {
                // Consumer ID: with no error it is saved through setField22 or putAdditionalField;
                // otherwise its own error message is shown.
                if (!consumerIdField.getError()) {
                    String consumerId = str;
                    if (!consumerIdField.getText().isEmpty()) {
                        consumerId = consumerIdField.getText();
                    }
                    if (paymentData != null) {
                        paymentData.setField22(consumerId);
                    } else {
                        putAdditionalField(QRCodeTag.SubTag.CONSUMER_ID.tagCode, consumerId);
                    }
                } else {
                    showError(getString(R.string.mvisa_sdk_invalid_consumer_id));
                    return false;
                }
            }
            // Function #7 for terminal ID
            if (terminalIdToggle.isChecked()) {
                // Terminal ID follows the same pattern, using setField21 and the TERMINAL_ID
                // sub-tag code.
                if (!terminalIdField.getError()) {
                    String terminalId = str;
                    if (!terminalIdField.getText().isEmpty()){
                        terminalId = terminalIdField.getText();
                    }
                    if (paymentData != null) {
                        paymentData.setField21(terminalId);
                    } else {
                        putAdditionalField(QRCodeTag.SubTag.TERMINAL_ID.tagCode, terminalId);
                    }
                } else {
                    showError(getString(R.string.mvisa_sdk_invalid_terminal_id));
                    return false;
                }
            }
            // Function #8 for purpose of transaction
            if(purposeToggle.isChecked()){
                int i14 = stateTemp + 37;
                stateCounter = i14 % 128;
                // The purpose's validity is captured first, then it is saved as str or its text
                // through setField18 or the PURPOSE sub-tag.
                boolean purposeOfTransactionValid = !purposeField.getError();
                if (i14 % 2 == 0) {
                    Object[] arr = null;
                    int length = arr.length;
                }
                if(purposeOfTransactionValid){
                    String purpose = str;
                    if (!purposeField.getText().isEmpty()){
                        purpose = purposeField.getText();
                    }
                    if (paymentData != null) {
                        paymentData.setField18(purpose);
                    } else {
                        putAdditionalField(QRCodeTag.SubTag.PURPOSE.tagCode, purpose);
                    }
                } else {
                    showError(getString(R.string.mvisa_sdk_invalid_purpose));
                    return false;
                }
            }
            // Function #9 for merchant Tax ID of the merchant
            if (merchantTaxIdToggle.isChecked()) {
                // Merchant tax ID: a flagged input stops validation here; otherwise it is saved
                // through setField24 or the MERCHANT_TAX_ID sub-tag.
                if (merchantTaxIdField.getError()) {
                    showError(getString(R.string.mvisa_sdk_invalid_merchant_tax_id));
                    return false;
                } else {
                    String merchantTaxId = str;
                    if (!merchantTaxIdField.getText().isEmpty()) {
                        int i15 = stateCounter + 3;
                        stateTemp = i15 % 128;
                        if (!(i15 % 2 != 0)) {
                            merchantTaxId = merchantTaxIdField.getText();
                        } else {
                            merchantTaxId = merchantTaxIdField.getText();
                            Object[] arr = null;
                            int length = arr.length;
                        }
                    }
                    if (paymentData != null) {
                        paymentData.setField24(merchantTaxId);
                    } else {
                        putAdditionalField(QRCodeTag.SubTag.MERCHANT_TAX_ID.tagCode, merchantTaxId);
                    }
                }
            }
            // Function #10 for Merchant Channel
            if ((merchantChannelToggle.isChecked() ? 'F' : '$') == 'F') {
                int i16 = stateCounter + 21;
                stateTemp = i16 % 128;
                boolean merchantChannelValid = !merchantChannelField.getError();
                if (i16 % 2 != 0) {
                    int k = 55 / 0;
                }
                if (merchantChannelValid) {
                    // Only a 3-character or an empty channel passes. For example "AB" and "ABCD"
                    // both fall to the error below even when getError is false.
                    if (merchantChannelField.getText().length() == 3 || merchantChannelField.getText().isEmpty()) {
                        if (!merchantChannelField.getText().isEmpty()) {
                            int i17 = stateCounter + 21;
                            stateTemp = i17 % 128;
                            if (!(i17 % 2 != 0)) {
                                // str is reused to hold the channel text, so an empty channel
                                // keeps the value that is saved for empty fields.
                                str = merchantChannelField.getText();
                            } else {
                                str = merchantChannelField.getText();
                                int k2 = 28 / 0;
                            }
                        }
                        // The merchant channel is the last field, so returning true here ends
                        // validation with every checked field written.
                        if(paymentData != null){
                            paymentData.setField27(str);
                            return true;
                        }
                        putAdditionalField(QRCodeTag.SubTag.MERCHANT_CHANNEL.tagCode, str);
                        return true;
                    }
                    // Reached for a channel of the wrong length; the error-flag case below shows
                    // the same message.
                    showError(getString(R.string.mvisa_sdk_invalid_merchant_channel));
                    return false;
                } else {
                    showError(getString(R.string.mvisa_sdk_invalid_merchant_channel));
                    return false;
                }
            }
        }
        // Reached when the channel toggle is off, including when no toggle was checked at all. In
        // that case nothing was written and no flag was set.
        return true;
    }

    /**
     * A generic error showing method
     */
    private void showError(String errorMessage) {
        int i = stateTemp + 63;
        stateCounter = i % 128;
        // Every validation and length failure in this class reports through this one call, with
        // the activity as context.
        UiUtils.showFailureAndVibrate(this, errorMessage);
        int i3 = stateTemp + 109;
        stateCounter = i3 % 128;
    }

    /**
     * Tracks the text of the one sub-field given by fieldIndex and re-runs the length check after
     * every edit; only afterTextChanged does any work.
     */
    class FieldTextWatcher implements TextWatcher{
        private int fieldIndex;

        FieldTextWatcher(int index){
            this.fieldIndex = index;
        }

        /**
         * Required by TextWatcher; left empty because the size is only needed once the edit is
         * complete.
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // A toggle that is off counts 0 even if text remains. A checked, empty field counts 3;
            // otherwise the text length counts, so "ab" gives 2, less than an empty checked field.
            if(fieldToggles[fieldIndex].isChecked()){
                if(s.toString().isEmpty()){
                    fieldStates[fieldIndex] = 3;
                } else{
                    fieldStates[fieldIndex] = s.toString().length();
                }
            }else{
                fieldStates[fieldIndex] = 0;
            }
            // Re-evaluates the limit after each keystroke, which also re-enables fields once text
            // is shortened below it.
            updateFieldStates();
        }
    }

    // Disables the unused fields once the total length exceeds 99, and re-enables them afterwards
    private void updateFieldStates() {
        // For example, three checked fields of 30 characters each give 3 × (4 + 30) = 102 and
        // enter this block, while 29 characters each give exactly 99, which does not.
        if(computeTotalLength() > 99){
            int a = stateCounter + 37;
            stateTemp = a % 128;
            if ((a % 2 != 0 ? (char) 17 : 28) != 28) {
                showError(getString(R.string.invalid_settings));
                invalidSettings = false;
            } else {
                showError(getString(R.string.invalid_settings));
                invalidSettings = true;
            }
            // Only slots with state 0, whose toggle is off, are disabled. Filled fields stay
            // editable so the user can shorten them to get back under the limit.
            for(int i = 0; i < 10; i++){
                if(fieldStates[i] == 0){
                    fieldViews[i].setEnabled(false);
                    fieldToggles[i].setEnabled(false);
                }
            }
            int b = stateCounter + 109;
            stateTemp = b % 128;
        } else if(invalidSettings){
            int c = stateCounter + 83;
            stateTemp = c % 128;
            invalidSettings = false;
            for (int i4 = 0; i4 < 10; ) {
                int d = stateTemp + 61;
                stateCounter = d % 128;
                if (d % 2 == 0) {
                    fieldViews[i4].setEnabled(false);
                    fieldToggles[i4].setEnabled(false);
                    i4 += 68;
                } else {
                    fieldViews[i4].setEnabled(true);
                    fieldToggles[i4].setEnabled(true);
                    i4++;
                }
            }
        }
    }

    /**
     * Sums 4 plus fieldStates[i] for each non-zero slot. For example, an empty checked bill number
     * (3), store ID "S12" (3) and terminal ID "T9" (2) give 7 + 7 + 6 = 20.
     */
    private int computeTotalLength() {
        int a = stateCounter + 1;
        stateTemp = a % 128;
        int totalLength = 0;
        for(int i2=0;i2<10;i2++){
            if((fieldStates[i2] != 0? 'V' : '3') != '3'){
                // The fixed 4 is added once per active slot on top of its content size.
                totalLength += 4 + fieldStates[i2];
            }
            int b = stateCounter + 45;
            stateTemp = b % 128;
        }
        return totalLength;
    }

    /**
     * Only called when paymentData is null, since it reads and writes tagMap. A key already
     * present is overwritten by HashMap.put.
     */
    private void putAdditionalField(String key, String value) {
        int a = stateCounter + 99;
        stateTemp = a % 128;
        // If the template is absent a fresh map is created, so the put below also works for the
        // first sub-field saved.
        HashMap<String, String> additionalDataFieldMap = (HashMap<String, String>) TagHelper.getTagValue(tagMap,QRCodeTag.ADDITIONAL_DATA_FIELD_TEMPLATE);
        if(additionalDataFieldMap == null){
            additionalDataFieldMap = new HashMap<>();
            int b = stateTemp + 69;
            stateCounter = b % 128;
        }
        additionalDataFieldMap.put(key, value);
        // The nested map is put back under the template tag each time so a newly created map
        // becomes part of tagMap.
        tagMap.put(QRCodeTag.ADDITIONAL_DATA_FIELD_TEMPLATE.tagCode, additionalDataFieldMap);
    }


    /**
     * Returns null when there is no template map or when the sub-tag is absent from it. Callers
     * treat null and empty the same way.
     */
    private String getAdditionalField(QRCodeTag.SubTag subTag) {
        String str = null;
        int a = stateTemp + 43;
        stateCounter = a % 128;
        HashMap<String,String> subMap = (HashMap<String, String>) TagHelper.getTagValue(tagMap, QRCodeTag.ADDITIONAL_DATA_FIELD_TEMPLATE);
        if((subMap != null ? '+' : 20) != 20){
            str = (String) TagHelper.getTagValue((HashMap) subMap, subTag);
            int b = stateCounter + 41;
            stateTemp = b % 128;
        }
        return str;
    }

    /**
     * Removes one sub-tag from the template map when that map exists. If the map is left with no
     * entries, the template tag itself is removed so no empty template remains.
     */
    private void removeAdditionalTag(QRCodeTag.SubTag tag) {
        HashMap<String, String> map = (HashMap<String, String>) TagHelper.getTagValue(tagMap, QRCodeTag.ADDITIONAL_DATA_FIELD_TEMPLATE);
        boolean mapIsNull;
        if(map != null){
            mapIsNull = false;
        } else {
            mapIsNull = true;
        }
        if(!mapIsNull){
            TagHelper.removeTag((HashMap) map, tag);
            // The size check runs after the removal, so deleting the last remaining sub-tag also
            // drops the template entry.
            if(map.size() == 0){
                int a = stateCounter + 121;
                stateTemp = a % 128;
                char c2;
                if(a % 2 != 0){
                    c2 = '.';
                }else{
                    c2 = 27;
                }
                if(c2 != '.'){
                    TagHelper.removeTag(tagMap, QRCodeTag.ADDITIONAL_DATA_FIELD_TEMPLATE);
                } else {
                    TagHelper.removeTag(tagMap, QRCodeTag.ADDITIONAL_DATA_FIELD_TEMPLATE);
                    int k = 44 / 0;
                }
                int b = stateTemp + 89;
                stateCounter = b % 128;
            }
        }
    }

    /**
     * Produces text from an encoded string: the first character is a seed, and each later
     * character at position i is XORed with (seed × i) XOR decodeKey.
     */
    private static String decryptString(String s) {
        char c = '<';
        if((s != null ? (char) 28 : c) != c){
            int a = stateTemp + 87;
            stateCounter = a % 128;
            if(a % 2 == 0){
                s.toCharArray();
                Object obj = null;
                obj.hashCode();
            }else {
                s.toCharArray();
            }
        }
        char c2 = s.toCharArray()[0];
        // The output is one character shorter than the input because the first character only
        // seeds the mixing.
        char[] c3 = new char[s.toCharArray().length - 1];
        int i = 1;
        while((i < s.toCharArray().length ? (char) '\016' : '8') != '8'){
            int a = stateTemp + 83;
            stateCounter = a % 128;
            // The seed times i is an int, and XOR with the long key gives a long. The char cast
            // keeps only the low 16 bits of the final XOR.
            c3[i - 1] = (char) (s.toCharArray()[i] ^ (c2 * i ^ decodeKey));
            int d = a + 53;
            stateTemp = d % 128;
            i++;
        }
        // The characters are assembled in input order, starting from the second input character.
        return new String(c3);
    }

}
