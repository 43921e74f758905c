package app.phone

import android.os.Parcel
import android.os.Parcelable

import app.ui.model2.UiModelCreator

import ui.model2.EnteredPhone

import app.store3.StateParcelable

/**
 * writeToParcel order is: error flag, optional error, phone, then three booleans as 0/1 ints.
 */
data class EnterPhoneState(
    val error: Int?,
    val phone: EnteredPhone,
    val isLoading: Boolean,
    val isApprovePhoneEnabled: Boolean,
    val phoneInputViewHasFocused: Boolean
): StateParcelable {

    companion object{
        @JvmField
        val CREATOR: Parcelable.Creator<EnterPhoneState> = UiModelCreator(28)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // a leading flag marks whether the nullable error follows
        if (error == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(error)
        }
        phone.writeToParcel(out, flags)
        out.writeInt(if (isLoading) 1 else 0)
        out.writeInt(if (isApprovePhoneEnabled) 1 else 0)
        out.writeInt(if (phoneInputViewHasFocused) 1 else 0)
    }
}
