/*
 * Pairs a title resource id with a price model for one payment line and moves both through a
 * Parcel, id first.
 */
package app.receipt.model

import android.os.Parcel
import android.os.Parcelable
import app.price.ui.PriceUiModel

class Payment(
    val titleRes: Int,
    val amountModel: PriceUiModel
) : Parcelable {

  override fun describeContents(): Int = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    // Summary writes each Payment with this method directly, so the int and the price model sit in
    // the parcel with no class name before them.
    out.writeInt(titleRes)
    out.writeParcelable(amountModel, flags)
  }

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<Payment> = object : Parcelable.Creator<Payment> {
        // Reads the int first, then the price model, and a null model throws instead of building a
        // Payment.
        override fun createFromParcel(parcel: Parcel): Payment = Payment(
            parcel.readInt(),
            parcel.readParcelable<PriceUiModel>(
                Payment::class.java.classLoader
            )!!
        )

        override fun newArray(size: Int): Array<Payment?> = arrayOfNulls(size)
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Payment) return false

    if (titleRes != other.titleRes) return false
    if (amountModel != other.amountModel) return false

    return true
  }

  override fun hashCode(): Int {
    var result = titleRes.hashCode()
    result = 31 * result + amountModel.hashCode()
    return result
  }

  override fun toString(): String {
    return "Payment(titleRes=$titleRes, amountModel=$amountModel)"
  }

}
