package app.product.effects

import app.module.Effect

/** The snackbar that tells a product was added to or removed from the favourites. */
sealed class FavoritesSnack : Effect
