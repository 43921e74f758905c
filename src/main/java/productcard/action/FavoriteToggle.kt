/*
 * Asks for a product's favourite flag to be set to isFavorite.
 */
package productcard.action

import app.analytics.EventScreen
import app.product.Product

data class FavoriteToggle(val product: Product, val eventScreen: EventScreen, val isFavorite: Boolean) : ProductCardAction()
