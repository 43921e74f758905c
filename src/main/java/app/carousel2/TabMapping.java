/*
 * Builds a lookup table indexed by ContentSection ordinal in which slot 9 holds 1 and every other
 * slot holds 0.
 */
package app.carousel2;

import app.content.ContentSection;

public abstract class TabMapping {

    // maps enum ordinals to switch case indices
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[ContentSection.values().length];
        try {
            // Reading OFFERS inside the try means a missing constant raises NoSuchFieldError and
            // leaves the table all zeros.
            ContentSection offers = ContentSection.OFFERS;
            mapping[9] = 1;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
