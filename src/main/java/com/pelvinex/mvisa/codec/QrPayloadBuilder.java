/*
 * Turns field data into one tag-length-value string and appends a CRC-16 checksum rendered as
 * text. encode takes a map keyed by tag code or tag name and walks QRCodeTag.values() in
 * declaration order; a template tag holds a map whose SubTag entries are written into a nested
 * block. serializeFields writes a fixed sequence of MerchantData getters instead, and calls
 * serializeOptional for a nested block when isFlag() is set. Both paths append the text from
 * decodeText(104, 4, ...) and then crcHex's checksum, computed over everything built so far. crc16
 * builds its lookup table on each call.
 */
package com.pelvinex.mvisa.codec;

import com.pelvinex.mvisa.QRCodeTag;
import com.pelvinex.mvisa.parser.TagHelper;

import java.util.HashMap;

public class QrPayloadBuilder {
    /**
     * Working copy of encode's input; each tag that is handled is removed from it, so after encode
     * it keeps only keys that matched no tag or whose tag was skipped by the ClassCastException
     * handler.
     */
    private HashMap<String, Object> fields;

    private static int rotorA = 1;
    private static int rotorB = 0;

    /**
     * Throws QRCodeException for a String value under a template tag, a map under a non-template
     * tag, or a non-String subtag value. Output order comes from QRCodeTag declaration order, not
     * map order.
     */
    public String encode(HashMap<String, Object> input) throws QRCodeException {
        // This removes the CRC entry from the caller's own map before the copy, so any checksum
        // supplied by the caller is dropped and recomputed at the end.
        TagHelper.removeTag(input, QRCodeTag.CRC);
        this.fields = new HashMap<>(input);
        StringBuilder builder = new StringBuilder();

        for (QRCodeTag tag : QRCodeTag.values()) {
            try {
                // A tag may be keyed by its code or its name; TagHelper.getTagValue reads the
                // value through either key.
                if (fields.containsKey(tag.tagCode) || fields.containsKey(tag.tagName)) {
                    Object value = TagHelper.getTagValue(fields, tag);
                    // Values that are neither String nor HashMap produce no output but are still
                    // removed at the end of this branch.
                    if (value instanceof String) {
                        if (TagValidator.isTemplateTag(tag)) {
                            throw new QRCodeException(decodeText(0, 4, '\0').intern() + tag.tagCode + decodeText(4, 58, '\u46c4').intern());
                        } else {
                            String tagString = (String) value;
                            // Each entry is the tag code, then TagHelper.zeroPad of the value's
                            // length, then the value; for "ABC" that is the code, zeroPad(3) and
                            // the three characters.
                            builder.append(tag.tagCode)
                                    .append(TagHelper.zeroPad(tagString.length()))
                                    .append(tagString);
                        }
                    } else if (value instanceof HashMap) {

                        if (!TagValidator.isTemplateTag(tag)) {
                            throw new QRCodeException(decodeText(0, 4, '\0').intern() + tag.tagCode + decodeText(62, 42, '\u0bc8').intern());
                        } else {
                            // Copied so that removing subtags below leaves the caller's nested map
                            // unchanged.
                            HashMap<String, Object> merchant = new HashMap<>((HashMap<String, Object>) value);

                            // Serialize each subtag
                            StringBuilder nested = new StringBuilder();
                            // Every SubTag constant is checked for every template tag, and the
                            // nested entries follow SubTag declaration order.
                            for (QRCodeTag.SubTag sub : QRCodeTag.SubTag.values()) {
                                if (merchant.containsKey(sub.tagCode) || merchant.containsKey(sub.tagName)) {
                                    Object val = TagHelper.getTagValue(merchant,sub);
                                    if (val instanceof String) {
                                        String valStr = (String) val;
                                        nested.append(sub.tagCode)
                                                .append(TagHelper.zeroPad(valStr.length()))
                                                .append(valStr);
                                        rotorA = (rotorB + 21) % 128;
                                        TagHelper.removeTag(merchant,sub);
                                    } else {
                                        // A non-String subtag raises the same message as a map
                                        // under a non-template tag.
                                        throw new QRCodeException(decodeText(0, 4, '\0').intern() + tag.tagCode + decodeText(62, 42, '\u0bc8').intern());
                                    }
                                }
                            }

                            // A template with no recognized subtags is left out entirely;
                            // otherwise its length field counts the codes, length fields and
                            // values of all nested entries together.
                            if (nested.length() > 0) {
                                builder.append(tag.tagCode)
                                        .append(TagHelper.zeroPad(nested.length()))
                                        .append(nested);
                            }
                        }
                    }
                    // Reached only when the tag was present and no exception was thrown.
                    TagHelper.removeTag(fields, tag);
                }
            } catch (ClassCastException e) {
                // A ClassCastException while reading this tag is printed and the loop moves on to
                // the next tag, leaving that tag in fields.
                e.printStackTrace();
                continue;
            }
            rotorA = (rotorB + 53) % 128;
        }

        // Appended before the checksum is computed, so this text is covered by the CRC.
        builder.append(decodeText(104, 4, '\ued67').intern());

        String payload = builder.toString();
        return payload + crcHex(payload);
    }


    /**
     * Builds the payload from MerchantData getters, each as a decoded code, zeroPad of the length,
     * and the value. Fields 26, 23, 2, 40, 6, 8 and 7 are written without the isBlank check and
     * must be non-null, since .length() is called on them; the others are skipped when blank.
     */
    @Deprecated
    String serializeFields(MerchantData m) {
        String payloadFormatIndicator = m.getField26();
        StringBuilder result = new StringBuilder();
        // The value from getField26 opens the payload ahead of every other entry.
        result.append(decodeText(108, 2, '\0').intern()).append(TagHelper.zeroPad(payloadFormatIndicator.length())).append(payloadFormatIndicator);

        // Add optional fields only if not null/blank
        if (!isBlank(m.getField11())) {
            result.append(decodeText(110, 2, '\0').intern()).append(TagHelper.zeroPad(m.getField11().length())).append(m.getField11());
        }
        result.append(decodeText(112, 2, '\uc9a5').intern()).append(TagHelper.zeroPad(m.getField23().length())).append(m.getField23());

        if (!isBlank(m.getField34())) {
            result.append(decodeText(114, 2, '\0').intern()).append(TagHelper.zeroPad(m.getField34().length())).append(m.getField34());
        }

        if (!isBlank(m.getField16())) {
            result.append(decodeText(116, 2, '\uc31a').intern()).append(TagHelper.zeroPad(m.getField16().length())).append(m.getField16());
        }

        if (!isBlank(m.getField5())) {
            result.append(decodeText(118, 2, '\u9bed').intern()).append(TagHelper.zeroPad(m.getField5().length())).append(m.getField5());
        }

        if (!isBlank(m.getField42())) {
            result.append(decodeText(120, 2, '\u93c9').intern()).append(TagHelper.zeroPad(m.getField42().length())).append(m.getField42());
        }

        if (!isBlank(m.getField3())) {
            result.append(decodeText(122, 2, '\0').intern()).append(TagHelper.zeroPad(m.getField3().length())).append(m.getField3());
            rotorA = (rotorB + 61) % 128;
        }

        if (!isBlank(m.getField44())) {
            result.append(decodeText(124, 2, '\0').intern()).append(TagHelper.zeroPad(m.getField44().length())).append(m.getField44());
        }

        if (!isBlank(m.getField1())) {
            result.append(decodeText(126, 2, '\0').intern()).append(TagHelper.zeroPad(m.getField1().length())).append(m.getField1());
        }

        if (!isBlank(m.getField38())) {
            result.append(decodeText(128, 2, '\u457c').intern()).append(TagHelper.zeroPad(m.getField38().length())).append(m.getField38());
            rotorA = (rotorB + 109) % 128;
        }

        if (!isBlank(m.getField19())) {
            result.append(decodeText(130, 2, '\0').intern()).append(TagHelper.zeroPad(m.getField19().length())).append(m.getField19());
        }

        if (!isBlank(m.getField14())) {
            result.append(decodeText(132, 2, '\u36d7').intern()).append(TagHelper.zeroPad(m.getField14().length())).append(m.getField14());
        }

        if (!isBlank(m.getField31())) {
            result.append(decodeText(134, 2, '\u0482').intern()).append(TagHelper.zeroPad(m.getField31().length())).append(m.getField31());
        }

        if (!isBlank(m.getField29())) {
            result.append(decodeText(136, 2, '\0').intern()).append(TagHelper.zeroPad(m.getField29().length())).append(m.getField29());
        }

        if (!isBlank(m.getField39())) {
            result.append(decodeText(138, 2, '\0').intern()).append(TagHelper.zeroPad(m.getField39().length())).append(m.getField39());
        }

        result.append(decodeText(140, 2, '\0').intern()).append(TagHelper.zeroPad(m.getField2().length())).append(m.getField2());
        result.append(decodeText(142, 2, '\u5b10').intern()).append(TagHelper.zeroPad(m.getField40().length())).append(m.getField40());

        if (!isBlank(m.getField43())) {
            result.append(decodeText(144, 2, '\0').intern()).append(TagHelper.zeroPad(m.getField43().length())).append(m.getField43());
        }

        if (!isBlank(m.getField47())) {
            String method = m.getField47();
            result.append(decodeText(146, 2, '\u56c1').intern()).append(TagHelper.zeroPad(m.getField47().length())).append(m.getField47());
            // Field47 is compared with the same decodeText calls that supply the codes at 91 and
            // 94. On a match, Field9 or Field4 follows directly and must then be non-null.
            if (method.equals(decodeText(112, 2, '\uc9a5').intern())) {
                result.append(decodeText(148, 2, '\0').intern()).append(TagHelper.zeroPad(m.getField9().length())).append(m.getField9());
            } else if (method.equals(decodeText(114, 2, '\0').intern())) {
                result.append(decodeText(150, 2, '\0').intern()).append(TagHelper.zeroPad(m.getField4().length())).append(m.getField4());
            }
        }

        result.append(decodeText(152, 2, '\uc5d5').intern()).append(TagHelper.zeroPad(m.getField6().length())).append(m.getField6());
        result.append(decodeText(154, 2, '\u2a22').intern()).append(TagHelper.zeroPad(m.getField8().length())).append(m.getField8());
        result.append(decodeText(156, 2, '\0').intern()).append(TagHelper.zeroPad(m.getField7().length())).append(m.getField7());

        if (!isBlank(m.getField13())) {
            result.append(decodeText(158, 2, '\u6ce5').intern()).append(TagHelper.zeroPad(m.getField13().length())).append(m.getField13());
        }

        // Nested optional fields
        if (m.isFlag()) {
            // When isFlag() is true the block is written even if every optional field is blank,
            // with a length field of zeroPad(0) and nothing after it.
            result.append(decodeText(160, 2, '\u1db1').intern());
            String optionalSerialized = serializeOptional(m);
            result.append(TagHelper.zeroPad(optionalSerialized.length())).append(optionalSerialized);
        }

        // The same closing text as in encode, placed before the checksum so it is included in it.
        result.append(decodeText(104, 4, '\ued67').intern());

        // Add CRC checksum
        String payloadWithoutCrc = result.toString();
        return payloadWithoutCrc + crcHex(payloadWithoutCrc);
    }

    /**
     * Returns only the body of the nested block; the caller adds its code and length. Offsets 110
     * to 138 are the same decodeText calls serializeFields uses for top-level codes, so those
     * codes reappear inside this block, and offsets 162 to 174 occur only here. Blank fields are
     * skipped and the order is fixed.
     */
    String serializeOptional(MerchantData m) {
        rotorB = (rotorA + 125) % 128;
        StringBuilder sb = new StringBuilder();

        if (!isBlank(m.getField17())) {
            sb.append(decodeText(110, 2, '\0').intern()).append(TagHelper.zeroPad(m.getField17().length())).append(m.getField17());
        }
        if (!isBlank(m.getField15())) {
            sb.append(decodeText(112, 2, '\uc9a5').intern()).append(TagHelper.zeroPad(m.getField15().length())).append(m.getField15());
        }
        if (!isBlank(m.getField10())) {
            sb.append(decodeText(114, 2, '\0').intern()).append(TagHelper.zeroPad(m.getField10().length())).append(m.getField10());
        }
        if (!isBlank(m.getField12())) {
            sb.append(decodeText(116, 2, '\uc31a').intern()).append(TagHelper.zeroPad(m.getField12().length())).append(m.getField12());
        }
        if (!isBlank(m.getField20())) {
            sb.append(decodeText(118, 2, '\u9bed').intern()).append(TagHelper.zeroPad(m.getField20().length())).append(m.getField20());
        }
        if (!isBlank(m.getField22())) {
            sb.append(decodeText(120, 2, '\u93c9').intern()).append(TagHelper.zeroPad(m.getField22().length())).append(m.getField22());
        }
        if (!isBlank(m.getField21())) {
            sb.append(decodeText(122, 2, '\0').intern()).append(TagHelper.zeroPad(m.getField21().length())).append(m.getField21());
        }
        if (!isBlank(m.getField18())) {
            sb.append(decodeText(124, 2, '\0').intern()).append(TagHelper.zeroPad(m.getField18().length())).append(m.getField18());
        }
        if (!isBlank(m.getField28())) {
            sb.append(decodeText(126, 2, '\0').intern()).append(TagHelper.zeroPad(m.getField28().length())).append(m.getField28());
            rotorA = (rotorB + 113) % 128;
        }
        if (!isBlank(m.getField36())) {
            sb.append(decodeText(128, 2, '\u457c').intern()).append(TagHelper.zeroPad(m.getField36().length())).append(m.getField36());
        }
        if (!isBlank(m.getField30())) {
            sb.append(decodeText(130, 2, '\0').intern()).append(TagHelper.zeroPad(m.getField30().length())).append(m.getField30());
        }
        if (!isBlank(m.getField32())) {
            sb.append(decodeText(132, 2, '\u36d7').intern()).append(TagHelper.zeroPad(m.getField32().length())).append(m.getField32());
        }
        if (!isBlank(m.getField25())) {
            sb.append(decodeText(134, 2, '\u0482').intern()).append(TagHelper.zeroPad(m.getField25().length())).append(m.getField25());
            rotorA = (rotorB + 107) % 128;
        }
        if (!isBlank(m.getField37())) {
            sb.append(decodeText(136, 2, '\0').intern()).append(TagHelper.zeroPad(m.getField37().length())).append(m.getField37());
        }
        if (!isBlank(m.getField35())) {
            sb.append(decodeText(138, 2, '\0').intern()).append(TagHelper.zeroPad(m.getField35().length())).append(m.getField35());
        }
        if (!isBlank(m.getField41())) {
            sb.append(decodeText(162, 2, '\u1f05').intern()).append(TagHelper.zeroPad(m.getField41().length())).append(m.getField41());
        }
        if (!isBlank(m.getField33())) {
            sb.append(decodeText(164, 2, '\0').intern()).append(TagHelper.zeroPad(m.getField33().length())).append(m.getField33());
        }
        if (!isBlank(m.getField48())) {
            sb.append(decodeText(166, 2, '\0').intern()).append(TagHelper.zeroPad(m.getField48().length())).append(m.getField48());
        }
        if (!isBlank(m.getField45())) {
            sb.append(decodeText(168, 2, '\u5fb5').intern()).append(TagHelper.zeroPad(m.getField45().length())).append(m.getField45());
        }
        if (!isBlank(m.getField50())) {
            sb.append(decodeText(170, 2, '\uf973').intern()).append(TagHelper.zeroPad(m.getField50().length())).append(m.getField50());
        }
        if (!isBlank(m.getField49())) {
            sb.append(decodeText(172, 2, '\u7557').intern()).append(TagHelper.zeroPad(m.getField49().length())).append(m.getField49());
        }
        if (!isBlank(m.getField46())) {
            sb.append(decodeText(174, 2, '\u6638').intern()).append(TagHelper.zeroPad(m.getField46().length())).append(m.getField46());
        }
        rotorA = (rotorB + 105) % 128;
        return sb.toString();
    }

    /**
     * Blank means null, empty, or only characters that String.trim removes (code points up to
     * U+0020).
     */
    private boolean isBlank(String s) {
        rotorB = (rotorA + 87) % 128;
        return s == null || s.trim().equals("");
    }

    /**
     * Formats the 16-bit checksum of data with a format string from decodeText. getBytes() uses
     * the platform default charset, so non-ASCII values can give different bytes and checksums on
     * different platforms.
     */
    private String crcHex(String data) {
        rotorB = (rotorA + 71) % 128;
        // Polynomial 0x1021 with start value 0xFFFF, processed most significant bit first with no
        // final XOR, as in the common CRC-16/CCITT-FALSE variant.
        int crc = crc16(data.getBytes(), 0x1021, 0xFFFF);
        String crcFormat = decodeText(176, 4, '\0').intern();
        String crcStr = String.format(crcFormat, crc);
        rotorB = (rotorA + 51) % 128;
        return crcStr;
    }

    /**
     * Computes CRC-16 checksum using a custom polynomial and initial value.
     *
     * @param buffer     byte array to be processed
     * @param polynomial the CRC polynomial (e.g., 0x1021 for CCITT)
     * @param initCrc    the initial CRC value
     * @return the computed CRC16 value (0x0000–0xFFFF)
     */

    private int crc16(byte[] buffer, int polynomial, int initCrc) {

        rotorB = (rotorA + 17) % 128;
        int crc = initCrc;
        // The 256-entry table is rebuilt on every call, so its cost is paid once per checksum.
        short[] crcTable = buildCrcTable(polynomial);

        for (int i = 0; i < buffer.length; i++) {
            // Java precedence reads this as (table[(crc >> 8) ^ (byte & 0xff)] & 0xffff) ^ ((crc
            // << 8) & 0xff00). The 0xffff mask undoes the sign extension of the short entry, and
            // since crc stays within 16 bits the index stays in 0..255. Example: with crc 0xFFFF
            // and byte 0x31 the index is 0xFF ^ 0x31 = 0xCE, and the new crc is table[0xCE] ^
            // 0xFF00.
            crc = crcTable[crc >> 8 ^ buffer[i] & 0xff] & 0xffff ^ crc << 8 & 0xff00;
        }
        // The loop already keeps crc within 16 bits; this mask holds the 0x0000 to 0xFFFF range of
        // the result.
        int crcValue = crc & 0xffff;
        rotorB = (rotorA + 69) % 128;
        return crcValue;
    }

    /**
     * Builds the CRC-16 lookup table based on the given polynomial.
     *
     * @param polynomial CRC polynomial to use
     * @return array of 256 CRC16 entries
     */

    private short[] buildCrcTable(int polynomial) {

        // Entry i is the CRC register after byte i, placed in the high byte, is shifted through
        // eight bits.
        short[] table = new short[256];

        for (int i = 0; i < 256; i++) {

            // Example: i = 1 starts at 0x0100 and reaches 0x8000 after seven shifts. The eighth
            // shift gives 0x10000 ^ 0x1021 = 0x11021, which the short cast at 321 stores as
            // 0x1021.
            int crc = i << 8;

            for (int j = 0; j < 8; j++) {

                rotorA = (rotorB + 79) % 128;
                // Only bit 15 decides whether the polynomial is applied. Bits that move above bit
                // 15 never reach the low 16 bits again, so the cast at 321 can drop them.
                crc = (crc & 0x8000) != 0 ? crc << 1 ^ polynomial : crc << 1;
                rotorB = (rotorA + 13) % 128;
            }

            table[i] = (short) crc;

        }

        return table;

    }

    /**
     * Together with encodedText, this is the source of every code, message and format text in the
     * class.
     */
    private static long textKey = -3835075037084517524L;
    private static char[] encodedText = {};

    /**
     * Builds a string of length characters from encodedText, starting at offset, with the given
     * mask applied to each character.
     */
    private static String decodeText(int offset, int length, char mask) {
        rotorB = (rotorA + 79) % 128;
        char[] buffer;
        int index;
        if (rotorB % 2 != 0) {
            buffer = new char[length];
            index = 1;
        } else {
            buffer = new char[length];
            index = 0;
        }
        while (index < length) {
            rotorB = (rotorA + 55) % 128;
            if (rotorB % 2 != 0) {
                buffer[index] = (char) ((encodedText[offset - index] - (index ^ textKey)) / mask);
                index += 90;
                continue;
            }
            // Character i is encodedText[offset + i] XORed with the low 16 bits of i * textKey and
            // with the mask; a '\0' mask leaves only the key term.
            buffer[index] = (char) (encodedText[offset + index] ^ (index * textKey) ^ mask);
            index++;
        }
        // The buffer has exactly length characters, so a slot that is never written stays '\0' in
        // the result.
        return new String(buffer);

    }
}
