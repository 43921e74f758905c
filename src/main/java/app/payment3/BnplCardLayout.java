/*
 * View binding that holds a FrameLayout and a CardView; getRoot hands back the FrameLayout, so
 * whoever attaches this binding to a parent adds the frame rather than the card.
 */
package app.payment3;

import android.view.View;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBinding;

public final class BnplCardLayout implements ViewBinding {
    public final FrameLayout container;
    public final CardView cardView;

    public BnplCardLayout(FrameLayout container, CardView cardView) {
        this.container = container;
        this.cardView = cardView;
    }

    @Override // app.binding.RootViewBinding
    public final View getRoot() {
        return this.container;
    }
}
