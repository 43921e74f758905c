package app.mapper5

import anniversary.AvAnniversaryGift
import app.anniversary3.AvAnniversaryGiftNetworkData

/**
 * Маппер подарков
 */
class GiftMapper {

    /**
     * Преобразует сетевые данные подарка в доменную модель
     *
     * @param gift Сетевые данные подарка
     * @return [AvAnniversaryGift] Подарок для отображения
     */
    fun mapGift(gift: AvAnniversaryGiftNetworkData): AvAnniversaryGift {
        // The gift header is kept as it is. A missing description yields a null text rather than
        // an empty one.
        return AvAnniversaryGift(
            header = gift.header.orEmpty(),
            icon = gift.icon.orEmpty(),
            description = gift.description?.text
        )
    }
}
