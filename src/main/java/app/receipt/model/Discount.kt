/*
 * Holds a discount name with its price model and moves both through a Parcel, name first.
 */
package app.receipt.model

import android.os.Parcel
import android.os.Parcelable
import app.price.ui.PriceUiModel

class Discount(
    val name: String,
    val value: PriceUiModel
) : Parcelable {

  override fun describeContents(): Int = 0

  /**
   * Product writes each Discount with this method rather than writeParcelable, so no class name
   * comes before these two fields.
   */
  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(name)
    out.writeParcelable(value, flags)
  }

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<Discount> = object : Parcelable.Creator<Discount> {
        // A null name or price model in the parcel makes this throw rather than build a Discount.
        override fun createFromParcel(parcel: Parcel): Discount = Discount(
            parcel.readString()!!,
            parcel.readParcelable<PriceUiModel>(
                Discount::class.java.classLoader
            )!!
        )

        override fun newArray(size: Int): Array<Discount?> = arrayOfNulls(size)
    }

  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Discount) return false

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
    return "Discount(name=$name, value=$value)"
  }

}
