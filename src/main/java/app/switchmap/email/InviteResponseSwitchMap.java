/*
 * Maps InviteResponse ordinals to branch numbers: ACCEPT 1, DECLINE 2, and any other constant 0.
 */
package app.switchmap.email;

import app.user.InviteResponse;

// Ordinal-to-branch table for switches over InviteResponse.
public abstract class InviteResponseSwitchMap {

    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[InviteResponse.values().length];
        // Each entry is guarded on its own, so a constant that is absent at run time only leaves
        // its own slot at 0.
        try {
            mapping[InviteResponse.ACCEPT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[InviteResponse.DECLINE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
