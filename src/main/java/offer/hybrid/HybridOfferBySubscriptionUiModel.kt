/*
 * Parcelable list item for a subscription offer. Items with the same offer are treated as the same
 * row, and any field difference yields the new item as the change payload.
 */
package offer.hybrid

import android.os.Parcelable
import app.diff.DiffItem
import app.offers.parcel.ShortOffer
import kotlinx.parcelize.Parcelize

@Parcelize
data class HybridOfferBySubscriptionUiModel(
    val offer: ShortOffer,
    val isSelected: Boolean,
    val selectable: Boolean,
) : DiffItem, Parcelable {
    override val diffKey: Any get() {
        return offer
    }

    override fun areContentsTheSame(other: DiffItem): Boolean {
        // Uses data-class equality, so a change to isSelected or selectable also counts.
        return this == other
    }

    override fun getChangePayload(other: DiffItem): Any? =
        if (other == this) {
            null
        } else {
            other
        }
}
