/*
 * Fills, once at class load, a table indexed by SourceType ordinal. UNSUBSCRIBED, SUBSCRIBED,
 * NEXT_LEVEL and COMPLETED get case numbers 1 to 4 in that order.
 */
package app.subscription;

import app.subscriptionstatus.SourceType;

// Ordinal-to-branch table for switches over SourceType.
public abstract class SubscriptionSwitchMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[SourceType.values().length];
        try {
            // Each lookup sits in its own try. A constant missing at run time leaves only its own
            // slot at 0, and the other slots still fill.
            mapping[SourceType.UNSUBSCRIBED.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            mapping[SourceType.SUBSCRIBED.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            mapping[SourceType.NEXT_LEVEL.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            mapping[SourceType.COMPLETED.ordinal()] = 4;
        } catch (NoSuchFieldError unused) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
