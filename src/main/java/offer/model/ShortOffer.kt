/*
 * Holds a short offer's card data in a Serializable data class, so equality, hashing and copy
 * cover all ten fields.
 */
package offer.model

import app.common3.OptimizedImage
import app.common3.Tag
import app.content.Icon
import app.loyalty.LoyaltyType
import java.io.Serializable

data class ShortOffer(
    val id: String,
    val subscribed: Boolean,
    val loyaltyType: LoyaltyType,
    val header: String,
    val textAboveHeader: String?,
    val textBelowHeader: String?,
    val backgroundImageUrl: OptimizedImage?,
    val backgroundColor: Int?,
    val tag: Tag,
    val icon: Icon,
) : Serializable
