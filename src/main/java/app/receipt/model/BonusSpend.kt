package app.receipt.model

import app.order.ui.AggregatedOrderReceiptItem
import android.os.Parcel
import android.os.Parcelable
import app.price.ui.PriceUiModel

class ObbeVo(
    val total: PriceUiModel,
    val bonusRate: Double
) : AggregatedOrderReceiptItem<ObbeVo>() {

  override fun describeContents(): Int = 0

  /**
   * Fields are written in this order, so whatever reads this parcel must take total first, then
   * the rate.
   */
  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeParcelable(total, flags)
    out.writeDouble(bonusRate)
  }

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<ObbeVo> = object : Parcelable.Creator<ObbeVo> {
        override fun createFromParcel(parcel: Parcel): ObbeVo = ObbeVo(
            parcel.readParcelable<PriceUiModel>(ObbeVo::class.java.classLoader)!!,
            parcel.readDouble()
        )

        override fun newArray(size: Int): Array<ObbeVo?> = arrayOfNulls(size)
    }

  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ObbeVo) return false

    if (total != other.total) return false
    // compareTo is used instead of ==, so NaN equals NaN and 0.0 differs from -0.0, matching
    // Double.hashCode.
    if (bonusRate.compareTo(other.bonusRate) != 0) return false

    return true
  }

  override fun hashCode(): Int {
    var result = total.hashCode()
    result = 31 * result + bonusRate.hashCode()
    return result
  }

  override fun toString(): String {
    return "ObbeVo(total=$total, bonusRate=$bonusRate)"
  }

}
