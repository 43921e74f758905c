/*
 * Pairs a RadioGroup with its containing ConstraintLayout and exposes that layout as the binding
 * root; the two final references are set once in the constructor.
 */
package app.bindings;

import android.view.View;
import android.widget.RadioGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class RadioGroupBinding implements ViewBinding {
    public final RadioGroup radioGroup;
    public final ConstraintLayout rootLayout;

    public RadioGroupBinding(ConstraintLayout rootLayout, RadioGroup radioGroup) {
        this.rootLayout = rootLayout;
        this.radioGroup = radioGroup;
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }
}
