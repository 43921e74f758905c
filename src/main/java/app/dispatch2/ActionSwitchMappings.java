/*
 * Fills one table when the class loads so that a switch over ActionType can turn an ordinal into a
 * case number.
 */
package app.dispatch2;

import app.actions.ActionType;

// Ordinal-to-branch table for switches over ActionType.
public abstract class ActionSwitchMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[ActionType.values().length];
        try {
            // Ordinal 1 maps to case 1, ordinal 2 to case 2 and ordinal 0 to case 3. Any other
            // ordinal keeps the default 0.
            mapping[1] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            mapping[2] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            mapping[0] = 3;
        } catch (NoSuchFieldError unused) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
