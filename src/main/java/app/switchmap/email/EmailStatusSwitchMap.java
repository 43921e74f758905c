/*
 * Maps RegistrationEmailStatus ordinals to branch numbers: EMAIL_CONFIRMED 1, EMAIL_IS_EMPTY 2,
 * EMAIL_NOT_CONFIRMED 3. Any unlisted constant stays 0.
 */
package app.switchmap.email;

import app.user.RegistrationEmailStatus;

// Ordinal-to-branch table for switches over RegistrationEmailStatus.
public abstract class EmailStatusSwitchMap {

    public static final int[] $EnumSwitchMapping$0;

    static {
        // Sized from values(), so every ordinal has a slot, and each slot starts at 0.
        int[] mapping = new int[RegistrationEmailStatus.values().length];
        // A constant missing at run time raises NoSuchFieldError. The error is caught here so the
        // other entries are still set.
        try {
            mapping[RegistrationEmailStatus.EMAIL_CONFIRMED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[RegistrationEmailStatus.EMAIL_IS_EMPTY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[RegistrationEmailStatus.EMAIL_NOT_CONFIRMED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = mapping;
    }

}
