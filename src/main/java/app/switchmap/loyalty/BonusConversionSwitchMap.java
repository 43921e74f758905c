/*
 * Maps ConversionType ordinals to branch numbers by position: ordinal 0 to 1, ordinal 1 to 2, and
 * any later ordinal to 0.
 */
package app.switchmap.loyalty;

import partner.network.ExchangeRequestNetworkData.ConversionType;

// Ordinal-to-branch table for switches over ConversionType.
public abstract class BonusConversionSwitchMap {

    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[ConversionType.values().length];
        try {
            // Indexed by literal position rather than by a named constant, so the result follows
            // the declaration order of ConversionType.
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
