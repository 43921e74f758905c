/*
 * Holds stamp program details as immutable data extending ContentDetails. loyaltyType defaults to
 * STAMP_PROGRAM and button defaults to null.
 */
package app.loyalty3

import app.loyalty.LoyaltyType
import app.common3.OptimizedImage
import app.common3.Tag
import app.content.Button2
import app.content.Validity

/**
 * Every String field here is nullable, while the ecom detail classes require header and
 * description. carouselStampProducts is an untyped List<Any> that may be null.
 */
data class StampProgramDetails(
    override val id: String,
    val header: String?,
    val description: String?,
    val backgroundImageUrl: String?,
    val tag: Tag?,
    val loyaltyType: LoyaltyType = LoyaltyType.STAMP_PROGRAM,
    val subscribed: Boolean,
    val button: Button2? = null,
    val optimizedImage: OptimizedImage?,
    val descriptionShort: String?,
    val warning: String?,
    val stampBalance: Double,
    val validity: Validity?,
    val carouselStampProducts: List<Any>?
) : ContentDetails() {
    val title: String
        get() = TODO("Not yet implemented")
}
