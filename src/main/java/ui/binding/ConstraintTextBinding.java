/*
 * Holds a ConstraintLayout and a TextView; getRoot exposes the layout as the binding's root.
 */
package ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ConstraintTextBinding implements ViewBinding {
    /**
     * Корневая разметка.
     */
    public final ConstraintLayout root;

    /**
     * The text view is stored as passed; no lookup or null check happens here.
     */
    public final TextView text;

    public ConstraintTextBinding(ConstraintLayout root, TextView text) {
        this.root = root;
        this.text = text;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
