/*
 * View binding over a LinearLayoutCompat root, which can also be built directly by inflate.
 */
package app.payment3;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.viewbinding.ViewBinding;

public final class LinearBinding implements ViewBinding {

    public final LinearLayoutCompat rootLayout;

    public LinearBinding(LinearLayoutCompat rootView) {
        this.rootLayout = rootView;
    }

    /** The screen's plain root, with nothing in it. */
    public static LinearBinding inflate(LayoutInflater inflater) {
        // Creates the layout in code from the inflater's context rather than from an XML resource,
        // so it has no child views.
        return new LinearBinding(new LinearLayoutCompat(inflater.getContext()));
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }

}
