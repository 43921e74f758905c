/*
 * Holds two CartEntryCardView references and returns the first as the root from getRoot; the
 * second card is reached only through secondCard, and both fields are final.
 */
package app.bindings.home;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import ru.av.widgets.cartentrycard.CartEntryCardView;

public final class CartEntryCardPairBinding implements ViewBinding {
    public final CartEntryCardView firstCard;
    public final CartEntryCardView secondCard;

    public CartEntryCardPairBinding(CartEntryCardView firstCard, CartEntryCardView secondCard) {
        this.firstCard = firstCard;
        this.secondCard = secondCard;
    }

    @Override
    public final View getRoot() {
        return this.firstCard;
    }
}
