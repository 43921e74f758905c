package app.phone

import android.os.Parcel
import android.os.Parcelable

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

    /** Whether the phone may be sent: the confirm button's state. */
    val isPhoneValid: Boolean get() = isApprovePhoneEnabled

    companion object{
        @JvmField
        val CREATOR: Parcelable.Creator<EnterPhoneState> = object : Parcelable.Creator<EnterPhoneState> {
            // Reads in writeToParcel's order; the phone's own fields as its generated writer puts them.
            override fun createFromParcel(parcel: Parcel) = EnterPhoneState(
                if (parcel.readInt() != 0) parcel.readInt() else null,
                EnteredPhone(parcel.readInt() != 0, parcel.readString()!!, parcel.readString()!!),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
            )

            override fun newArray(size: Int) = arrayOfNulls<EnterPhoneState>(size)
        }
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
