/*
 * Holds two tag views; tag, the first constructor argument, serves as the root, while otherTag is
 * exposed only as a field. Both are stored as passed.
 */
package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import ru.av.widgets.tag.TagView;

public final class TagViewBinding implements ViewBinding {

    @NonNull
    public final TagView otherTag;

    @NonNull
    public final TagView tag;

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
