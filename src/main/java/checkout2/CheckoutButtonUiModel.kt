/*
 * Parcelable UI model that pairs a string resource id with a checkout button state. writeToParcel
 * writes the int and then the enum name, and CREATOR reads them back in that same order and
 * rebuilds the state with valueOf.
 */
package checkout2

import android.os.Parcel
import android.os.Parcelable

data class CheckoutButtonUiModel(
        val stringRes: Int,
        val state: CheckoutButtonState
) : Parcelable {

    companion object {
        // Shared creator; 8 selects this model type
        @JvmField
        val CREATOR: Parcelable.Creator<CheckoutButtonUiModel> = object : Parcelable.Creator<CheckoutButtonUiModel> {
            override fun createFromParcel(parcel: Parcel): CheckoutButtonUiModel = run {
                  val readInt = parcel.readInt()
                  // valueOf throws if the stored name matches no CheckoutButtonState constant, and
                  // the cast fails if the string read back is null.
                  val readCheckoutButtonState = CheckoutButtonState.valueOf(parcel.readString() as kotlin.String)
                  CheckoutButtonUiModel(readInt, readCheckoutButtonState)
            }

            override fun newArray(size: Int): Array<CheckoutButtonUiModel?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The write order must stay in step with createFromParcel, which reads the int first.
        out.writeInt(stringRes)
        out.writeString(state.name)
    }
}
