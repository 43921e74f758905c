/*
 * A second FavoritesSnack holding one product, compared by that product.
 */
package app.product.effects

import app.product.Product

data class RemoveFavoritesSnackEffect(val product: Product) : FavoritesSnack()
