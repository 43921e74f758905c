/*
 * Turns events from the shared event system into product card actions for the card's action
 * processor. The constructor's actionType picks the mapping. A value of 0 expects cart state
 * controller actions and forwards each one wrapped in CartControllerAction. Any other value
 * expects product card UI actions and turns a page-loaded event into CardClicked. Nothing is sent
 * while the view has no uiModel or no actionProcessor.
 */
package productcard.action

import app.analytics.EventScreen
import app.cart.ui.CartStateControllerAction
import app.events2.Action2
import app.events2.EventHandler
import app.productcard.PageLoadedEvent
import app.productcard.ProductCardUiAction
import ru.av.widgets.productcard.ProductCardView

class ProductCardActionHandler(val productCardView: ProductCardView, val actionType:Int) : EventHandler {
    override fun handle(action: Action2) {
        when(actionType) {
            0 -> {
                // The cast throws ClassCastException if a handler built with type 0 receives any
                // other kind of action.
                action as CartStateControllerAction
                // The current model supplies the product and card data, so events that arrive
                // before the view is bound are dropped.
                productCardView.uiModel?.let{ productCartModel ->
                    productCardView.actionProcessor?.handle(
                            CartControllerAction(
                                    product = productCartModel.product,
                                    eventScreen = EventScreen.PRODUCT_CARD,
                                    productCardUiModel = productCartModel,
                                    cartStateControllerAction = action
                            )
                    )
                }
            }
        else -> {
                // Throws ClassCastException if the action is not a ProductCardUiAction.
                action as ProductCardUiAction
                productCardView.uiModel?.let{ productCartModel ->
                    when (action) {
                        // Only the page-loaded event is mapped; every other UI action is ignored.
                        PageLoadedEvent -> {
                            productCardView.actionProcessor?.handle(
                                    CardClicked(
                                            product = productCartModel.product,
                                            eventScreen = EventScreen.PRODUCT_CARD,
                                            condition = productCartModel.condition,
                                            isStampProduct = productCartModel.isStampProduct,
                                            cartEntryEventParams = productCartModel.cartEntryEventParams
                                    )
                            )
                        }
                    }
                }
            }
        }
    }

}
