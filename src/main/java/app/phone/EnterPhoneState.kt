package app.phone

import android.os.Parcel
import android.os.Parcelable


import app.parcelable.ParcelableCreator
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
        val CREATOR: Parcelable.Creator<EnterPhoneState> = ParcelableCreator.create { parcel ->
            // The optional Int is a marker then a value, so 1,7 gives 7 and 0 alone gives null.
            // The EnteredPhone follows inline in the type 26 layout, flag first.
            app.phone.EnterPhoneState(
            if (parcel.readInt()!= 0) parcel.readInt() else null,
            EnteredPhone.CREATOR.createFromParcel(parcel),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0
            )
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
