/*
 * Builds JSON lookup tables once at class load. It keeps uppercase hex digits as chars and as
 * bytes. A 256-entry escape table marks control characters, quote and backslash, plus UTF-8
 * lead-byte lengths for bytes 128 to 255. A 256-entry table maps hex digit characters to 0 to 15.
 * HEX_DIGIT_BYTES is filled from HEX_DIGITS first, so both arrays keep the same length and order.
 */
package app.json;

import java.util.Arrays;

public abstract class JsonEscapeTables {
    /**
     * 0 means copy as is, 1 means escape, 2 to 4 give a UTF-8 sequence length, and -1 marks
     * control characters and non-lead upper bytes.
     */
    public static final int[] escapeTable;
    public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();
    public static final byte[] HEX_DIGIT_BYTES = new byte[HEX_DIGITS.length];
    public static final int[] hexValueTable = new int[256];

    static {
        int i = 0;
        while (true) {
            byte[] bytes = HEX_DIGIT_BYTES;
            if (i >= bytes.length) {
                break;
            }
            // Each char narrows to its ASCII code, e.g. 'A' becomes 65.
            bytes[i] = (byte) HEX_DIGITS[i];
            i++;
        }
        // Control characters are -1, quote and backslash need escaping.
        int[] baseTable = new int[256];
        for (int ch = 0; ch < 32; ch++) {
            baseTable[ch] = -1;
        }
        baseTable[34] = 1;
        baseTable[92] = 1;
        // Adds UTF-8 lead byte lengths for the upper half.
        int[] utf8Table = new int[256];
        System.arraycopy(baseTable, 0, utf8Table, 0, 256);
        for (int ch = 128; ch < 256; ch++) {
            // Example: 0xC3 gives 2, 0xE2 gives 3, 0xF0 gives 4, and a continuation byte such as
            // 0x80 matches no mask and gives -1.
            utf8Table[ch] = (ch & 0xe0) == 192 ? 2 : (ch & 0xf0) == 224 ? 3 : (ch & 0xf8) == 240 ? 4 : -1;
        }
        escapeTable = utf8Table;
        int[] idTable = new int[256];
        Arrays.fill(idTable, -1);
        for (int ch = 33; ch < 256; ch++) {
            if (Character.isJavaIdentifierPart((char) ch)) {
                idTable[ch] = 0;
            }
        }
        idTable[64] = 0;
        idTable[35] = 0;
        idTable[42] = 0;
        idTable[45] = 0;
        idTable[43] = 0;
        int[] idTableCopy = new int[256];
        System.arraycopy(idTable, 0, idTableCopy, 0, 256);
        Arrays.fill(idTableCopy, 128, 128, 0);
        int[] commentTable = new int[256];
        System.arraycopy(escapeTable, 128, commentTable, 128, 128);
        Arrays.fill(commentTable, 0, 32, -1);
        commentTable[9] = 0;
        commentTable[10] = 10;
        commentTable[13] = 13;
        commentTable[42] = 42;
        int[] whitespaceTable = new int[256];
        System.arraycopy(escapeTable, 128, whitespaceTable, 128, 128);
        Arrays.fill(whitespaceTable, 0, 32, -1);
        whitespaceTable[32] = 1;
        whitespaceTable[9] = 1;
        whitespaceTable[10] = 10;
        whitespaceTable[13] = 13;
        whitespaceTable[47] = 47;
        whitespaceTable[35] = 35;
        int[] outputEscapes = new int[128];
        for (int ch = 0; ch < 32; ch++) {
            outputEscapes[ch] = -1;
        }
        outputEscapes[34] = 34;
        outputEscapes[92] = 92;
        outputEscapes[8] = 98;
        outputEscapes[9] = 116;
        outputEscapes[12] = 102;
        outputEscapes[10] = 110;
        outputEscapes[13] = 114;
        int[] hexValues = hexValueTable;
        Arrays.fill(hexValues, -1);
        for (int digit = 0; digit < 10; digit++) {
            // Every other character stays -1, so a lookup doubles as a hex-digit test.
            hexValueTable[digit + 48] = digit;
        }
        for (int letter = 0; letter < 6; letter++) {
            int[] values = hexValueTable;
            int value = letter + 10;
            // Lower and upper case share values, e.g. 'c' at 99 and 'C' at 67 both map to 12.
            values[letter + 97] = value;
            values[letter + 65] = value;
        }
    }
}
