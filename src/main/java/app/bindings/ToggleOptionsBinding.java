/*
 * Holds two ToggleWithDescriptionView references set once by the constructor; getRoot returns the
 * first toggle as the root, leaving the second reachable only through secondToggle.
 */
package app.bindings;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import ru.av.widget.togglebutton.withdescription.ToggleWithDescriptionView;

public final class ToggleOptionsBinding implements ViewBinding {
    public final ToggleWithDescriptionView firstToggle;
    public final ToggleWithDescriptionView secondToggle;

    public ToggleOptionsBinding(ToggleWithDescriptionView firstToggle, ToggleWithDescriptionView secondToggle) {
        this.firstToggle = firstToggle;
        this.secondToggle = secondToggle;
    }

    @Override
    public final View getRoot() {
        return this.firstToggle;
    }
}
