/*
 * Holds the data for one short coupon entry, and can be serialized as a whole.
 */
package app.coupons3

import app.content.Icon
import java.io.Serializable

data class ShortCouponsItem(
	val id: String,
	val subscribed: Boolean,
	val header: String,
	val backgroundImageUrl: String,
	val icon: Icon,
	val barcode: String?,
	val progressText: String?,
	val type: LoyaltyObjectType
) : Serializable
