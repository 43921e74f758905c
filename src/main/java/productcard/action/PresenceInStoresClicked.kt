/*
 * Action carrying the product and screen for a presence-in-stores click.
 */
package productcard.action

import app.analytics.EventScreen
import app.product.Product

data class PresenceInStoresClicked(val product: Product, val eventScreen: EventScreen) : ProductCardAction()
