/*
 * Builds arrays that map enum ordinals to switch case numbers for OfferType and ItemKind, filled
 * once when the class loads. Entries left at 0 match no case. Each fill is wrapped in a catch of
 * NoSuchFieldError, so the class still loads if the named constant is absent at runtime.
 */
package app.enums;

import offers.OfferType;
import types.ItemKind;

public abstract class EnumSwitchMaps {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;

    static {
        int[] offerTypeMapping = new int[OfferType.values().length];
        try {
            offerTypeMapping[OfferType.DISCOUNT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
            // constant missing at runtime
        }
        $EnumSwitchMapping$0 = offerTypeMapping;

        int[] itemKindMapping = new int[ItemKind.values().length];
        try {
            // Sets index 0 directly rather than looking up a constant's ordinal, so whichever
            // ItemKind constant is declared first maps to case 1.
            itemKindMapping[0] = 1;
        } catch (NoSuchFieldError e) {
            // constant missing at runtime
        }
        $EnumSwitchMapping$1 = itemKindMapping;
    }
}
