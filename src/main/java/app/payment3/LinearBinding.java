package app.payment3;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.viewbinding.ViewBinding;

/**
 * Binding with one LinearLayoutCompat, which getRoot returns as the root.
 */
public final class LinearBinding implements ViewBinding {

    public final LinearLayoutCompat rootLayout;

    public LinearBinding(LinearLayoutCompat rootView) {
        this.rootLayout = rootView;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }

}
