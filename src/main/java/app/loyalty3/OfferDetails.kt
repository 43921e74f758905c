/*
 * Offer promo card value combining header texts, imagery, tag, button, validity, icon and a
 * notification string, with id and header overriding PromoType.
 */
package app.loyalty3

import app.common3.OptimizedImage
import app.common3.Tag
import app.content.Button2
import app.content.Icon
import app.content.Validity
import app.loyalty.LoyaltyType

/**
 * Data-class equality compares every constructor property, including loyaltyType, so two offers
 * with the same id but different content are not equal.
 */
data class OfferDetails(
    val loyaltyType: LoyaltyType = LoyaltyType.OFFERS,
    override val id: String,
    override val header: String?,
    val description: String?,
    val backgroundImageUrl: String?,
    val tag: Tag?,
    val isSubscribed: Boolean,
    val button: Button2?,
    val optimizedImage: OptimizedImage?,
    val descriptionTitle: String?,
    val textAboveHeader: String?,
    val textBelowHeader: String?,
    val validity: Validity?,
    val icon: Icon?,
    val notification: String?
) : PromoType()
