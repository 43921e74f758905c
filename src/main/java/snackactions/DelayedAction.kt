package snackactions

import android.view.View
import app.analytics.EventScreen
import app.product.effects.FavoritesSnack
import productcard.action.FavoriteToggle
import productcard.action.GoToFavorites
import ru.av.feature.cart.delegate.effect.ProductFavoriteToggleUiDelegate
import ru.av.vkusomania.R

/**
 * A favourites snackbar's button: after an add (kind 7) it opens the favourites, after a removal
 * (kind 8) it puts the product back, through the delegate's action processor.
 */
internal class DelayedAction(
    private val kind: Int,
    private val delegate: ProductFavoriteToggleUiDelegate,
    private val effect: FavoritesSnack,
) : View.OnClickListener {
    val label: Int get() = if (kind == 7) R.string.product_favorite_open else R.string.product_favorite_undo

    override fun onClick(view: View) {
        val product = when (effect) {
            is app.product.effects.AddToFavoritesSnack -> effect.product
            is app.product.effects.RemoveFavoritesSnackEffect -> effect.product
            else -> return
        }
        delegate.actionProcessor.process(
            if (kind == 7) GoToFavorites(product, EventScreen.CART) else FavoriteToggle(product, EventScreen.CART, false),
        )
    }
}
