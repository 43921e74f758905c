package app.mappings;

import app.content.VerticalPosition;

// Ordinal lookup table for switches over VerticalPosition.
public abstract class VerticalPositionWhenMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] is = new int[VerticalPosition.values().length];
        try {
            is[VerticalPosition.TOP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[VerticalPosition.BOTTOM.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = is;
    }
}
