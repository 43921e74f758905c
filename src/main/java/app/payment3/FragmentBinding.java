/*
 * View binding whose root and only view is a FragmentContainerView, returned by getRoot as the
 * container field.
 */
package app.payment3;

import android.view.View;

import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBinding;

public final class FragmentBinding implements ViewBinding {

    public final FragmentContainerView container;

    public FragmentBinding(FragmentContainerView rootView) {
        this.container = rootView;
    }

    @Override
    public final View getRoot() {
        return container;
    }

}
