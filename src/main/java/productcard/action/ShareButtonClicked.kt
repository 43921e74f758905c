/*
 * Action carrying the product, screen, title and text used to share a product.
 */
package productcard.action

import app.analytics.EventScreen
import app.product.Product

data class ShareButtonClicked(val product: Product, val eventScreen: EventScreen, val title: String,
                              val shareText: String) : ProductCardAction()
