package ml

import android.os.Parcel
import android.os.Parcelable

/** Where the delivery screen was opened from (analytics); goes into a parcel by its name. */
enum class DeliveryEntryPoint : Parcelable {
    DELIVERY_SNACKBAR, NAVBAR, SERVICES_BANNER, CART;

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(name)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DeliveryEntryPoint> {
            override fun createFromParcel(source: Parcel) = valueOf(source.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<DeliveryEntryPoint>(size)
        }
    }
}
