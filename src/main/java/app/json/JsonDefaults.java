/*
 * Holds a default options value of 0; its static initializer also reads both hex tables of
 * JsonEscapeTables, which loads that class first.
 */
package app.json;

public abstract class JsonDefaults {
    public static final int DEFAULT_OPTIONS;

    static {
        DEFAULT_OPTIONS = 0;
        JsonEscapeTables.HEX_DIGITS.clone();
        JsonEscapeTables.HEX_DIGIT_BYTES.clone();
    }
}
