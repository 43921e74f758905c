package app.ui.attrs;

import androidx.annotation.NonNull;

public abstract class EmptyAttributes {
    @NonNull
    public static final int[] emptyViewAttributeIds;

    static {
        emptyViewAttributeIds = new int[0];
    }
}
