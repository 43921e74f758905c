/*
 * Holds ECOM_OFFERS details with optional policy text and a list of EcomLoyaltyPresent entries,
 * extending EcomLoyaltyDetails with an overridden id.
 */
package app.loyalty3

import app.loyalty.LoyaltyType
import app.common3.OptimizedImage
import app.common3.Tag
import app.content.Button2

/**
 * Compared with EcomLoyaltySubscribedDetails, it has textAboveHeader in place of textBelowHeader
 * and no level, progress or mission fields.
 */
data class EcomLoyaltyUnsubscribedDetails(
    val loyaltyType: LoyaltyType = LoyaltyType.ECOM_OFFERS,
    override val id: String,
    val header: String,
    val description: String,
    val backgroundImageUrl: String,
    val button: Button2?,
    val subscribed: Boolean,
    val tag: Tag?,
    val optimizedImage: OptimizedImage?,
    val shortDescription: String,
    val textAboveHeader: String,
    val policy: String?,
    val presents: List<EcomLoyaltyPresent>,
    val presentDetails: String?
) : EcomLoyaltyDetails() {
    override val title: String
        get() = TODO("Not yet implemented")
}
