/*
 * News promo card value with header texts, imagery, tag and button, overriding PromoType's id and
 * header; unlike OfferDetails, it has no validity or icon.
 */
package app.loyalty3

import app.common3.OptimizedImage
import app.common3.Tag
import app.content.Button2
import app.loyalty.LoyaltyType

/**
 * isSubscribed defaults to false, so a news item can be built without passing a subscription
 * state.
 */
data class NewsItemDetails(
    val loyaltyType: LoyaltyType = LoyaltyType.NEWS,
    override val id: String,
    override val header: String?,
    val description: String?,
    val backgroundImageUrl: String?,
    val tag: Tag?,
    val isSubscribed: Boolean = false,
    val button: Button2?,
    val optimizedImage: OptimizedImage?,
    val descriptionTitle: String?,
    val textAboveHeader: String?,
    val textBelowHeader: String?
) : PromoType()
