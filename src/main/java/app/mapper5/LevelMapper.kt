package app.mapper5

import anniversary.AvAnniversaryLevel
import app.anniversary.LevelStatus
import app.anniversary3.AvAnniversaryLevelNetworkData
import app.anniversary3.AvAnniversaryStatus
import app.anniversary.background.AssetType
import app.mapper4.ColorPairMapper

/**
 * Маппер уровней
 */
class LevelMapper(
    private val tagMapper: ColorPairMapper,
    private val levelStatusMapper: LevelStatusMapper,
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
            id = level.header,
            image = level.image,
            background = level.background.getValueForType(AssetType.COLOR).orEmpty(),
            order = level.order,
            tags = level.tags?.map(tagMapper::toColorPair).orEmpty(),
            status = when (level.status) {
                // This when is an expression with no else, so it must cover every network status.
                // A new status needs a mapping here before the code compiles.
                AvAnniversaryStatus.ACTIVE -> LevelStatus.ACTIVE
                AvAnniversaryStatus.NEXT_LEVEL -> LevelStatus.NEXT_LEVEL
                AvAnniversaryStatus.NOT_COMPLETED -> LevelStatus.NOT_COMPLETED
                AvAnniversaryStatus.COMPLETED -> LevelStatus.COMPLETED
            },
            completedText = level.completedText,
            gifts = level.gifts?.map(giftMapper::mapGift).orEmpty()
        )
    }
}
