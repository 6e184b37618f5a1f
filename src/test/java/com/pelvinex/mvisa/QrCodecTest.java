/*
 * Works on plain maps from tag code, or tag name, to value. merchant() gives a base set of
 * merchant fields, errorsWith swaps one of them and returns TagListBuilder's errors, and crc()
 * computes the checksum on its own, so validateCrc is judged against a value the codec did not
 * produce. QRCodeDataParser collects its errors in getErrors(), which the tests read after each
 * call.
 */
package com.pelvinex.mvisa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelvinex.mvisa.codec.TagListBuilder;
import com.pelvinex.mvisa.parser.TagHelper;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The codec's own parts that read no hidden string: tag lengths, the 62 template limit, the CRC, the field rules
 * and the tag look-ups. Building the payload itself stops at a hidden string (see README).
 */
public class QrCodecTest {

    private static HashMap<String, Object> merchant() {
        HashMap<String, Object> tags = new HashMap<>();
        tags.put("00", "01");
        tags.put("59", "Maquis Chez Ama");
        tags.put("52", "5812");
        tags.put("60", "Abidjan");
        tags.put("53", "952");
        tags.put("58", "CI");
        return tags;
    }

    private static List<ValidationError> errorsWith(String tag, String value) {
        HashMap<String, Object> tags = merchant();
        tags.put(tag, value);
        return new TagListBuilder().validate(tags);
    }

    /**
     * CRC-16 with polynomial 0x1021 and start value 0xFFFF, computed bit by bit over each byte
     * with no final XOR (the CCITT-FALSE variant).
     */
    private static String crc(String data) {
        int crc = 0xFFFF;
        // getBytes uses the default charset; the payload here is ASCII, so each character is one
        // byte.
        for (byte b : data.getBytes()) {
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++) {
                // Shifts out the top bit and folds in the polynomial when that bit was set. An int
                // keeps the bits above 16, so the result is masked to 16 bits below.
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return String.format("%04X", crc & 0xFFFF);
    }

    @Test
    public void lengthsAdditionalDataLimitAndCrc() {
        // Lengths are written as two digits, zero-padded below 10.
        assertEquals("05", TagHelper.zeroPad(5));
        assertEquals("13", TagHelper.zeroPad(13));

        QRCodeDataParser parser = new QRCodeDataParser();
        HashMap<String, Object> additional = new HashMap<>();
        // 95 characters plus a two-character id and a two-character length make 99, the largest
        // length two digits can state, so this passes; the 96 below make 100.
        additional.put(QRCodeTag.SubTag.BILL_ID.tagCode, new String(new char[95]).replace('\0', '7'));
        parser.buildTagString(additional);
        assertTrue(parser.getErrors().isEmpty());
        // The longer value is stored under the sub-tag's name instead of its code, so
        // buildTagString has to read both kinds of key. The code key is removed so that only this
        // value remains.
        additional.put(QRCodeTag.SubTag.BILL_ID.tagName, new String(new char[96]).replace('\0', '7'));
        additional.remove(QRCodeTag.SubTag.BILL_ID.tagCode);
        parser.buildTagString(additional);
        assertEquals(Arrays.asList(ValidationError.TAG_LIMIT_EXCEEDED), parser.getErrors());

        // The payload ends with the CRC tag id 63 and length 04, which the checksum covers; the
        // four hex digits are appended after them.
        String payload = "000201021640000000000000025204581253039525802CI5915Maquis Chez Ama6007Abidjan62080104F1236304";
        String crc = crc(payload);
        parser = new QRCodeDataParser();
        parser.validateCrc(payload + crc, crc);
        assertTrue(parser.getErrors().isEmpty());
        // One changed letter with the old checksum must fail.
        parser.validateCrc(payload.replace("Ama", "Awa") + crc, crc);
        assertEquals(Arrays.asList(ValidationError.CRC_INVALID), parser.getErrors());
    }

    @Test
    public void fieldRules() {
        // The base fields have no merchant id tag, so the result is a parse failure plus a missing
        // merchant id.
        assertEquals(Arrays.asList(ValidationError.PARSE_FAILURE, ValidationError.MERCHANT_ID_MISSING),
                new TagListBuilder().validate(merchant()));
        // A 27-character name is too long, while the 15-character base name passes.
        assertTrue(errorsWith("59", "Maquis Chez Ama Treichville").contains(ValidationError.MERCHANT_NAME_TOO_LONG));
        // 16 characters break the city's limit of 15; the base city has 7.
        assertTrue(errorsWith("60", "Grand-Bassam Sud").contains(ValidationError.TOO_LONG_15));
        // The category code must be four digits: three digits fail, and so does a letter.
        assertTrue(errorsWith("52", "581").contains(ValidationError.MCC_INVALID));
        assertTrue(errorsWith("52", "58A2").contains(ValidationError.MCC_INVALID));
        assertTrue(errorsWith("53", "123").contains(ValidationError.CURRENCY_INVALID));
        assertTrue(errorsWith("58", "XX").contains(ValidationError.COUNTRY_INVALID));
        // Luhn worked through from the right: the final 2 stays as it is and every second digit is
        // doubled, so the leading 4 counts as 8. 2 + 8 = 10 divides by 10; a final 3 gives 11 and
        // fails.
        assertTrue(TagHelper.isValidLuhn("4000000000000002"));
        assertFalse(TagHelper.isValidLuhn("4000000000000003"));
    }

    @Test
    public void tagLookupAndMask() {
        HashMap<String, Object> additional = new HashMap<>();
        additional.put("01", "F123");
        additional.put(QRCodeTag.SubTag.TERMINAL_ID.tagName, "T9");
        HashMap<String, Object> tags = merchant();
        // The same city is also stored under its name with a different value, to show which key
        // wins.
        tags.put(QRCodeTag.CITY_NAME.tagName, "Bouaké");
        tags.put("62", additional);

        // The code key wins: Abidjan is returned, not the value stored under the name.
        assertEquals("Abidjan", TagHelper.getTagValue(tags, QRCodeTag.CITY_NAME));
        @SuppressWarnings("unchecked")
        HashMap<String, Object> nested = (HashMap<String, Object>) TagHelper.getTagValue(tags, QRCodeTag.ADDITIONAL_DATA_FIELD_TEMPLATE);
        assertEquals("F123", TagHelper.getTagValue(nested, QRCodeTag.SubTag.BILL_ID));
        // TERMINAL_ID was stored only under its name, so lookups also fall back to the name key.
        assertEquals("T9", TagHelper.getTagValue(nested, QRCodeTag.SubTag.TERMINAL_ID));
        // After removal nothing is returned, although the name entry held a value too.
        TagHelper.removeTag(tags, QRCodeTag.CITY_NAME);
        assertNull(TagHelper.getTagValue(tags, QRCodeTag.CITY_NAME));

        // A 10-digit number is widened to 16 by adding zeros after its first six digits and
        // keeping its last four. 16 digits come back unchanged, and 6 digits give null.
        assertEquals("4000000000001234", TagHelper.maskMiddle("4000001234"));
        assertEquals("4000000000000002", TagHelper.maskMiddle("4000000000000002"));
        assertNull(TagHelper.maskMiddle("400000"));
    }
}
