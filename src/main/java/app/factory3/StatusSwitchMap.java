/*
 * Maps AttemptStatus ordinals to 1-based branch numbers: ACTIVE 1, NOTRY 2, OVERHEATED 3, BUYTRY
 * 4. Slots for any other constant stay 0.
 */
package app.factory3;

import app.attempts.AttemptStatus;

// Ordinal-to-branch table for switches over AttemptStatus.
public abstract class StatusSwitchMap {

    /**
     * Indexed by ordinal(), and its length equals the number of AttemptStatus constants.
     */
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[AttemptStatus.values().length];
        // Each entry is guarded on its own. A constant that is absent at run time only leaves its
        // own slot at 0, and the remaining entries are still filled.
        try {
            mapping[AttemptStatus.ACTIVE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[AttemptStatus.NOTRY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[AttemptStatus.OVERHEATED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[AttemptStatus.BUYTRY.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = mapping;
    }

}
