/*
 * Builds a domain Prize from network prize info, resolving image and colour assets by AssetType
 * and mapping the optional tag through ColorPairMapper. The optional small image, tag and warning
 * stay null when absent, while a missing description text becomes an empty string.
 */
package app.factory3

import app.anniversary.background.AssetType
import app.game.Prize
import app.mapper4.ColorPairMapper
import app.roulette2.RoulettePrizeInfoNetworkData

class PrizeMapper(private val tagMapper: ColorPairMapper) {

    fun mapPrize(source: RoulettePrizeInfoNetworkData): Prize {
        // showOnGrid is taken from the network's available flag.
        return Prize(
            id = source.id,
            imageUrl = source.image.getValueForType(AssetType.IMAGE),
            smallImageUrl = source.smallImage?.getValueForType(AssetType.IMAGE),
            header = source.header,
            description = source.description.text.orEmpty(),
            tag = source.tag?.let(tagMapper::toColorPair),
            warning = source.warning?.text,
            countPrizeDone = source.countPrizeDone,
            showOnGrid = source.available,
            imageBackgroundColor = source.backgroundColor.getValueForType(AssetType.COLOR),
        )
    }
}
