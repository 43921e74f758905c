/*
 * Holds the total bonus earned together with its per-item breakdown as a receipt item. It is
 * parcelled as the total followed by a size-prefixed run of BonusItem records.
 */
package app.receipt.model

import app.order.ui.AggregatedOrderReceiptItem
import android.os.Parcel
import android.os.Parcelable
import app.price.ui.PriceUiModel
import app.util.CodecUtils

class BonusesGet(
    val totalGet: PriceUiModel,
    val items: List<BonusItem>
) : AggregatedOrderReceiptItem<BonusesGet>() {

  override fun describeContents(): Int = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeParcelable(totalGet, flags)
    // Writes the list size, then each item in turn.
    for (item in CodecUtils.writeListSizeAndIterator(items, out)) {
      (item as BonusItem).writeToParcel(out, flags)
    }
  }

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<BonusesGet> = object : Parcelable.Creator<BonusesGet> {
        // The list is read back without class names: an int count, then that many records decoded
        // directly by BonusItem.CREATOR.
        override fun createFromParcel(parcel: Parcel): BonusesGet = BonusesGet(
            parcel.readParcelable<PriceUiModel>(BonusesGet::class.java.classLoader)!!,
            parcel.run {
                // For two items the parcel holds 2 followed by two name-and-price pairs, and a
                // count of 0 yields an empty list.
                val size = readInt()
                val models = ArrayList<BonusItem>(size)
                repeat(size) {
                    models.add(BonusItem.CREATOR.createFromParcel(this))
                }
                models
            }
        )

        override fun newArray(size: Int): Array<BonusesGet?> = arrayOfNulls(size)
    }

  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is BonusesGet) return false

    if (totalGet != other.totalGet) return false
    // List equality compares items pairwise in order, using BonusItem.equals.
    if (items != other.items) return false

    return true
  }

  override fun hashCode(): Int {
    var result = totalGet.hashCode()
    result = 31 * result + items.hashCode()
    return result
  }

  override fun toString(): String {
    return "BonusesGet(totalGet=$totalGet, items=$items)"
  }

}
