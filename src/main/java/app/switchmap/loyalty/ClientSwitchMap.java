/*
 * Maps MemberType ordinals to branch numbers by position: ordinal 0 to 1, ordinal 1 to 2, and
 * later ordinals to 0.
 */
package app.switchmap.loyalty;

import loyalty.card.MemberType;

// Ordinal-to-branch table for switches over MemberType.
public abstract class ClientSwitchMap {

    public static final int[] $EnumSwitchMapping$0;

    static {
        // Holds one slot per MemberType constant, each 0 until it is set below.
        int[] mapping = new int[MemberType.values().length];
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
