/*
 * Keeps one root view, assigned in the constructor, and returns it unchanged from getRoot as the
 * binding's root.
 */
package app.bindings.home;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class PlaceholderBinding implements ViewBinding {
    public final View root;

    public PlaceholderBinding(View root, ConstraintLayout placeholder, int reason) {
        this.root = root;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
