/*
 * Binds a layout made of a LinearLayout root and one AppCompatTextView, and returns the linear
 * layout as the root view.
 */
package viewbinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;

public final class LinearTextBinding implements ViewBinding {
    public final LinearLayout rootLayout;
    public final AppCompatTextView textView;

    public LinearTextBinding(LinearLayout linearLayout, AppCompatTextView textView) {
        this.rootLayout = linearLayout;
        this.textView = textView;
    }

    @Override
    public View getRoot() {
        // The text view is not returned as the root and is reached only through its public field.
        return this.rootLayout;
    }
}
