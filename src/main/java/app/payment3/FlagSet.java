/*
 * Thirty constant FlagSet objects, FLAG_1 to FLAG_30, that carry no fields of their own and add
 * nothing to the AppUtils base class.
 */
package app.payment3;

import util.AppUtils;

public final class FlagSet extends AppUtils {
    /**
     * Each constant is a distinct object created once when the class is initialized, so no two
     * constants are the same reference; since the class declares no fields, the reference a caller
     * holds is the only thing telling one flag from another.
     */
    public static final FlagSet FLAG_1 = new FlagSet();
    public static final FlagSet FLAG_2 = new FlagSet();
    public static final FlagSet FLAG_3 = new FlagSet();
    public static final FlagSet FLAG_4 = new FlagSet();
    public static final FlagSet FLAG_5 = new FlagSet();
    public static final FlagSet FLAG_6 = new FlagSet();
    public static final FlagSet FLAG_7 = new FlagSet();
    public static final FlagSet FLAG_8 = new FlagSet();
    public static final FlagSet FLAG_9 = new FlagSet();
    public static final FlagSet FLAG_10 = new FlagSet();
    public static final FlagSet FLAG_11 = new FlagSet();
    public static final FlagSet FLAG_12 = new FlagSet();
    public static final FlagSet FLAG_13 = new FlagSet();
    public static final FlagSet FLAG_14 = new FlagSet();
    public static final FlagSet FLAG_15 = new FlagSet();
    public static final FlagSet FLAG_16 = new FlagSet();
    public static final FlagSet FLAG_17 = new FlagSet();
    public static final FlagSet FLAG_18 = new FlagSet();
    public static final FlagSet FLAG_19 = new FlagSet();
    public static final FlagSet FLAG_20 = new FlagSet();
    public static final FlagSet FLAG_21 = new FlagSet();
    public static final FlagSet FLAG_22 = new FlagSet();
    public static final FlagSet FLAG_23 = new FlagSet();
    public static final FlagSet FLAG_24 = new FlagSet();
    public static final FlagSet FLAG_25 = new FlagSet();
    public static final FlagSet FLAG_26 = new FlagSet();
    public static final FlagSet FLAG_27 = new FlagSet();
    public static final FlagSet FLAG_28 = new FlagSet();
    public static final FlagSet FLAG_29 = new FlagSet();
    /**
     * A new flag needs only another static field here; the number in a name has no effect on the
     * object it holds.
     */
    public static final FlagSet FLAG_30 = new FlagSet();
}
