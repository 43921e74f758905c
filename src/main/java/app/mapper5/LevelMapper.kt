package app.mapper5

import anniversary.AvAnniversaryLevel
import app.anniversary3.AvAnniversaryLevelNetworkData
import app.anniversary3.AvAnniversaryStatus
import app.anniversary.background.AssetType
import app.mapper4.ColorPairMapper

/**
 * Маппер уровней
 */
class LevelMapper(
    private val tagMapper: ColorPairMapper,
    private val giftMapper: GiftMapper,
) {

    /**
     * Преобразует сетевые данные уровня в доменную модель
     *
     * @param level Сетевые данные уровня
     * @return [AvAnniversaryLevel] Уровень для отображения
     */
    fun mapLevel(level: AvAnniversaryLevelNetworkData): AvAnniversaryLevel {
        // Missing tags or gifts become empty lists, and a missing colour becomes an empty string.
        // completedText passes through unchanged.
        return AvAnniversaryLevel(
            header = level.header.orEmpty(),
            image = level.image.orEmpty(),
            background = level.background?.getValueForType(AssetType.COLOR).orEmpty(),
            order = level.order,
            tags = level.tags?.map { tagMapper.toColorPair(it).text.orEmpty() }.orEmpty(),
            // The level keeps the network's status as it is.
            status = level.status!!,
            completedText = level.completedText,
            gifts = level.gifts?.map(giftMapper::mapGift).orEmpty()
        )
    }
}
