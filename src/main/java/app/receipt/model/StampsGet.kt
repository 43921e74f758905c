/*
 * Carries a single price model as a MarkdownInfoItemUiModel, overriding its amount, and parcels it
 * as that one value.
 */
package app.receipt.model

import android.os.Parcel
import android.os.Parcelable
import app.price.ui.PriceUiModel

class StampsGet(
    override val amount: PriceUiModel
) : MarkdownInfoItemUiModel() {

  override fun describeContents(): Int = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeParcelable(amount, flags)
  }

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<StampsGet> = object : Parcelable.Creator<StampsGet> {
        // A null model in the parcel throws instead of producing a StampsGet.
        override fun createFromParcel(parcel: Parcel): StampsGet = StampsGet(
            parcel.readParcelable<PriceUiModel>(
                StampsGet::class.java.classLoader
            )!!
        )

        override fun newArray(size: Int): Array<StampsGet?> = arrayOfNulls(size)
    }

  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // A StampsSpend with the same amount is not equal, because the type check comes first.
    if (other !is StampsGet) return false

    if (amount != other.amount) return false

    return true
  }

  override fun hashCode(): Int {
    return amount.hashCode()
  }

  override fun toString(): String {
    return "StampsGet(amount=$amount)"
  }

}
