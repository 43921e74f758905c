/*
 * Holds two int tables, filled once when the class loads, that turn an enum value's ordinal into a
 * case number for a switch. Any slot that is never set stays 0.
 */
package app.dispatch;

import app.analytics.AnalyticsEventSource;
import app.screens.SourceScreen;

// Ordinal-to-branch tables for switches over these enums.
public abstract class LinkTypeSwitchMappings {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;

    static {
        int[] mapping = new int[SourceScreen.values().length];
        try {
            mapping[0] = 1;
        } catch (NoSuchFieldError unused) {
        }
        $EnumSwitchMapping$0 = mapping;
        int[] linkMapping = new int[AnalyticsEventSource.values().length];
        try {
            // DEEP_LINK gets case 1 and HYPER_LINK case 2. If a constant is missing at run time,
            // its NoSuchFieldError is swallowed and only that slot stays 0.
            linkMapping[AnalyticsEventSource.DEEP_LINK.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            linkMapping[AnalyticsEventSource.HYPER_LINK.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        $EnumSwitchMapping$1 = linkMapping;
    }
}
