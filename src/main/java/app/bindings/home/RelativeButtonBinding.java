/*
 * Pairs a MaterialButton with the RelativeLayout that contains it and exposes the layout as the
 * binding root; both references are final and assigned once in the constructor.
 */
package app.bindings.home;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class RelativeButtonBinding implements ViewBinding {
    public final MaterialButton actionButton;
    public final RelativeLayout rootLayout;

    public RelativeButtonBinding(RelativeLayout rootLayout, MaterialButton actionButton) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }
}
