/*
 * Maps OrderType ordinal 0 to branch 1. Every other ordinal's slot stays 0, so only the first
 * constant gets its own branch.
 */
package app.switchmap.order;

import app.order.OrderType;

// Ordinal-to-branch table for switches over OrderType.
public abstract class OrderSwitchMap {

    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[OrderType.values().length];
        try {
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
