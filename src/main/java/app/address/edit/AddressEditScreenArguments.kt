package app.address.edit

import android.os.Parcel
import android.os.Parcelable
import app.stamp.ui.UiModelParcelCreator

data class AddressEditScreenArguments(val userAddressId: String) : Parcelable {
    override fun describeContents() = 0
    /**
     * Writes only userAddressId, so the shared creator at index 24 must read back exactly this one
     * string.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(userAddressId)
    }

    companion object {
        // Shared creator; the index selects the type it reads
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<AddressEditScreenArguments> =
            UiModelParcelCreator(24) as Parcelable.Creator<AddressEditScreenArguments>
    }
}
