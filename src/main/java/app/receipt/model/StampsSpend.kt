/*
 * Carries a single price model as a MarkdownInfoItemUiModel, overriding its amount, and the parcel
 * holds just that value.
 */
package app.receipt.model

import android.os.Parcel
import android.os.Parcelable
import app.price.ui.PriceUiModel

class StampsSpend(
    override val amount: PriceUiModel
) : MarkdownInfoItemUiModel() {

  override fun describeContents(): Int = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    // Written with writeParcelable, so the model's class name is stored and CREATOR can read it
    // back with this class's loader.
    out.writeParcelable(amount, flags)
  }

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<StampsSpend> = object : Parcelable.Creator<StampsSpend> {
        override fun createFromParcel(parcel: Parcel): StampsSpend = StampsSpend(
            parcel.readParcelable<PriceUiModel>(
                StampsSpend::class.java.classLoader
            )!!
        )

        override fun newArray(size: Int): Array<StampsSpend?> = arrayOfNulls(size)
    }

  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Equal only to another StampsSpend, so a StampsGet with the same amount fails here.
    if (other !is StampsSpend) return false

    if (amount != other.amount) return false

    return true
  }

  override fun hashCode(): Int {
    return amount.hashCode()
  }

  override fun toString(): String {
    return "StampsSpend(amount=$amount)"
  }

}
