/*
 * Holds two ToggleWithDescriptionView references in final fields, both assigned once by the
 * constructor.
 */
package app.bindings;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import ru.av.widget.togglebutton.withdescription.ToggleWithDescriptionView;

public final class ToggleDescriptionPairBinding implements ViewBinding {
    public final ToggleWithDescriptionView firstToggle;
    public final ToggleWithDescriptionView secondToggle;

    public ToggleDescriptionPairBinding(ToggleWithDescriptionView firstToggle, ToggleWithDescriptionView secondToggle) {
        this.firstToggle = firstToggle;
        this.secondToggle = secondToggle;
    }

    @Override
    public final View getRoot() {
        // No container is stored, so the first toggle acts as the root and the second is reachable
        // only through its field.
        return this.firstToggle;
    }
}
