package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

import i4.a_2;
import ru.av.widgets.tag.TagView;

public final class TagViewBinding implements a_2 {

    @NonNull
    public final TagView otherTag;

    @NonNull
    public final TagView tag;

    /**
     * Both arguments share one type; the first is tag and becomes the root.
     */
    public TagViewBinding(@NonNull TagView tag, @NonNull TagView otherTag) {
        this.tag = tag;
        this.otherTag = otherTag;
    }

    @Override
    @NonNull
    public View getRoot() {
        return tag;
    }
}
