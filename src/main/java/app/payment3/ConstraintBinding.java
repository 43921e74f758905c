/*
 * View binding over a ConstraintLayout root that also holds one AppCompatTextView; getRoot returns
 * the layout, and the text view is reached through titleView.
 */
package app.payment3;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ConstraintBinding implements ViewBinding {

    public final ConstraintLayout rootLayout;

    public final AppCompatTextView titleView;

    public ConstraintBinding(ConstraintLayout rootView, AppCompatTextView titleView) {
        this.rootLayout = rootView;
        this.titleView = titleView;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }

}
