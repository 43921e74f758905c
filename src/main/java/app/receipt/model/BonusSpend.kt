/*
 * Holds a bonus total and its rate as a receipt item that can be written to and rebuilt from a
 * Parcel.
 */
package app.receipt.model

import app.order.ui.AggregatedOrderReceiptItem
import android.os.Parcel
import android.os.Parcelable
import app.price.ui.PriceUiModel

class BonusSpend(
    val total: PriceUiModel,
    val bonusRate: Double
) : AggregatedOrderReceiptItem<BonusSpend>() {

  override fun describeContents(): Int = 0

  /**
   * The price model goes first and the rate second, and CREATOR reads them back in that order.
   */
  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeParcelable(total, flags)
    out.writeDouble(bonusRate)
  }

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<BonusSpend> = object : Parcelable.Creator<BonusSpend> {
        override fun createFromParcel(parcel: Parcel): BonusSpend = BonusSpend(
            parcel.readParcelable<PriceUiModel>(BonusSpend::class.java.classLoader)!!,
            parcel.readDouble()
        )

        override fun newArray(size: Int): Array<BonusSpend?> = arrayOfNulls(size)
    }

  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is BonusSpend) return false

    if (total != other.total) return false
    // Kotlin's compareTo on doubles treats NaN as equal to NaN and 0.0 as different from -0.0,
    // which keeps equality in step with the bit-based hashCode.
    if (bonusRate.compareTo(other.bonusRate) != 0) return false

    return true
  }

  override fun hashCode(): Int {
    var result = total.hashCode()
    result = 31 * result + bonusRate.hashCode()
    return result
  }

  override fun toString(): String {
    return "BonusSpend(total=$total, bonusRate=$bonusRate)"
  }

}
