/*
 * Event sent to the action processor when a product card is tapped or its page loads, carrying the
 * card's data.
 */
package productcard.action

import analytics.params2.CartEntryEventParams
import app.analytics.EventScreen
import app.product.Product

data class CardClicked(
        val product: Product,
        val eventScreen: EventScreen,
        val condition: String?,
        val cartEntryEventParams: CartEntryEventParams,
        val isStampProduct: Boolean) : ProductCardAction()
