/*
 * Holds a named bonus amount and carries it through an Android Parcel, writing and reading the
 * name before the price model.
 */
package app.receipt.model

import android.os.Parcel
import android.os.Parcelable
import app.price.ui.PriceUiModel

class BonusItem(
    val name: String,
    val value: PriceUiModel
) : Parcelable {

  override fun describeContents(): Int = 0

  /**
   * Field order here must match the reads in CREATOR, since a Parcel stores values without names.
   */
  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(name)
    out.writeParcelable(value, flags)
  }

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<BonusItem> = object : Parcelable.Creator<BonusItem> {
        // Throws if the parcel held a null name or price model, so both fields are non-null after
        // reading.
        override fun createFromParcel(parcel: Parcel): BonusItem = BonusItem(
            parcel.readString()!!,
            parcel.readParcelable<PriceUiModel>(BonusItem::class.java.classLoader)!!
        )

        override fun newArray(size: Int): Array<BonusItem?> = arrayOfNulls(size)
    }

  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is BonusItem) return false

    if (name != other.name) return false
    if (value != other.value) return false

    return true
  }

  override fun hashCode(): Int {
    var result = name.hashCode()
    result = 31 * result + value.hashCode()
    return result
  }

  override fun toString(): String {
    return "BonusItem(name=$name, value=$value)"
  }

}
