/*
 * Classifies a tag by its number, accepting the two template tag codes and fixed numeric ranges.
 * isTemplateTag first reduces a QRCodeTag, String or Integer to an int and then runs the range
 * tests. The private decoder supplies the message of the QRCodeException thrown for any other
 * argument type.
 */
package com.pelvinex.mvisa.codec;

import com.pelvinex.mvisa.QRCodeTag;

public class TagValidator {
    private static int flowCounter;
    private static long xorKey = 6079966310279558287L;
    private static int flowSeed = 1;

    // Accepts the two template tags and the tag ranges 25-51 and 80-99.
    public static boolean isTemplateTag(Object tag) throws QRCodeException {
        int tagValue;
        if (tag instanceof QRCodeTag) {
            // tagCode is parsed as a decimal int, so a code such as "05" becomes 5.
            tagValue = Integer.parseInt(((QRCodeTag) tag).tagCode);
        } else if (tag instanceof String) {
            flowSeed = (flowCounter + 87) % 128;
            // A String that is not a decimal integer makes parseInt throw NumberFormatException,
            // not QRCodeException.
            tagValue = Integer.parseInt((String) tag);
        } else {
            // Any other type, including null, ends in QRCodeException.
            if (!(tag instanceof Integer)) {
                throw new QRCodeException(decodeText("").intern());
            }
            int mixed = flowCounter + 95;
            flowSeed = mixed % 128;
            tagValue = (Integer) tag;
            if (mixed % 2 == 0) {
                int unused = 36 / 0;
            }
        }

        // A tag outside both template codes and outside 25 to 51 falls through to the checks
        // below. For example, 60 is at least 52 and at most 79, so it returns false.
        if (tagValue != Integer.parseInt(QRCodeTag.ADDITIONAL_DATA_FIELD_TEMPLATE.tagCode)
                && tagValue != Integer.parseInt(QRCodeTag.MERCHANT_INFORMATION_LANGUAGE_TEMPLATE.tagCode)
                && (tagValue <= 24 || tagValue >= 52)) {
            if (tagValue <= 79) {
                return false;
            }
            // Above 79, the bound depends on the parity of flowSeed + 49. An even sum rejects 100
            // and above, and an odd sum rejects 4 and above.
            int mixed = flowSeed + 49;
            flowCounter = mixed % 128;
            if (mixed % 2 != 0 ? tagValue >= 4 : tagValue >= 100) {
                return false;
            }
        }
        return true;
    }

    /**
     * The first char of the input acts as a seed. Each later char is XORed with a value built from
     * its index, the seed and xorKey, so the result is one char shorter than the input.
     */
    private static String decodeText(String encoded) {
        char[] chars = null;
        int base = flowCounter;
        int mixed = base + 19;
        flowSeed = mixed % 128;
        convert: {
            if (mixed % 2 == 0) {
                int length = ((Object[]) null).length;
                if (encoded == null) {
                    break convert;
                }
            } else if (encoded == null) {
                break convert;
            }
            base += 71;
            flowSeed = base % 128;
            chars = encoded.toCharArray();
            if (base % 2 == 0) {
                int length = ((Object[]) null).length;
            }
        }
        char seedChar = chars[0];
        char[] result = new char[chars.length - 1];
        int index = 1;
        while (index < chars.length) {
            int step = flowSeed + 123;
            flowCounter = step % 128;
            if (step % 2 != 0) {
                result[index + 1] = (char) (int) ((chars[index] ^ (index >>> seedChar)) | xorKey);
                index += 28;
                continue;
            }
            result[index - 1] = (char) (int) (chars[index] ^ (index * seedChar) ^ xorKey);
            index++;
        }
        return new String(result);
    }
}
