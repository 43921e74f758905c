package app.mappings;

import app.anniversary.tag.LinkType;

// Ordinal lookup table for switches over LinkType.
public abstract class LinkTypeWhenMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] is = new int[LinkType.values().length];
        try {
            is[LinkType.DEEP_LINK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[LinkType.HYPER_LINK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = is;
    }
}
