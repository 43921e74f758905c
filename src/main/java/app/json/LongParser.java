/*
 * Parses decimal strings to long, taking a hand-rolled int path for strings of up to nine
 * characters and Long.parseLong for longer ones; MAX_LONG_VALUE holds the decimal text of
 * Long.MAX_VALUE.
 */
package app.json;

public abstract class LongParser {
    public static final String MAX_LONG_VALUE;

    static {
        String.valueOf(Long.MIN_VALUE).substring(1);
        MAX_LONG_VALUE = String.valueOf(Long.MAX_VALUE);
    }

    // Short inputs are parsed digit by digit as an int; anything else falls back to the JDK parsers.
    public static long parseLong(String s) {
        // Nine characters cap the value at 999999999, so the int accumulator cannot overflow.
        if (s.length() <= 9) {
            boolean negative = false;
            // An empty string throws StringIndexOutOfBoundsException here, not
            // NumberFormatException.
            char ch = s.charAt(0);
            int length = s.length();
            int index = 1;
            if (ch == '-') {
                negative = true;
            }
            if (negative) {
                // A lone minus sign is passed to Integer.parseInt, which throws
                // NumberFormatException.
                if (length == 1 || length > 10) {
                    return Integer.parseInt(s);
                }
                ch = s.charAt(1);
                index = 2;
            } else if (length > 9) {
                return Integer.parseInt(s);
            }
            // Any non-digit is left to Integer.parseInt to accept or reject: "+42" gives 42, "4x"
            // throws.
            if (ch > '9' || ch < '0') {
                return Integer.parseInt(s);
            }
            int value = ch - 48;
            while (index < length) {
                char digit = s.charAt(index);
                index++;
                if (digit > '9' || digit < '0') {
                    return Integer.parseInt(s);
                }
                // Example: "-123" starts at 1 from index 2, then becomes 12, then 123, and is
                // returned as -123.
                value = value * 10 + (digit - 48);
            }
            return negative ? -value : value;
        }
        // Ten or more characters, including a minus sign with nine digits, go straight here.
        return Long.parseLong(s);
    }
}
