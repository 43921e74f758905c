/*
 * Models a privilege-to-bonus item as ContentDetails, with loyaltyType defaulting to
 * PRIVILEGE_TO_BONUS and with an optional alert and content blocks.
 */
package app.loyalty3

import app.content.BlockData
import app.content.Button2
import app.content.Icon
import app.common3.OptimizedImage
import app.common3.Tag
import app.loyalty.LoyaltyType

/**
 * icon and image must be non-null, while blocks may be null as well as empty, so readers have to
 * handle both cases.
 */
data class PrivilegeToBonusDetails(
    override val id: String,
    val header: String?,
    val description: String?,
    val backgroundImageUrl: String?,
    val tag: Tag?,
    val isSubscribed: Boolean,
    val button: Button2?,
    val loyaltyType: LoyaltyType = LoyaltyType.PRIVILEGE_TO_BONUS,
    val optimizedImage: OptimizedImage?,
    val textAboveHeader: String?,
    val descriptionTitle: String?,
    val icon: Icon,
    val image: String,
    val alert: String?,
    val blocks: List<BlockData>?


) : ContentDetails()
