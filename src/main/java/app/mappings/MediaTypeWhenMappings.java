package app.mappings;

import app.media.MediaType;

// Ordinal lookup table for switches over MediaType.
public abstract class MediaTypeWhenMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] is = new int[MediaType.values().length];
        try {
            is[MediaType.COLOR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[MediaType.IMAGE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[MediaType.VIDEO.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[MediaType.GIF.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = is;
    }
}
