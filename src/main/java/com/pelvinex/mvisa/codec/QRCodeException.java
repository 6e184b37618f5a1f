/*
 * Carries the validation errors that stopped QR content from being built, both as ValidationError
 * values and as their numeric codes. The list constructor builds its message from a decoded prefix
 * followed by the errors' toString, and fills errorCodes in the same order as errors. The decoder
 * and its static counters are private to the class and shared by every instance.
 */
package com.pelvinex.mvisa.codec;

import com.pelvinex.mvisa.ValidationError;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class QRCodeException extends Exception{
    /**
     * Null when built from a plain message; set only by the list constructor.
     */
    private List<ValidationError> errors;
    /**
     * Parallel to errors: entry i is the code of errors entry i, parsed as an int.
     */
    private List<Integer> errorCodes;
    private static int flowSeed = 1;
    private static int flowCounter;
    private static char[] alphabet = {};
    private static int charShift = 18;
    private static boolean useCharInput = true;
    private static boolean useByteInput = true;

    public QRCodeException(String message) {
        super(message);
    }

    /**
     * errors must not be null, since toString and the loop both dereference it. A code that is not
     * a decimal integer makes Integer.parseInt throw NumberFormatException from this constructor.
     */
    public QRCodeException(List<ValidationError> errors) {
        super(decodeText(127,null,null,"").intern() + errors.toString());
        this.errors = errors;
        errorCodes = new ArrayList<Integer>();
        for(ValidationError validationError : errors) {
            errorCodes.add(Integer.parseInt(validationError.code));
        }
    }

    // The rolling counters only steer the branches inside the decoding loops.
    private static String decodeText(int offset, String charText, int[] codes, String byteText) {
            byte[] bytes = null;
            char c[] = null;
            if (byteText != null) {
                // ISO-8859-1 maps each char from 0 to 255 to exactly one byte, so bytes.length
                // equals the string length for such input.
                bytes = byteText.getBytes(StandardCharsets.ISO_8859_1);
            }
            if (charText != null) {
                flowSeed = (flowCounter + 19) % 128;
                c = charText.toCharArray();
            }
            char[] table = alphabet;
            int shift = charShift;
            // useByteInput starts true and no code in this class assigns it, so this byte branch
            // is the one taken.
            if (useByteInput){
                int bl = bytes.length;
                char[] result = new char[bl];
                for (int ap=0;ap< bl;ap++){
                    // Bytes are read from the end. For a three-byte input, result[0] comes from
                    // bytes[2]. Each byte plus offset picks a table entry, and shift is then
                    // subtracted.
                    result[ap] = (char)(table[bytes[(bl - 1) - ap] + offset] - shift);
                }
                return new String(result);
            } else
            if (useCharInput){
                int ll = c.length;
                char[] result = new char[ll];
                int ap = 0;
                while (ap < ll) {
                    int seed = flowCounter;
                    int mixed = seed + 109;
                    flowSeed = mixed % 128;
                    if (mixed % 2 == 0) {
                        result[ap] = (char)(table[c[ll >>> ap] % offset] >> shift);
                        ap += 29;
                    } else {
                        result[ap] = (char)(table[c[(ll-1)-ap] - offset] - shift);
                        ap++;
                    }
                    seed++;
                    flowSeed = seed % 128;
                }
                return new String(result);
            } else {
                int bl = codes.length;
                char[] result = new char[bl];
                for (int ap=0;ap< bl;ap++){
                    int seed = flowSeed;
                    flowCounter = (seed + 81) % 128;
                    result[ap] =  (char)(table[codes[(bl-1)-ap] - offset] - shift);
                    flowCounter = (seed + 61) % 128;
                }
                return new String(result);
            }
        }
}
