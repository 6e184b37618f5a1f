/*
 * Checks the fields of a parsed QR payment code and collects every problem as a ValidationError
 * instead of throwing. Each public validate method takes one field or sub-template map, tests it,
 * and reports failures through addError, so callers can run many checks in a row and then read
 * getErrors once. Shared state is the per-instance error list and hasErrors flag, plus static keys
 * that decodeString uses to produce the comparison strings and regular expressions. validateCrc
 * recomputes a table-driven CRC-16 over the payload and compares it with the hexadecimal checksum
 * given.
 */
package com.pelvinex.mvisa.parser;

import com.c.cipher.CharMixer;
import com.pelvinex.mvisa.CurrencyEnum;
import com.pelvinex.mvisa.QRCodeTag;
import com.pelvinex.mvisa.ValidationError;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Abstract, so a subclass is instantiated; each instance owns its own error list, and since
 * nothing here clears it, errors pile up across every call on that instance.
 */
public abstract class QrSubTagValidator {

	// Keys used by decodeString
	private static long longKey;
	private static int intKey;
	private static char charKey;

	/**
	 * Two-letter codes from Locale.getISOCountries; List.contains is case-sensitive, so "us" is
	 * rejected while "US" is accepted.
	 */
	private final List<String> isoCountries = Arrays.asList(Locale.getISOCountries());

	/**
	 * Limit used by validateAdditionalData for the bill, reference, mobile, store, loyalty,
	 * consumer, terminal and purpose sub-tags.
	 */
	private static int maxLength = 25;
	/**
	 * Used as an upper bound, not a lower one: validateAdditionalData passes it to hasMaxLength
	 * for the merchant tax id.
	 */
	private static int minLength = 20;

	static {
		// Runs once when the class loads, so the keys are set before any decodeString call made by
		// an instance method.
		initKeys();
	}

	public QrSubTagValidator() {
		errors = new ArrayList<ValidationError>();
	}

	public boolean validateCardNumber(String cardNumber) {
		boolean valid = true;
		String strippedCardNumber = null;

		if (cardNumber != null) {
			// Characters matching the decoded pattern are removed before any check, so the prefix,
			// length and digit checks all see the reduced string.
			cardNumber = cardNumber.replaceAll(decodeString("", (char) 7273, "\0\0\0\0", -210945250, "").intern(), "");
			strippedCardNumber = TagHelper.maskMiddle(cardNumber);
		}

		// A missing card number counts as valid and records no error.
		if (cardNumber == null) {
			return true;
		}

		// 1. Check if starts with '4'
		if (!cardNumber.isEmpty() && cardNumber.charAt(0) != '4') {
			addError(ValidationError.INVALID_CARD_PREFIX);
			valid = false;
		}

		// 2. Check length
		if (cardNumber.trim().length() < 8 || cardNumber.length() > 16) {
			addError(ValidationError.INVALID_CARD_LENGTH);
			valid = false;
		}

		// 3. Check numeric only
		try {
			// Sixteen digits always fit in a long, so a failure here comes from non-digit content
			// rather than size.
			Long.parseLong(cardNumber);
		} catch (NumberFormatException e) {
			addError(ValidationError.INVALID_CARD_DIGITS);
			e.printStackTrace();
			valid = false;
		}

		// 4. Checksum
		if (strippedCardNumber == null || !TagHelper.isValidLuhn(strippedCardNumber)) {
			addError(ValidationError.INVALID_CARD_CHECKSUM);
			return false;
		}

		return valid;
	}

	public void validateMerchantName(String name) {
		if (name == null) {
			addError(ValidationError.MERCHANT_NAME_MISSING);
		} else if (name.length() > 25 || name.trim().isEmpty()) {
			addError(ValidationError.MERCHANT_NAME_TOO_LONG);
		}
		
	}

	public void validateMerchantCategoryCode(String mcc) {
		if (mcc == null) {
			addError(ValidationError.MCC_MISSING);
		} else {
			try {
				Integer.parseInt(mcc);
				// A value that parses but has the wrong length, such as "123", also gets
				// MCC_INVALID.
				if (mcc.length() != 4) {
					addError(ValidationError.MCC_INVALID);
				}
			} catch (NumberFormatException e) {
				addError(ValidationError.MCC_INVALID);
				e.printStackTrace();
			}
		}

	}
	
	public void validateNotBlankMax15(String paramType) {
		if (paramType == null) {
			addError(ValidationError.NULL_VALUE);
		} else if (paramType.length() > 15 || paramType.trim().isEmpty()) {
			addError(ValidationError.TOO_LONG_15);
		}

	}

	public void validateCountryCode(String countryCode) {
		if (countryCode == null) {
			addError(ValidationError.COUNTRY_MISSING);
		} else if (!isoCountries.contains(countryCode)) {
			addError(ValidationError.COUNTRY_INVALID);
		}

	}

	public void validateCurrencyCode(String currencyCodeString) {
		if (currencyCodeString == null) {
			addError(ValidationError.CURRENCY_MISSING);
		} else {
			try {

				Object currencyCode = CurrencyEnum.getCurrencyCode(currencyCodeString);
				// Any null result from the currency lookup counts as an unknown code; a
				// NumberFormatException from it gets the same error.
				if (currencyCode == null) {
					addError(ValidationError.CURRENCY_INVALID);
				}
			} catch (NumberFormatException e) {
				addError(ValidationError.CURRENCY_INVALID);
				e.printStackTrace();
			}
		}

	}

	public void validateAmount(String amount) {

		if (amount == null) {
			return;
		}

		if (amount.isEmpty()) {
			addError(ValidationError.AMOUNT_EMPTY);
			return;
		}

		// Together with the next check this allows 13 characters only when a decimal point is
		// present: "1234567890123" fails the second check but not this one, and addError keeps
		// AMOUNT_TOO_LONG only once if both fire.
		if (amount.length() > 13) {
			addError(ValidationError.AMOUNT_TOO_LONG);
		}

		// Without a decimal point at most 12 characters are allowed
		if (amount.indexOf('.') == -1 && amount.length() > 12) {
			addError(ValidationError.AMOUNT_TOO_LONG);
		}

		// Check if number and > 0
		try {
			double amt = Double.parseDouble(amount.trim());
			// Zero and negative values are rejected, for example "0.00".
			if (amt <= 0) {
				addError(ValidationError.AMOUNT_INVALID);
			}
		} catch (NumberFormatException e) {
			addError(ValidationError.AMOUNT_INVALID);
		}

		// Check the format
		if (!amount.matches(decodeString("", (char) 8513, "\0\0\0\0", 0, "").intern())) {
			addError(ValidationError.AMOUNT_INVALID);
		}

	}

	public void validateInitiationMethod(String initiationMethod) {
		if (initiationMethod != null) {
			// Valid only when the value equals one of three decoded constants; a null method is
			// accepted.
			if (!initiationMethod.equals(decodeString("", (char) 25614, "\0\0\0\0", 0, "").intern()) && !initiationMethod.equals(decodeString("", (char) 57615, "\0\0\0\0", 0, "").intern()) && !initiationMethod.equals(decodeString("", (char) 10883, "\0\0\0\0", 0, "").intern())) {
				addError(ValidationError.INITIATION_METHOD_INVALID);
			}
		}

	}

	public void validateFeeFields(String tipInd, String fixedFee, String percentageFee) {
		// The decoded constant here comes from the same arguments as one of the accepted
		// initiation-method values; with that indicator any fixed or percentage fee is an error.
		if (tipInd != null && tipInd.equals(decodeString("", (char) 25614, "\0\0\0\0", 0, "").intern())) {
			if (fixedFee != null) {
				// Within this class only validateFeeFields sets hasErrors; every other method
				// reports through the error list alone.
				this.hasErrors = true;
				addError(ValidationError.FEE_INVALID);
			}
			if (percentageFee != null) {
				this.hasErrors = true;
				addError(ValidationError.FEE_INVALID);
			}
		}
	}

	public void validateNotEmpty(String subTagValue) {
		if (subTagValue != null && subTagValue.isEmpty()) {
			addError(ValidationError.NOT_EMPTY_REQUIRED);
		}
	}

	public void validateTipFields(String tipInd, String fixedFee, String percentageFee) {

		// Without a tip indicator neither fee may be present; the first one found ends the check.
		if (tipInd == null) {
			if (fixedFee != null) {
				addError(ValidationError.TIP_INVALID);
				return;
			}
			if (percentageFee != null) {
				addError(ValidationError.TIP_INVALID);
				return;
			}
		}

		if (tipInd != null) {
			// Each indicator value forbids the fee that does not belong to it: this one forbids a
			// percentage fee, the next forbids a fixed fee.
			if (tipInd.equals(decodeString("", (char) 57615, "\0\0\0\0", 0, "").intern())) {
				if (percentageFee != null) {
					addError(ValidationError.TIP_INVALID);
					return;
				}

			}
			if (tipInd.equals(decodeString("", (char) 10883, "\0\0\0\0", 0, "").intern())) {
				if (fixedFee != null) {
					addError(ValidationError.TIP_INVALID);
				}

			}
		}

	}

	public void validateMaxLength13(String amount) {

		if (amount == null) {
			return;
		}

		// An empty value is reported as TOO_LONG_13, just like one longer than 13 characters; null
		// is skipped.
		if (!amount.isEmpty() && amount.length() <= 13) {
			return;
		}

		addError(ValidationError.TOO_LONG_13);
	}

	public void validateTipAmount(String tipIndicator, String feeAmount) {
		if (tipIndicator != null && tipIndicator.equals(decodeString("", (char) 57615, "\0\0\0\0", 0, "").intern())) {
			try {
				// Under this indicator a missing fee is an error, an empty fee passes, and a
				// numeric fee must be above zero; "abc" lands in the catch.
				if (feeAmount == null || !feeAmount.isEmpty() && Double.parseDouble(feeAmount) <= 0) {
					addError(ValidationError.INVALID_VALUE);
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
				addError(ValidationError.INVALID_VALUE);
			}

		}
	}

	public void validateFormat(String feeAmount) {
		// The regex is produced before the null check, so it is built even when the value is
		// skipped.
		String regex = decodeString("", (char) 54824, "\0\0\0\0", 962046563, "").intern();
		if (feeAmount == null || feeAmount.isEmpty()) {
			return;
		}
		if (!feeAmount.matches(regex)) {
			addError(ValidationError.INVALID_VALUE);
		}
	}

	public void validateEmptyFlag(String feePercentage) {
		if (feePercentage != null && feePercentage.isEmpty()) {
			addError(ValidationError.BLANK_FIELD);
		}
	}

	public void validateShortLength(String feePercentage) {
		if (feePercentage != null) {
			int len = feePercentage.length();
			// Allows lengths 1 to 5, so "12.34" passes and "123.45" fails; null is skipped.
			if (len < 1 || len > 5) {
				addError(ValidationError.SHORT_LENGTH);
			}
		}
	}

	public void validateConvenienceFee(String tipIndicator, String feePercentage) {

		if (tipIndicator != null && tipIndicator.equals(decodeString("", (char) 10883, "\0\0\0\0", 0, "").intern())) {
			try {
				// The bounds are inclusive: "0.01" and "99.99" pass, "100" and "0.005" fail, and a
				// missing percentage is an error under this indicator.
				if (feePercentage == null || Double.parseDouble(feePercentage) < 0.01 || Double.parseDouble(feePercentage) > 99.99) {
					addError(ValidationError.INVALID_FORMAT);
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
				addError(ValidationError.INVALID_FORMAT);
			}

		}
	}

	public void validatePattern(String feePercentage) {
		// Built from the same arguments as the amount format check in validateAmount.
		String pattern = decodeString("", (char) 8513, "\0\0\0\0", 0, "").intern();

		if (feePercentage != null && feePercentage.matches(pattern)) {

		} else {
			// Null and empty values are never flagged here; only a non-empty value that misses the
			// pattern is.
			if (feePercentage != null && !feePercentage.isEmpty()) {
				addError(ValidationError.INVALID_FORMAT);
			}

		}
	}

	public void validateEmptyFlagCheck(String feeAmount) {

		if (feeAmount != null && feeAmount.isEmpty()) {
			addError(ValidationError.FIELD_EMPTY);
		}
	}

	public void validateMerchantAccountInfo(Map<String, Object> merchantAccountInfo) {

		// Looks at keys formed from a decoded prefix plus each number 26 to 51; a present entry
		// must be a Map, or the cast throws, and its decoded sub-key must be non-null.
		for (int i = 26; i <= 51; ++i) {
			if (merchantAccountInfo.get(decodeString("", (char) 32889, "\0\0\0\0", -288581958, "").intern() + i) != null && ((Map<?, ?>) merchantAccountInfo.get(decodeString("", (char) 32889, "\0\0\0\0", -288581958, "").intern() + i)).get(decodeString("", (char) 34049, "\0\0\0\0", 0, "").intern()) == null) {
				// The single error code is recorded once no matter how many of the 26 entries
				// fail.
				if (!getErrors().contains(ValidationError.MERCHANT_ACCOUNT_INVALID)) {
					addError(ValidationError.MERCHANT_ACCOUNT_INVALID);
				}
			}
		}

	}

	public void validateLanguageFields(HashMap<String, Object> languageTemplate) {

		if (languageTemplate != null) {
			if (TagHelper.getTagValue(languageTemplate, QRCodeTag.SubTag.LANGUAGE_PREFERENCE) == null) {
				addError(ValidationError.LANGUAGE_MISSING);
			} else if (((String) TagHelper.getTagValue(languageTemplate, QRCodeTag.SubTag.LANGUAGE_PREFERENCE)).length() != 2) {
				addError(ValidationError.LANGUAGE_CODE_INVALID);
			}
			if (TagHelper.getTagValue(languageTemplate, QRCodeTag.SubTag.MERCHANT_NAME_ALTERNATE_LANGUAGE) == null) {
				addError(ValidationError.ALT_NAME_MISSING);
			} else if (((String) TagHelper.getTagValue(languageTemplate, QRCodeTag.SubTag.MERCHANT_NAME_ALTERNATE_LANGUAGE)).length() > 25) {
				addError(ValidationError.ALT_NAME_TOO_LONG);
			}
		}

	}

	public void validateMaxLength10(String Billnumber) {
		if (Billnumber != null) {
			// Empty values and values over 10 characters share the TOO_LONG_10 code.
			if (Billnumber.isEmpty() || Billnumber.length() > 10) {
				addError(ValidationError.TOO_LONG_10);
			}
		}

	}

	public void validateTwoDigitCode(String code) {
		try {
			// A null code makes parseInt throw NumberFormatException, so null is reported as
			// TWO_DIGIT_MISSING.
			Integer.parseInt(code);
			if (code == null || code.length() != 2) {
				addError(ValidationError.TWO_DIGIT_INVALID);
			}

		} catch (NumberFormatException e) {
			addError(ValidationError.TWO_DIGIT_MISSING);
		}

		// A code that parses and has two digits is still flagged when it differs from the decoded
		// constant; "3" gets both TWO_DIGIT_INVALID and TWO_DIGIT_MISSING.
		if (code != null && !code.equals(decodeString("", (char) 25614, "\0\0\0\0", 0, "").intern())) {
			addError(ValidationError.TWO_DIGIT_MISSING);
		}

	}

	public void buildTagString(HashMap<String, Object> mpi) {
		String tlvString = "";
		if (mpi != null) {

			try {
				// Several SubTag constants can share a tagCode; only the first in declaration
				// order is written, so each code appears once.
				HashSet<Object> visitedTagCodes = new HashSet<>();
				for (QRCodeTag.SubTag child : QRCodeTag.SubTag.values()) {
					if (!visitedTagCodes.contains(child.tagCode)) {
						visitedTagCodes.add(child.tagCode);
						String tagValue = (String) TagHelper.getTagValue(mpi, child);
						if (tagValue != null) {
							// Compute length of the value and append string
							tlvString += child.tagCode + TagHelper.zeroPad(tagValue.length()) + tagValue;
						}
					}

				}
				// The built string is only measured against the 99-character limit and then
				// dropped; any exception, such as a non-String value, is reported as
				// TAG_BUILD_FAILED.
				if (tlvString.length() > 99) {
					addError(ValidationError.TAG_LIMIT_EXCEEDED);
				}
			} catch (Exception e) {
				addError(ValidationError.TAG_BUILD_FAILED);
				e.printStackTrace();
			}
		}
	}

	public void validateAdditionalData(HashMap<String, Object> additionalDataTemplate) {
		if (additionalDataTemplate != null) {
			if (TagHelper.getTagValue(additionalDataTemplate, QRCodeTag.SubTag.BILL_ID) != null && ! hasMaxLength((String)TagHelper.getTagValue(additionalDataTemplate, QRCodeTag.SubTag.BILL_ID), maxLength )) {
				addError(ValidationError.INVALID_SUBTAG_VALUE);
			}
			if (TagHelper.getTagValue(additionalDataTemplate, QRCodeTag.SubTag.REFERENCE_ID) != null && ! hasMaxLength((String)TagHelper.getTagValue(additionalDataTemplate, QRCodeTag.SubTag.REFERENCE_ID), maxLength )) {
				addError(ValidationError.INVALID_SUBTAG_VALUE);
			}
			if (TagHelper.getTagValue(additionalDataTemplate, QRCodeTag.SubTag.MOBILE_NUMBER) != null && ! hasMaxLength((String)TagHelper.getTagValue(additionalDataTemplate, QRCodeTag.SubTag.MOBILE_NUMBER), maxLength )) {
				addError(ValidationError.INVALID_SUBTAG_VALUE);
			}
			if (TagHelper.getTagValue(additionalDataTemplate, QRCodeTag.SubTag.STORE_ID) != null && ! hasMaxLength((String)TagHelper.getTagValue(additionalDataTemplate, QRCodeTag.SubTag.STORE_ID), maxLength )) {
				addError(ValidationError.INVALID_SUBTAG_VALUE);
			}
			if (TagHelper.getTagValue(additionalDataTemplate, QRCodeTag.SubTag.LOYALTY_NUMBER) != null && ! hasMaxLength((String)TagHelper.getTagValue(additionalDataTemplate, QRCodeTag.SubTag.LOYALTY_NUMBER), maxLength )) {
				addError(ValidationError.INVALID_SUBTAG_VALUE);
			}
			if (TagHelper.getTagValue(additionalDataTemplate, QRCodeTag.SubTag.CONSUMER_ID) != null && ! hasMaxLength((String)TagHelper.getTagValue(additionalDataTemplate, QRCodeTag.SubTag.CONSUMER_ID), maxLength )) {
				addError(ValidationError.INVALID_SUBTAG_VALUE);
			}
			if (TagHelper.getTagValue(additionalDataTemplate, QRCodeTag.SubTag.TERMINAL_ID) != null && ! hasMaxLength((String)TagHelper.getTagValue(additionalDataTemplate, QRCodeTag.SubTag.TERMINAL_ID), maxLength )) {
				addError(ValidationError.INVALID_SUBTAG_VALUE);
			}
			if (TagHelper.getTagValue(additionalDataTemplate, QRCodeTag.SubTag.PURPOSE) != null && ! hasMaxLength((String)TagHelper.getTagValue(additionalDataTemplate, QRCodeTag.SubTag.PURPOSE), maxLength )) {
				addError(ValidationError.INVALID_SUBTAG_VALUE);
			}
		 
			// The tax id may have at most 20 characters.
			if (TagHelper.getTagValue(additionalDataTemplate, QRCodeTag.SubTag.MERCHANT_TAX_ID) != null && ! hasMaxLength((String)TagHelper.getTagValue(additionalDataTemplate, QRCodeTag.SubTag.MERCHANT_TAX_ID), minLength )) {
				addError(ValidationError.MERCHANT_TAX_ID_INVALID);
			}
			 // The channel must be exactly three characters long.
			 if (TagHelper.getTagValue(additionalDataTemplate, QRCodeTag.SubTag.MERCHANT_CHANNEL) != null && ! isValidChannelLength((String)TagHelper.getTagValue(additionalDataTemplate, QRCodeTag.SubTag.MERCHANT_CHANNEL) )) {
				addError(ValidationError.MERCHANT_CHANNEL_INVALID);
			}
			
			String requestDataStr = (String)TagHelper.getTagValue(additionalDataTemplate, QRCodeTag.SubTag.ADDITIONAL_CONSUMER_DATA_REQUEST);
			if (requestDataStr != null && ! requestDataStr.isEmpty())
			{
				// Strings longer than three characters fail at once, because each of the three
				// letters may appear only once.
				if (requestDataStr.length() <= 3)
				{
					// Each of 'A', 'M' and 'E' may appear at most once
					List<Character> requestCharMatrix = new ArrayList<>(3);
					requestCharMatrix.add('A');
					requestCharMatrix.add('M');
					requestCharMatrix.add('E');
					for (int i=0; i < requestDataStr.length(); ++i)
					{
						if (! requestCharMatrix.contains(requestDataStr.charAt(i) ) )
						{
							addError(ValidationError.ADDITIONAL_DATA_INVALID);
							break;
						}
						// Removing the matched letter makes a repeat fail: for "AMA" the second
						// 'A' is no longer in the list, so the loop records an error and stops.
						requestCharMatrix.remove(Character.valueOf(requestDataStr.charAt(i)));
					}
				}
				else
				{
					addError(ValidationError.ADDITIONAL_DATA_INVALID);
				}
			}
		}

	}

	public void validateCrc(String qrString, String crc4) {

		try {
			// The checksum covers everything before the final crc4.length() characters; getBytes
			// uses the platform default charset.
			String dataToHash = qrString.substring(0, qrString.length() - crc4.length());
			int computed = this.computeCrc16(dataToHash.getBytes(), 0x1021, 0xFFFF);
			// The checksum is read as hexadecimal, so "A1B2" becomes 41394; a null or short input,
			// or non-hex text, throws and is caught below as CRC_INVALID.
			int expected = Integer.parseInt(crc4, 16);

			if (computed != expected) {
				addError(ValidationError.CRC_INVALID);
			}

		} catch (Exception e) {
			addError(ValidationError.CRC_INVALID);
		}

	}

	/**
	 * Table-driven, most-significant-bit-first CRC-16; called with polynomial 0x1021 and initial
	 * value 0xFFFF, the CRC-16/CCITT-FALSE parameters.
	 */
	private int computeCrc16(byte[] bytes, int polynomial, int initialValue) {
		// The 256-entry table is rebuilt on every call.
		short[] table = buildCrcTable(polynomial);
		int crc = initialValue;
		for (int i = 0; i < bytes.length; i++) {
			// Shift binds tighter than & and ^, so this is (crc >> 8) ^ (bytes[i] & 0xff); crc
			// never exceeds 16 bits, which keeps the index in 0..255.
			int indexInBytes = (crc >> 8 ^ 0xff & bytes[i]);
			int lookupCRC = table[indexInBytes];
			// Masking undoes the sign extension of the short, so table entries with the top bit
			// set stay positive.
			lookupCRC = 0xFFFF & lookupCRC;
			int oncrc = crc << 8;
			int andcrc = 0xFF00 & oncrc;
			crc = andcrc ^ lookupCRC;
		}
		crc = 0xFFFF & crc;
		return crc;
	}

	private short[] buildCrcTable(int polynomial) {
		short[] table = new short[256];
		for (int i = 0; i < 256; i++) {
			// Each byte value is processed as the high byte of a 16-bit register through eight
			// shift-and-XOR steps.
			int temp = i << 8;
			for (int j = 0; j < 8; j++) {
				if ((temp & 0x8000) != 0) {
					temp = temp << 1 ^ polynomial;
				} else {
					temp = temp << 1;
				}
			}
			// temp can grow past 16 bits as it shifts, and the cast to short keeps only its low 16
			// bits.
			table[i] = (short) temp;
		}
		return table;
	}

	public boolean hasErrors = false;
	public List<ValidationError> errors = null;

	private void addError(ValidationError error) {
		// Duplicates are dropped, so each ValidationError appears at most once, in the order it
		// was first reported.
		if (!errors.contains(error)) {
			errors.add(error);
		}
	}

	public List<ValidationError> getErrors() {
		return errors;
	}

	// Utilities

	private boolean hasMaxLength(String value, int maxLength) {
		if (value == null) {
			return false;
		}

		// Lengths up to and including the limit pass; null fails, though every caller checks for
		// null first.
		if (value.length() > maxLength) {
			return false;
		}

		return true;
	}

	private boolean isValidChannelLength(String value) {
		boolean ok = false;

		if (value != null) {
			if (value.length() == 3) {
				ok = true;
			}
		}

		return ok;
	}

	// Decodes an obfuscated string constant
	private static String decodeString(String buffer, char ptr, String vault, int offset, String chamber) {
        // The names are crossed on purpose: chamber feeds vaultParts and vault feeds chamberParts.
        char[] vaultParts = chamber != null ? chamber.toCharArray() : null;         // split chamber into separate character array
        char[] chamberParts = vault != null ? vault.toCharArray() : null;         // split vault into separate character array

        // The arrays are cloned so the per-character mixing never changes the caller's strings.
        vaultParts = vaultParts.clone();
        chamberParts = chamberParts.clone();

        vaultParts[0] ^= ptr;
        chamberParts[2] += offset;

        int length = buffer.length();
        char[] decoded = new char[length];
        for (int i = 0; i < length; i++) {
            // CharMixer updates both arrays before each character, so the key used for position i
            // depends on every earlier step.
            CharMixer.mixStep(vaultParts, chamberParts, i);

            // Each output character XORs the input with one of four rotating key slots and with
            // all three static keys.
            decoded[i] = (char) (buffer.charAt(i) ^ vaultParts[(i + 3) % 4] ^ longKey ^ intKey ^ charKey);
        }
        return new String(decoded);
    }

	/**
	 * Package-private, so other classes in this package can reset the keys that every later
	 * decodeString result depends on.
	 */
	static void initKeys() {
		intKey = 0;
		charKey = '\u4672';
		longKey = 0L;
	}

}
