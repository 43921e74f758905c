/*
 * Screen arguments that carry one user address id through a Parcel. writeToParcel stores the id as
 * a single string, and CREATOR rebuilds the object from that string.
 */
package app.address.edit

import android.os.Parcel
import android.os.Parcelable

data class AddressEditScreenArguments(val userAddressId: String) : Parcelable {
    override fun describeContents() = 0
    /**
     * Writes only userAddressId, so CREATOR must read back exactly this one
     * string.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(userAddressId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AddressEditScreenArguments> = object : Parcelable.Creator<AddressEditScreenArguments> {
            // A null string in the parcel makes the !! throw, so nothing is built.
            override fun createFromParcel(parcel: Parcel) = AddressEditScreenArguments(parcel.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<AddressEditScreenArguments>(size)
        }
    }
}
