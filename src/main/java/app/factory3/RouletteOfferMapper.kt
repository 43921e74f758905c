package app.factory3

import app.anniversary.background.AssetType
import app.game.RouletteOffer
import app.roulette2.RouletteOfferNetworkData

/** The subscribed roulette's offer block: its text and its image's address. */
class RouletteOfferMapper {
    fun mapOffer(source: RouletteOfferNetworkData): RouletteOffer = RouletteOffer(
        description = source.description.text.orEmpty(),
        imageUrl = source.image.getValueForType(AssetType.IMAGE),
    )
}
