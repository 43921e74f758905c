package app.factory3

import app.anniversary.background.AssetType
import app.game.RouletteSaleAttempts
import app.roulette2.RouletteSaleAttemptsNetworkData

/** The roulette's offer of attempts for points: their price, picture and text. */
class SaleAttemptMapper {
    fun map(source: RouletteSaleAttemptsNetworkData): RouletteSaleAttempts = RouletteSaleAttempts(
        points = source.points,
        imageUrl = source.image.getValueForType(AssetType.IMAGE),
        description = source.description.text.orEmpty(),
    )
}
