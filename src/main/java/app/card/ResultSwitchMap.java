/*
 * Builds a lookup table sized to the number of CardState constants, with slot 0 set to 1 and slot
 * 1 set to 2; every other slot stays 0.
 */
package app.card;

public abstract class ResultSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[CardState.values().length];
        try {
            CardState state = CardState.SUCCESS;
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            CardState state = CardState.SUCCESS;
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
