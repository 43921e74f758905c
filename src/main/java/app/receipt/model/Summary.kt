/*
 * Holds the list of payments of a receipt as a receipt item and parcels it as a count followed by
 * each Payment's own fields.
 */
package app.receipt.model

import app.order.ui.AggregatedOrderReceiptItem
import android.os.Parcel
import android.os.Parcelable
import app.util.CodecUtils

class Summary(
    val detailedPayments: List<Payment>
) : AggregatedOrderReceiptItem<Summary>() {

  override fun describeContents(): Int = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    // Each payment goes through its own writeToParcel rather than writeParcelable, so no per-item
    // class name is written and CREATOR must decode with Payment.CREATOR.
    for (payment in CodecUtils.writeListSizeAndIterator(detailedPayments, out)) {
      (payment as Payment).writeToParcel(out, flags)
    }
  }

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<Summary> = object : Parcelable.Creator<Summary> {
        override fun createFromParcel(parcel: Parcel): Summary = Summary(
            parcel.run {
                // With no payments the count is 0 and an empty list comes back, and with three,
                // three int-and-model pairs follow.
                val size = readInt()
                val models = ArrayList<Payment>(size)
                repeat(size) {
                    models.add(Payment.CREATOR.createFromParcel(this))
                }
                models
            }
        )

        override fun newArray(size: Int): Array<Summary?> = arrayOfNulls(size)
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Summary) return false

    if (detailedPayments != other.detailedPayments) return false

    return true
  }

  override fun hashCode(): Int {
    return detailedPayments.hashCode()
  }

  override fun toString(): String {
    return "Summary(detailedPayments=$detailedPayments)"
  }

}
