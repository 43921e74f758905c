/*
 * Wraps a cart state controller action with the card's product, model and screen, so the action
 * processor knows where it came from.
 */
package productcard.action

import app.cart.ui.CartStateControllerAction
import app.analytics.EventScreen
import app.product.Product
import app.productcard2.ProductCardUiModel

data class CartControllerAction(val product: Product, val eventScreen: EventScreen, val productCardUiModel: ProductCardUiModel,
                                val cartStateControllerAction: CartStateControllerAction) : ProductCardAction()
