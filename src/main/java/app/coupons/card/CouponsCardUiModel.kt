/*
 * Parcelable display state for one coupon card used in list diffing: items match by id and count
 * as unchanged only when all eight fields are equal.
 */
package app.coupons.card

import android.os.Parcelable
import app.coupons3.LoyaltyObjectType
import app.diff.DiffItem
import feedui.IconUiModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class CouponsCardUiModel(
    val id: String,
    val header: String,
    val iconUiModel: IconUiModel,
    val backgroundImageUrl: String,
    val barcode: String?,
    val subscribed: Boolean,
    val progressText: String?,
    val promotionType: LoyaltyObjectType,
) : DiffItem, Parcelable {

    override val diffKey: Any get() = id

    /**
     * The new item itself is the payload, so a partial rebind receives the full model.
     */
    override fun getChangePayload(other: DiffItem): Any {
        return other
    }

    override fun areContentsTheSame(other: DiffItem): Boolean {
        return this == other
    }
}
