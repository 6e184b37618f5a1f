/*
 * Shows a refund screen for a card payment passed in through the launching Intent, lets the
 * merchant lower the refund amount, and reports the chosen amount to a registered refund callback
 * after confirmation. onCreate reads the request, then runs bindAmountViews,
 * applyHeaderAndCardInfo and setupListeners in that order, since the later steps use the views
 * bound by the earlier ones. Each edit of the amount field arrives in onTextEntered, which updates
 * currentAmount and the labels and enables the refund button only for a nonzero amount no larger
 * than the original. refund asks for confirmation, locks the screen through refundInProgress and
 * passes a separator-free amount string to the callback. Display strings come from two static
 * helpers that rebuild text from key fields.
 */
package com.pelvinex.mvisa.merchantsdk.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c.cipher.MaskPermuter;
import com.pelvinex.mvisa.CurrencyEnum;
import com.pelvinex.mvisa.R;
import com.pelvinex.mvisa.controls.button.VProgressButton;
import com.pelvinex.mvisa.controls.listeners.FieldListener;
import com.pelvinex.mvisa.controls.views.MVisaAmountField;
import com.pelvinex.mvisa.merchantsdk.models.facade.MVisaConfig;
import com.pelvinex.mvisa.merchantsdk.models.facade.RefundPaymentRequest;
import com.pelvinex.mvisa.merchantsdk.models.facade.RefundPaymentResponse;
import com.pelvinex.mvisa.merchantsdk.util.BitmapStore;
import com.pelvinex.mvisa.merchantsdk.util.CallbackHolder;
import com.pelvinex.mvisa.util.MVisaUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Currency;

public class RefundPaymentActivity extends MerchantBaseActivity implements FieldListener {
	private VProgressButton refundButton;
	private RelativeLayout headerLayout;
	private NumberFormat amountFormat;
	private RefundPaymentRequest request;
	private String currencyCode;
	private TextView lastFourText;
	private TextView consumerNameText;
	private TextView refundAmountText;
	private TextView totalAmountText;
	/**
	 * Original amount parsed from the request; it is the upper bound for any refund entered.
	 */
	private Double refundAmount;
	/**
	 * Amount the merchant currently wants to refund; starts equal to refundAmount, so the default
	 * is a full refund.
	 */
	private Double currentAmount;
	/**
	 * Both separators come from the default locale and are stripped or replaced before amounts are
	 * parsed or sent.
	 */
	private char groupingSeparator;
	private char decimalSeparator;
	/**
	 * Set once the refund is confirmed; the back arrow and the system back key do nothing while it
	 * is true.
	 */
	private boolean refundInProgress;
	private ImageButton headerBackButton;
	private TextView customerInitialsText;
	private MVisaAmountField amountField;
	/**
	 * Shared by MaskPermuter and by the XOR step in decryptString, so changing it changes every
	 * decoded string.
	 */
	private static long decryptKey = 3660466723022785308L;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.mvisa_sdk_activity_refund_payment);

		headerLayout = (RelativeLayout) findViewById(R.id.refund_header);
		headerBackButton = (ImageButton) headerLayout.findViewById(R.id.headerBackButton);
		refundButton = (VProgressButton) findViewById(R.id.refund_button);

		Intent intent = getIntent();

		// getParcelableExtra returns null when the extra is absent, and the next line would then
		// throw a NullPointerException.
		request = (RefundPaymentRequest) intent.getParcelableExtra(decryptString("").intern());

		// Double.parseDouble throws NumberFormatException on non-numeric text; "12.50" becomes
		// 12.5.
		refundAmount = Double.parseDouble(request.getRefundAmount());
		currentAmount = refundAmount;

		// Setup number formatting and view references
		bindAmountViews();
		applyHeaderAndCardInfo();
		setupListeners();
    }

    private void bindAmountViews() {
        // The cast requires the default NumberFormat to be a DecimalFormat; in a US locale this
        // yields ',' for grouping and '.' for decimals.
        DecimalFormatSymbols separatorSymbols = ((DecimalFormat) NumberFormat.getInstance()).getDecimalFormatSymbols();
        groupingSeparator = separatorSymbols.getGroupingSeparator();
        decimalSeparator = separatorSymbols.getDecimalSeparator();

        lastFourText = (TextView) findViewById(R.id.consumer_lastFour);
        consumerNameText = (TextView) findViewById(R.id.consumer_name);
        amountField = (MVisaAmountField) findViewById(R.id.etAmountEt);
        refundAmountText = (TextView) findViewById(R.id.refund_amount_tv);
        totalAmountText = (TextView) findViewById(R.id.total_amount);
        customerInitialsText = (TextView) findViewById(R.id.customer_initials);

        // Currency.getInstance on the next lines throws IllegalArgumentException if this mapped
        // code is not an ISO 4217 code.
        currencyCode = CurrencyEnum.getCurrencyCode(request.getCurrencyCode());

        amountFormat = NumberFormat.getInstance();
        Currency currency = Currency.getInstance(currencyCode);
        amountFormat.setCurrency(currency);

        amountField.setAmountLabel(getString(R.string.mvisa_sdk_refund_amount));
        amountField.setCurrency(currencyCode);
        // The field is pre-filled with the full amount before minimum fraction digits are set, so
        // this text may lack trailing zeros.
        amountField.setText(amountFormat.format(refundAmount));

        // Apply theming to MVisaAmountField programmatically
        applyFieldTheme();

        // Set original amount with proper decimal formatting
        String originalAmountText;
        {
            Currency originalCurrency = Currency.getInstance(currencyCode);
            int fractionDigits = originalCurrency.getDefaultFractionDigits();
            // From here on amountFormat pads to the currency's digits: for USD (2 digits) 5
            // formats as "5.00", for JPY (0 digits) as "5".
            amountFormat.setMinimumFractionDigits(fractionDigits);

            // Build the original amount text with proper formatting
            StringBuilder amountBuilder = new StringBuilder();
            amountBuilder.append(currencyCode)
                    .append(decryptString("").intern())
                    .append(amountFormat.format(refundAmount));
            originalAmountText = amountBuilder.toString();

            TextView originalAmountTv = (TextView) findViewById(R.id.original_amount_tv);
            originalAmountTv.setText(originalAmountText);

        }

        StringBuilder refundTextBuilder = new StringBuilder();
        refundTextBuilder.append(decryptString("").intern()).append(originalAmountText);
        refundAmountText.setText(refundTextBuilder.toString());

        // Set total amount, padded by the currency's fraction digits
        int fractionDigits = Currency.getInstance(currencyCode).getDefaultFractionDigits();
        String totalAmountValue = decryptString("").intern();
        if (fractionDigits > 0) {
            for (int i = 0; i < fractionDigits; i++) totalAmountValue = totalAmountValue + decryptString("").intern();
        } else {
            totalAmountValue = decryptString("").intern();
        }

        StringBuilder totalAmountBuilder = new StringBuilder();
        // Appending the Currency object uses its toString, which is the ISO currency code.
        totalAmountBuilder.append(currency).append(decryptString("").intern()).append(totalAmountValue);
        totalAmountText.setText(totalAmountBuilder.toString());

        StringBuilder refundButtonTextBuilder = new StringBuilder();
        refundButtonTextBuilder.append(getString(R.string.mvisa_sdk_refund_payment)).append(decryptString("").intern()).append(originalAmountText);
        refundButton.setText(refundButtonTextBuilder.toString());
    }

    private void applyFieldTheme() {
        // Built from the application context only to read the text field status and cursor colors.
        MVisaConfig config = new MVisaConfig.
                Builder(getApplicationContext()).
                build();

        // Apply theme colors using the MVisaAmountField method
        amountField.setThemeColorAndCursorColor(
            config.getTextFieldStatusColor(),
            config.getTextFieldCursorColor()
        );
    }

    private void applyHeaderAndCardInfo() {
        // If a custom bitmap was stored and is non-null, use it.
        if (BitmapStore.loadBitmap(getApplicationContext()) != null) {
            Bitmap headerImage = BitmapStore.loadBitmap(getApplicationContext());
            BitmapDrawable drawableBackButton = new BitmapDrawable(getResources(), headerImage);

            headerBackButton.setImageDrawable(drawableBackButton);
        }

        TextView headerTitleTextView = (TextView) headerLayout.findViewById(R.id.headerTitle);

        // buttonColor, toolbarColor, accentColor, backgroundColor and textColor are not declared
        // here, so they come from the base class.
        headerTitleTextView.setTextColor(buttonColor);
        headerLayout.setBackgroundColor(toolbarColor);
        refundButton.setTextColor(accentColor);

        refundButton.setBackgroundColor(backgroundColor,
        textColor);

        lastFourText.setText(String.format(getString(R.string.mvisa_sdk_last_four_string), request.getLast4()));
        consumerNameText.setText(request.getCardHolderName());
        customerInitialsText.setText(MVisaUtil.getInitials(request.getCardHolderName()));
    }

    private void setupListeners() {
        headerBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back is ignored while a refund is running, matching onBackPressed.
                if (!refundInProgress) finish();
            }
        });

        amountField.setListener(this);
    }

	/**
	 * Takes a View so it can act as a click handler; the dialog message uses currentAmount as
	 * edited so far.
	 */
	public void refund(View view) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.confirm_refund)
                .setPositiveButton(R.string.mvisa_sdk_ok_string,new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // These three steps lock the screen before the callback runs, so repeated
                        // taps or back presses cannot start or leave a second refund.
                        refundButton.handleLoadingIndicator(true); //Start Loading Indicator
                        refundInProgress = true;
                        findViewById(R.id.refundView).setClickable(false);

                        //Create Immediate responses
                        RefundPaymentResponse response = new RefundPaymentResponse();
                        // For 1234.5 in a US locale this gives "1,234.50", then "1234.50" without
                        // grouping, and the decimal point is then replaced by decoded text.
                        String rawAmount = amountFormat.format(currentAmount)
                                .replace(String.valueOf(groupingSeparator), "")
                                .replace(String.valueOf(decimalSeparator), decodeText(-559331425, (short) -54, -1334227570, (byte) 0, -89).intern());

                        response.setRefundAmount(rawAmount);
                        // The response goes to the callback at once, in the dialog's click
                        // handler; the activity does not finish itself here.
                        CallbackHolder.getInstance().getRefundCallback().onSuccess(RefundPaymentActivity.this, response);
                    }
                }).setNegativeButton(R.string.mvisa_sdk_cancel,new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();

        // Not cancelable, so only the two buttons can close the dialog.
        dialog.setCancelable(false);

		final TextView messageView = new TextView(this);

		// Density converts dp to pixels: at 2.0 the padding is 48, 24, 70 and 40 pixels.
		float d = getApplicationContext().getResources().getDisplayMetrics().density;

		int left = (int) (24 * d);
		int top = (int) (12 * d);
		int right = (int) (35 * d);
		int bottom = (int) (20 * d);

		messageView.setPadding(left, top, right, bottom);

		StringBuilder message = new StringBuilder();
		// The format string receives the card holder name, the currency code and the formatted
		// current amount, in that order.
		message.append(String.format(getResources().getString(R.string.mvisa_sdk_alertbox_string1),
				request.getCardHolderName(),currencyCode,amountFormat.format(currentAmount)));

		messageView.setText(message.toString());

		messageView.setTextSize(18);

        dialog.setView(messageView);

        dialog.show();
    }

    @Override
    public void onBackPressed() {
        if(!refundInProgress) super.onBackPressed();
    }

	@Override
	public void onError(String error) {
		// Any field error disables refunding until a later valid entry enables it again.
		refundButton.setEnabled(false);
	}

	@Override
	public void onTextEntered(String enteredText) {

		// Empty or blank input resets the button label and disables it without touching
		// currentAmount.
		if(enteredText == null || enteredText.trim().isEmpty()) {
			refundButton.setText(getString(R.string.mvisa_sdk_refund_payment));
			refundButton.setEnabled(false);
			return;
		}

		// Remove any grouping separators before parsing to a Double
		String cleanedText = enteredText
				.replace(String.valueOf(groupingSeparator), "") // Remove grouping separators
				.replace(String.valueOf(decimalSeparator), decryptString("").intern());
		// Grouping is removed and the locale decimal separator replaced first, so "1,234.50"
		// parses as 1234.5 in a US locale.
		currentAmount = Double.parseDouble(cleanedText);

		StringBuilder refundAmountTextBuilder = new StringBuilder();
		refundAmountTextBuilder.append(decryptString("").intern())
			.append(currencyCode).append(decryptString("").intern())
			.append(enteredText);
		refundAmountText.setText(refundAmountTextBuilder.toString());

		StringBuilder totalAmountTextBuilder = new StringBuilder();
		totalAmountTextBuilder.append(currencyCode).append(decryptString("").intern())
			.append(amountFormat.format(refundAmount - currentAmount));
		totalAmountText.setText(totalAmountTextBuilder.toString());

		// An amount above the original marks the field as an error and blocks the refund.
		if(currentAmount > refundAmount) {
			amountField.setError();
			refundButton.setEnabled(false);
			refundButton.setText(getString(R.string.mvisa_sdk_refund_payment));
		}
		else if(currentAmount != 0) {
			StringBuilder refundButtonTextBuilder = new StringBuilder();
			refundButtonTextBuilder.append(getString(R.string.mvisa_sdk_refund_payment))
				.append(decryptString("").intern()).append(currencyCode)
				.append(decryptString("").intern()).append(amountFormat.format(currentAmount));
			String refundButtonText = refundButtonTextBuilder.toString();
			refundButton.setText(refundButtonText);
			refundButton.setEnabled(true);
		}
		else {
			refundButton.setEnabled(false);
			refundButton.setText(getString(R.string.mvisa_sdk_refund_payment));
		}
	}

    // Decodes an encoded string: permutes it with the key, then unmasks it against its first four chars
    private static String decryptString(String encrypted) {
        // A null input is passed on as a null array; the key permutation runs before the loop.
        char[] chars = encrypted != null ? encrypted.toCharArray() : null;
        char[] permutedChars = MaskPermuter.permuteByMask(decryptKey, chars);

        // The first four permuted chars act as a key: each later char is XORed with key char i % 4
        // and with (i - 4) * decryptKey, keeping the low 16 bits; at i = 4 the second term is
        // zero.
        for (int i = 4; i < permutedChars.length; i++) {
            permutedChars[i] = (char) (int) (
                    permutedChars[i]
                            ^ permutedChars[i % 4]
                            ^ (i - 4) * decryptKey);
        }
        // The four key chars are dropped, so the result is four chars shorter than the permuted
        // array.
        return new String(permutedChars, 4, permutedChars.length - 4);
    }

    private static int keyOffset = 88;
    private static int indexOffset = 559331425;
    private static int charOffset = 1334227616;
    /**
     * Table of step values that decodeText walks; indexes into it are shifted by indexOffset.
     */
    private static byte[] byteKeys = {-87};
    private static short[] shortKeys;

    // Decodes a string from the key tables; each char is derived from the previous one
    private static String decodeText(int index, short delta, int firstChar, byte mask, int length) {
        StringBuilder sb = new StringBuilder();

        // A count of exactly -1 means the length is not given by the argument and is read from the
        // table at index + indexOffset instead.
        int count = length + keyOffset;
        boolean lengthFromTable = count == -1;
        if (lengthFromTable) {
            if (byteKeys != null) {
                count = (byte) (byteKeys[indexOffset + index] + keyOffset);
            } else {
                count = (short) (shortKeys[indexOffset + index] + keyOffset);
            }
        }

        if (count > 0) {
            int decoded = 1;
            // position starts at the last step entry for this string and moves backward one entry
            // per decoded char.
            int position = index + count - 2 + indexOffset + (lengthFromTable ? 1 : 0);

            // The first char comes directly from firstChar plus charOffset; each later char adds
            // the next table step plus delta, XORed with mask, and wraps at 16 bits.
            char current = (char) (firstChar + charOffset);
            sb.append(current);

            // Exactly count chars are produced; a count of zero or less returns an empty string.
            while (decoded < count) {
                short step;
                if (byteKeys != null) {
                    step = (byte) (byteKeys[position--] + delta);
                } else {
                    step = (short) (shortKeys[position--] + delta);
                }
                current += step ^ mask;
                sb.append(current);
                decoded++;
            }
        }
        return sb.toString();
    }

}
