/*
 * Builds two static position-to-case tables, one sized to the DisplayMode constants and one to the
 * AddressStatus constants; a slot left at zero matches no case.
 */
package address;

// Ordinal lookup tables used by when-expressions over the enums below.
public abstract class WhenMappings {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;

    static {
        int[] modeMapping = new int[DisplayMode.values().length];
        // Each write is guarded so that a NoSuchFieldError for a missing constant leaves that slot
        // at zero instead of failing class initialization.
        try {
            DisplayMode mode = DisplayMode.LIST;
            modeMapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            DisplayMode mode = DisplayMode.LIST;
            modeMapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = modeMapping;
        int[] statusMapping = new int[AddressStatus.values().length];
        try {
            AddressStatus status = AddressStatus.ADDRESS_NOT_AVAILABLE;
            statusMapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$1 = statusMapping;
    }
}
