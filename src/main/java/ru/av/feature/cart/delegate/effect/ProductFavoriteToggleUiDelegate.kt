/*
 * Shows snackbars for adding or removing a favourite. bindSnackContainer stores the container,
 * subscribes this delegate to the publisher's effects for the given owner, and adds it as that
 * owner's lifecycle observer. onChanged then shows an indefinite snackbar whose action is a
 * DelayedAction carrying this delegate and the effect. ON_DESTROY clears the container, and from
 * then on effects show nothing. Effects arriving before bindSnackContainer also show nothing.
 */
package ru.av.feature.cart.delegate.effect

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.events2.ActionProcessor
import effects.EffectPublisher
import app.product.effects.AddToFavoritesSnack
import producteffects.FavoriteAction
import app.product.effects.FavoritesSnack
import app.product.effects.RemoveFavoritesSnackEffect
import snackactions.DelayedAction
import snackbars.showSnackbar

internal class ProductFavoriteToggleUiDelegate(
    val effectPublisher: EffectPublisher<FavoritesSnack>,
    val actionProcessor: ActionProcessor,
) : Observer<FavoritesSnack>, LifecycleEventObserver {

    /**
     * Holds a view only between bindSnackContainer and ON_DESTROY. Any effect that arrives while
     * it is null is skipped without error.
     */
    private var snackContainer: View? = null

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            snackContainer = null
        }
    }

    override fun onChanged(value: FavoritesSnack) {
        // A FavoritesSnack that is neither of the two subtypes below matches no branch and shows
        // nothing.
        when (value) {
            is AddToFavoritesSnack -> {
                snackContainer?.let { container ->
                    showSnackbar(container, FavoriteAction.ADD.text, DelayedAction(7, this, value)).apply {
                        duration = -1
                        show()
                    }
                }
            }
            is RemoveFavoritesSnackEffect -> {
                snackContainer?.let { container ->
                    showSnackbar(container, FavoriteAction.REMOVE.text, DelayedAction(8, this, value)).apply {
                        duration = -1
                        show()
                    }
                }
            }
        }
    }

    fun bindSnackContainer(
        snackContainer: ViewGroup,
        lifecycleOwner: LifecycleOwner
    ) {
        this.snackContainer = snackContainer
        // Delivery is tied to lifecycleOwner, so effects stop reaching onChanged once that owner
        // is destroyed.
        effectPublisher.effects.observe(lifecycleOwner, this)
        // This lifecycle registration is what makes ON_DESTROY reach onStateChanged and drop the
        // container reference.
        lifecycleOwner.lifecycle.addObserver(observer = this)
    }
}
