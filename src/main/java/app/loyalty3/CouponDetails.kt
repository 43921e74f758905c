/*
 * Holds a coupon entry as a ContentDetails, carrying its barcode, validity, progress text and two
 * promo toggles for accepting conditions and mailing.
 */
package app.loyalty3

import app.common3.OptimizedImage
import app.common3.Tag
import app.content.Button2
import app.content.Icon
import app.content.PromoToggle
import app.content.Validity
import app.loyalty.LoyaltyType

/**
 * loyaltyType has no default and must be passed; id, backgroundImageUrl, loyaltyType, subscribed
 * and icon cannot be null.
 */
data class CouponDetails(
    override val id: String,
    val header: String?,
    val description: String?,
    val backgroundImageUrl: String,
    val tag: Tag?,
    val loyaltyType: LoyaltyType,
    val subscribed: Boolean,
    val button: Button2?,
    val optimizedImage: OptimizedImage?,
    val textAboveHeader: String?,
    val textBelowHeader: String?,
    val barcode: String?,
    val icon: Icon,
    val valid: Validity?,
    val acceptConditionsToggle: PromoToggle?,
    val acceptMailingToggle: PromoToggle?,
    val progressBarText: String?
) : ContentDetails()
