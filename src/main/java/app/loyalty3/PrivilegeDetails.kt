/*
 * Models a privilege as a ContentDetails item, with header texts, imagery, tag, validity and
 * subscription state, and its loyaltyType defaults to PRIVILEGE.
 */
package app.loyalty3

import app.content.Button2
import app.content.Icon
import app.content.Validity
import app.common3.OptimizedImage
import app.common3.Tag
import app.loyalty.LoyaltyType

/**
 * loyaltyType and button have defaults, but loyaltyType is the first parameter, so leaving it out
 * means passing the other arguments by name.
 */
data class PrivilegeDetails(
    val loyaltyType: LoyaltyType = LoyaltyType.PRIVILEGE,
    override val id: String,
    val header: String?,
    val description: String?,
    val backgroundImageUrl: String?,
    val tag: Tag?,
    val isSubscribed: Boolean,
    val button: Button2? = null,
    val optimizedImage: OptimizedImage?,
    val icon: Icon?,
    val textBelowHeader: String?,
    val textAboveHeader: String?,
    val validity: Validity?


) : ContentDetails()
