/*
 * Static helpers for tag maps and strings: lookup and removal of entries keyed by a tag's code or
 * name, a Luhn checksum test, zero insertion after a string's sixth character, and a prefix for
 * small numbers. getTagValue and removeTag accept a raw String key, a QRCodeTag or a
 * QRCodeTag.SubTag. zeroPad takes its prefix from decodeString, which rebuilds text from the
 * static offsets and encoded table. Most methods also rewrite the shared static counters as they
 * run.
 */
package com.pelvinex.mvisa.parser;

import com.pelvinex.mvisa.QRCodeTag;

import java.util.HashMap;

public class TagHelper {

	private static int counterEven;
	/**
	 * byteOffset, charBase and indexBase are the offsets decodeString adds to its length, first
	 * character and table index; encodedShorts is read only while encodedBytes is null.
	 */
	private static int byteOffset = 73;
	private static int charBase = 560081800;
	private static short[] encodedShorts;
	private static int indexBase = -1681530986;
	private static int counterOdd = 1;
	private static byte[] encodedBytes = { -72 };

	// Inserts zeros after the first six characters; returns null for null input or up to six characters
	public static String maskMiddle(String data) {
		String maskedData = null;
		if (data != null) {
			int step = counterEven + 63;
			counterOdd = step % 128;
			int parity = step % 2;
			if (data.length() > 6) {
				// The pad brings lengths 7 to 16 up to 16: a 10-character input gets 16 - 10 = 6
				// zeros. Above 16 the count is negative, zeros adds nothing, and the input comes
				// back unchanged.
				int maskCount = 9 - (data.length() - 7);
				// For "1234567890" the result is "123456" + "000000" + "7890", sixteen characters
				// in all.
				maskedData = data.substring(0, 6) + zeros(maskCount)
						+ data.substring(6);
				step = counterOdd + 5;
				counterEven = step % 128;
				parity = step % 2;
			}
		}
		return maskedData;
	}

	private static String zeros(int count) {
		int step = counterEven + 111;
		counterOdd = step % 128;
		String padded = ""; 
		for (int i = 0; i < count; i++) {
			padded = padded + "0";
		}
		step = counterOdd + 53;
		counterEven = step % 128;
		if (step % 2 == 0) {
			return padded;
		}
		try {
			int quotient = 26 / 0;
			return padded;
		} catch (Throwable throwable) {
			throw throwable;
		}
	}

	/**
	 * Walks leftwards two digits at a time, adding each digit undoubled and the one to its left
	 * doubled, with a doubled value over 9 reduced to its digit sum (7 gives 14, counted as 5).
	 * For "18": 8, plus 1 doubled to 2, sums to 10, so the result is true. An empty string is
	 * valid; null throws at length().
	 */
	public static boolean isValidLuhn(String number) {
		int step = counterOdd + 47;
		counterEven = step % 128;
		int parity = step % 2;
		boolean isValid = true;
		int index = number.length() - 1;
		int sum = 0;
		for (; index > 0; index--) {
			int total = sum + Character.getNumericValue(number.charAt(index));
			index--;
			int num = Character.getNumericValue(number.charAt(index)) * 2;
			if (num > 9) {
				step = counterEven + 97;
				counterOdd = step % 128;
				parity = step % 2;
				num = num / 10 + num % 10;
			}
			sum = total + num;
		}
		// index stops at 0 only for odd lengths, where the leftmost digit was never visited and is
		// added undoubled; even lengths end at -1.
		if ((index == 0 ? sum + Character.getNumericValue(number.charAt(0)) : sum) % 10 != 0) {
			step = counterOdd + 39;
			counterEven = step % 128;
			parity = step % 2;
			isValid = false;
		}
		return isValid;
	}

	/**
	 * A String tag is used directly as the key. A QRCodeTag or SubTag is looked up by tagCode, and
	 * by tagName only when no code key exists. Other types, or a tag absent under both keys, give
	 * null, as does a caught exception.
	 */
	public static Object getTagValue(HashMap<String, Object> tagMap, Object tag) {
		Object value = null;
		try {
			if (tag instanceof String) {
				int step = counterOdd + 33;
				counterEven = step % 128;
				int parity = step % 2;
				if (tagMap.containsKey(tag)) {
					value = tagMap.get(tag);
					step = counterOdd + 25;
					counterEven = step % 128;
					parity = step % 2;
					return value;
				}
			}
			if (tag instanceof QRCodeTag
					&& tagMap.containsKey(((QRCodeTag) tag).tagCode)) {
				int step = counterOdd + 59;
				counterEven = step % 128;
				value = tagMap.get(((QRCodeTag) tag).tagCode);
			} else if (tag instanceof QRCodeTag
					&& tagMap.containsKey(((QRCodeTag) tag).tagName)) {
				value = tagMap.get(((QRCodeTag) tag).tagName);
			} else if (tag instanceof QRCodeTag.SubTag) {
				int step = counterOdd + 21;
				counterEven = step % 128;
				int parity = step % 2;
				boolean hasCode;
				if (parity == 0) {
					hasCode = tagMap.containsKey(((QRCodeTag.SubTag) tag).tagCode);
				} else {
					hasCode = tagMap.containsKey(((QRCodeTag.SubTag) tag).tagCode);
					// Dereferences null on purpose; the exception is logged below
					((TagHelper) null).baseHashCode();
				}
				if (hasCode) {
					value = tagMap.get(((QRCodeTag.SubTag) tag).tagCode);
				} else if (tagMap.containsKey(((QRCodeTag.SubTag) tag).tagName)) {
					value = tagMap.get(((QRCodeTag.SubTag) tag).tagName);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * Unlike getTagValue, which stops at the first key form found, this removes every matching
	 * form, so a map holding both a tag's code and name entries loses both.
	 */
	public static void removeTag(HashMap<String, Object> tagMap, Object tag) {
		int step = counterOdd + 91;
		counterEven = step % 128;
		int parity = step % 2;
		if (tag instanceof String) {
			if (tagMap.containsKey(tag)) {
				tagMap.remove(tag);
			}
		}
		boolean isTagType = tag instanceof QRCodeTag;
		if (isTagType
				&& tagMap.containsKey(((QRCodeTag) tag).tagCode)) {
			step = counterEven + 57;
			counterOdd = step % 128;
			parity = step % 2;
			tagMap.remove(((QRCodeTag) tag).tagCode);
		}
		if (isTagType
				&& tagMap.containsKey(((QRCodeTag) tag).tagName)) {
			tagMap.remove(((QRCodeTag) tag).tagName);
		}
		isTagType = tag instanceof QRCodeTag.SubTag;
		if (isTagType
				&& tagMap.containsKey(((QRCodeTag.SubTag) tag).tagCode)) {
			tagMap.remove(((QRCodeTag.SubTag) tag).tagCode);
		}
		if (isTagType
				&& tagMap.containsKey(((QRCodeTag.SubTag) tag).tagName)) {
			tagMap.remove(((QRCodeTag.SubTag) tag).tagName);
		}
	}

	/**
	 * Numbers below 10, negatives included, get the interned prefix from decodeString; 10 and
	 * above get none, so 42 gives "42".
	 */
	public static String zeroPad(int number) {
		StringBuilder result = new StringBuilder();
		String prefix;
		if (number < 10) {
			prefix = decodeString(1681530986, (short) 0, -560081752, (byte) -71, -74)
					.intern();
			int step = counterEven + 21;
			counterOdd = step % 128;
		} else {
			prefix = "";
		}
		String key = result.append(prefix).append(number).toString();
		int step = counterOdd + 41;
		counterEven = step % 128;
		if (step % 2 == 0) {
			return key;
		}
		try {
			int quotient = 46 / 0;
			return key;
		} catch (Throwable throwable) {
			throw throwable;
		}
	}

	// Rebuilds an encoded string from the static byte (or short) table
	private static String decodeString(int index, short shift,
			int firstChar, byte mask, int length) {
		StringBuilder decodedStr = new StringBuilder();
		int offset = byteOffset;
		// Only a sum of exactly -1 switches to reading the length from the table entry at
		// indexBase + index.
		int charCount = length + offset;
		boolean lengthFromTable = charCount == -1;
		if (lengthFromTable) {
			int step = counterOdd + 19;
			counterEven = step % 128;
			int parity = step % 2;
			byte[] bytes = encodedBytes;
			if (bytes != null) {
				step = counterOdd + 91;
				counterEven = step % 128;
				parity = step % 2;
				charCount = (byte) (bytes[indexBase + index] + offset);
			} else {
				charCount = (short) (encodedShorts[indexBase + index] + offset);
			}
		}
		if (charCount > 0) {
			// Reading starts here, one entry further when the length came from the table, and
			// moves down one entry per character.
			int position = index + charCount - 2 + indexBase + (lengthFromTable ? 1 : 0);
			char current = (char) (firstChar + charBase);
			decodedStr.append(current);
			for (int i = 1; i < charCount; i++) {
				byte[] bytes = encodedBytes;
				int nextPosition;
				short delta;
				if (bytes == null) {
					short[] shorts = encodedShorts;
					nextPosition = position - 1;
					delta = (short) (shorts[position] + shift);
				} else {
					nextPosition = position - 1;
					delta = (byte) (bytes[position] + shift);
				}
				// Each character is the previous one plus the XOR of (table entry + shift) with
				// mask; char arithmetic wraps at 16 bits.
				current += delta ^ mask;
				position = nextPosition;
				decodedStr.append(current);
			}
		}

		return decodedStr.toString();
	}

	private int baseHashCode() {
		return super.hashCode();
	}

}
