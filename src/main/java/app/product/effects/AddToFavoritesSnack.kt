/*
 * A FavoritesSnack holding one product; data class equality compares that product.
 */
package app.product.effects

import app.product.Product

data class AddToFavoritesSnack(val product: Product) : FavoritesSnack()
