/*
 * Binds a card layout: keeps the MaterialCardView and its TextView, and returns the card as the
 * root view.
 */
package screenbinding;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;

public final class CardBinding implements ViewBinding {
    public final MaterialCardView cardView;
    public final TextView textView;

    public CardBinding(MaterialCardView materialCardView, TextView textView) {
        this.cardView = materialCardView;
        this.textView = textView;
    }

    @Override
    public View getRoot() {
        // Callers receive the card itself as the root, so attaching the root attaches the card.
        return this.cardView;
    }
}
