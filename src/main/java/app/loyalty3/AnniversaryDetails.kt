package app.loyalty3

import app.common3.OptimizedImage
import app.common3.Tag
import app.content.Button2
import app.loyalty.LoyaltyType

/**
 * The anniversary programme as a promo's details show it: its picture, texts, tag, button and the products
 * block it offers ([products], mapped with the screen's show-all flag).
 */
data class AnniversaryDetails(
    override val id: String,
    val loyaltyType: LoyaltyType = LoyaltyType.SPECIAL_GIFT,
    val header: String?,
    val description: String?,
    val backgroundImageUrl: String?,
    val optimizedImage: OptimizedImage?,
    val tag: Tag?,
    val button: Button2?,
    val isSubscribed: Boolean,
    val products: Action2?,
) : ContentDetails() {
    companion object {
        /** The programme not joined yet, as the promo screen offers it (the anniversary screens show it once joined). */
        fun of(card: UnsubscribedCard) = AnniversaryDetails(card.id, card.loyaltyType, card.header, card.description,
            card.backgroundImageUrl, card.optimizedImage, card.tag, card.button, card.subscribed, null)
    }
}
