package app.loyalty3

import app.common3.OptimizedImage
import app.common3.Tag
import app.content.Button2
import app.content.Icon
import app.content.PromoToggle
import app.content.Validity
import app.loyalty.LoyaltyType

/**
 * Unlike its siblings, loyaltyType has no default here, so every caller must pass it.
 * backgroundImageUrl and icon are required, while barcode is public and nullable.
 */
data class CouponDetails(
    override val id: String,
    private val header: String?,
    private val description: String?,
    private val backgroundImageUrl: String,
    private val tag: Tag?,
    val loyaltyType: LoyaltyType,
    private val subscribed: Boolean,
    private val button: Button2?,
    private val optimizedImage: OptimizedImage?,
    private val textAboveHeader: String?,
    private val textBelowHeader: String?,
    val barcode: String?,
    private val icon: Icon,
    private val valid: Validity?,
    private val acceptConditionsToggle: PromoToggle?,
    private val acceptMailingToggle: PromoToggle?,
    private val progressBarText: String?
) : ContentDetails()
