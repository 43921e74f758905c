/*
 * Click listener for product card views that turns a tap into an action for the card's action
 * processor. When actionType is FAV_CLICKED, it sends a FavoriteToggle with the inverted favourite
 * flag and disables the tapped view. Any other value sends CardClicked, built from the current
 * model. A tap sends nothing while the view has no uiModel or no actionProcessor.
 */
package productcard.action

import android.os.Handler
import android.os.Looper
import android.view.View
import app.view.util.ViewEnablerRunnable
import ru.av.widgets.productcard.ProductCardView
import app.analytics.EventScreen

class ProductCardClickListener(val productCardView: ProductCardView, val actionType:Int) : View.OnClickListener {
    companion object {
        const val FAV_CLICKED = 0
    }
    override fun onClick(view: View?) {
        when (actionType) {
            FAV_CLICKED -> {
                val initialPage = ProductCardView.INITIAL_PAGE
                // Example: a model with isFavorite true yields FavoriteToggle with isFavorite
                // false, the state being requested.
                productCardView.uiModel?.let { productCardModel ->
                    FavoriteToggle(
                            product = productCardModel.product,
                            eventScreen = EventScreen.PRODUCT_CARD,
                            isFavorite = !productCardModel.isFavorite).let {
                        productCardView.actionProcessor?.handle(it)
                    }
                }
                // Block repeated taps for two seconds
                view?.let {
                    // This runs even when uiModel was null, so the view is disabled whether or not
                    // an action was sent.
                    view.isEnabled = false
                    Handler(Looper.getMainLooper()).postDelayed(ViewEnablerRunnable(4, view), 2000)
                }
            }
            else -> {
                val initialPage = ProductCardView.INITIAL_PAGE
                productCardView.uiModel?.let { productCardModel ->
                    CardClicked(
                            product = productCardModel.product,
                            eventScreen = EventScreen.PRODUCT_CARD,
                            condition = productCardModel.condition,
                            cartEntryEventParams = productCardModel.cartEntryEventParams,
                            isStampProduct = productCardModel.isStampProduct).let {
                        productCardView.actionProcessor?.handle(it)
                    }
                }
            }
        }
    }
}
