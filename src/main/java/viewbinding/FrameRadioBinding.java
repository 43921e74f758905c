/*
 * Binds a layout made of a FrameLayout root and an AVRadioGroup, and returns the frame layout as
 * the root view.
 */
package viewbinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import ru.av.widgets.radio.AVRadioGroup;

public final class FrameRadioBinding implements ViewBinding {
    public final FrameLayout rootLayout;
    public final AVRadioGroup radioGroup;

    public FrameRadioBinding(FrameLayout frameLayout, AVRadioGroup group) {
        this.rootLayout = frameLayout;
        this.radioGroup = group;
    }

    @Override
    public View getRoot() {
        // The radio group is not returned as the root and is accessed only through its public
        // field.
        return this.rootLayout;
    }
}
