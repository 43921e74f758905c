/*
 * Fills a table sized to the number of StoreType constants when the class loads. Slot 0 is set to
 * case 1 and every other slot stays 0.
 */
package app.dispatch2;

import app.store.StoreType;

// Ordinal-to-branch table for switches over StoreType.
public abstract class ModeSwitchMappingsC {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[StoreType.values().length];
        try {
            mapping[0] = 1;
        } catch (NoSuchFieldError unused) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
