/*
 * Models a privilege subscription as a ContentDetails item, with loyaltyType defaulting to
 * PROFILE_PRIVILEGE_SUBSCRIPTION, plus header texts, imagery, validity and styling.
 */
package app.loyalty3

import app.content.Button2
import app.content.Icon
import app.content.Validity
import app.common3.OptimizedImage
import app.common3.Tag
import app.loyalty.LoyaltyType

/**
 * Unlike PrivilegeDetails, icon is non-null, button has no default, and backgroundColor is a
 * String rather than the Int used by Action2; loyaltyType sits mid-list, so omitting it needs
 * named arguments.
 */
data class PrivilegeSubscriptionDetails(
    override val id: String,
    val header: String?,
    val description: String?,
    val backgroundImageUrl: String?,
    val tag: Tag?,
    val loyaltyType: LoyaltyType = LoyaltyType.PROFILE_PRIVILEGE_SUBSCRIPTION,
    val isSubscribed: Boolean,
    val button: Button2?,
    val optimizedImage: OptimizedImage?,
    val validity: Validity?,
    val icon: Icon,
    val textAboveHeader: String?,
    val textBelowHeader: String?,
    val backgroundColor: String?,
    val descriptionTitle: String?


) : ContentDetails()
