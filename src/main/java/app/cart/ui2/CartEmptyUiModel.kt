/*
 * A single shared cart list row for the empty state, keyed for diffing by its class's simple name.
 * Its parcel form is one int, which createFromParcel reads and discards before returning the same
 * object.
 */
package app.cart.ui2

import android.os.Parcel
import android.os.Parcelable
import analytics.sap.AppUtils
import app.diff.DiffItem
import app.parcel2.CartUiModel

object CartEmptyUiModel : CartUiModel {
  override val diffKey: Any get() = CartEmptyUiModel::class.java.simpleName
  override fun getChangePayload(other: DiffItem) = other
  override fun areContentsTheSame(other: DiffItem) = AppUtils.isEqualToOther(this, other)

  override fun describeContents() = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // The int is consumed on read so that anything written after this row in the same parcel stays
    // aligned.
    parcel.writeInt(1)
  }

  @JvmField
  val CREATOR: Parcelable.Creator<CartEmptyUiModel> = object : Parcelable.Creator<CartEmptyUiModel> {
      override fun createFromParcel(parcel: Parcel): CartEmptyUiModel = run {
          parcel.readInt()
          CartEmptyUiModel
      }

      override fun newArray(size: Int): Array<CartEmptyUiModel?> = arrayOfNulls(size)
  }
}
