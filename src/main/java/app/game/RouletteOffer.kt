/*
 * Offer text with an optional image, attached to RouletteInfo when present.
 */
package app.game

data class RouletteOffer(
    val description: String,
    val imageUrl: String?
)
