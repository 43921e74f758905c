package app.productdetail

import app.product.Product

/** The product was added to favourites or taken off them ([isFavorite] is the new state). */
data class FavoriteChanged(val product: Product, val isFavorite: Boolean) : ProductDetailsAction2()
