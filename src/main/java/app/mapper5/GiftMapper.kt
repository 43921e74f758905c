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
        // The gift header serves as its id. A missing description yields a null text rather than
        // an empty one.
        return AvAnniversaryGift(
            id = gift.header,
            icon = gift.icon,
            description = gift.description?.text
        )
    }
}
