package app.auth.state;

import androidx.annotation.NonNull;

import ru.av.vkusomania.R;

public abstract class EmptyAttributes {
    @NonNull
    public static final int[] emptyViewAttributeIds;

    /** The InputView attributes, read by index. */
    @NonNull
    public static final int[] attributeIds = R.styleable.InputViewAttributes;

    static {
        emptyViewAttributeIds = new int[0];
    }
}
