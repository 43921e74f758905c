/*
 * View binding that pairs a ConstraintLayout root with the MaterialButton it contains. Both fields
 * are fixed in the constructor. getRoot returns the layout for attaching the tree, and button
 * exposes the child for listeners and text.
 */
package app.payment3;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

public final class ButtonLayoutBinding implements ViewBinding {
    public final MaterialButton button;
    public final ConstraintLayout layout;

    public ButtonLayoutBinding(ConstraintLayout constraintLayout, MaterialButton materialButton) {
        this.layout = constraintLayout;
        this.button = materialButton;
    }

    @Override // app.binding.ViewBinding
    public final View getRoot() {
        return this.layout;
    }
}
