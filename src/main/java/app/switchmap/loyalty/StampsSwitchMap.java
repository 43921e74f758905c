/*
 * Maps ProgramType ordinals to branch numbers by position: ordinal 0 to 1, ordinal 1 to 2, and
 * later ordinals to 0.
 */
package app.switchmap.loyalty;

import loyalty.card.ProgramType;

// Ordinal-to-branch table for switches over ProgramType.
public abstract class StampsSwitchMap {

    public static final int[] $EnumSwitchMapping$0;

    static {
        // Holds one slot per ProgramType constant. The fixed positions follow declaration order.
        int[] mapping = new int[ProgramType.values().length];
        try {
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
