/*
 * Holds an order's price totals and receipt lines, and writes them to a Parcel for
 * OfferParcelCreator(23) to read back. writeToParcel lays the fields out in a fixed sequence, with
 * an int marker before each nullable value that is not itself parcelable. The reader must follow
 * exactly this sequence, so adding, removing or reordering a field here needs the same change
 * there.
 */
package app.order.ui

import android.os.Parcel
import android.os.Parcelable
import app.model.offer.OfferParcelCreator
import app.price.ui.PriceUiModel

/**
 * An order's totals and its receipt; written in the order that OfferParcelCreator(23) reads.
 */
data class OrderSummary(
    val totalPrice: PriceUiModel?,
    val orderSum: PriceUiModel?,
    val orderDiscount: PriceUiModel?,
    val payedWithBonusPoints: PriceUiModel?,
    val spendBonusPoints: Double?,
    val deliveryCost: PriceUiModel?,
    val receiptItems: List<AggregatedOrderReceiptItem<*>>?,
    val isExpanded: Boolean
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(totalPrice, flags)
        out.writeParcelable(orderSum, flags)
        out.writeParcelable(orderDiscount, flags)
        out.writeParcelable(payedWithBonusPoints, flags)
        // A 0 marks null; otherwise 1 is followed by the double, so 12.5 points are written as 1
        // and then 12.5.
        if (spendBonusPoints == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(spendBonusPoints)
        }
        out.writeParcelable(deliveryCost, flags)
        // Null is written as a single 0. Otherwise the output is 1, then the count, then each
        // item, so two items write 1, 2, item, item.
        if (receiptItems == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(receiptItems.size)
            receiptItems.forEach { out.writeParcelable(it, flags) }
        }
        // The boolean is written as an int, 1 for expanded and 0 otherwise.
        out.writeInt(if (isExpanded) 1 else 0)
    }

    /**
     * CREATOR is a JvmField so Android finds it as a static field when unparcelling. The shared
     * creator selected by 23 does the reading.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderSummary> = OfferParcelCreator(23)
    }
}
