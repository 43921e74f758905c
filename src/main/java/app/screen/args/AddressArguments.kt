/*
 * Parcelable address arguments for the search screen, holding an optional address and optional
 * coordinates. Each nullable coordinate is written behind an int flag so that null can be
 * restored.
 */
package app.screen.args

import android.os.Parcel
import android.os.Parcelable

data class AddressArguments(
    override val currentAddress: String?,
    val longitude: Double?,
    val latitude: Double?
) : SearchAddressArguments() {

    /**
     * The reads must follow the write order: string, then flag and double for longitude, then
     * latitude. For example, longitude 37.6 with latitude null is written as string, 1, 37.6, 0.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        if (source.readInt() == 0) null else source.readDouble(),
        if (source.readInt() == 0) null else source.readDouble()
    )

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(currentAddress)
        // A leading 0/1 flag marks whether the nullable value follows
        if (longitude == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(longitude)
        }
        if (latitude == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(latitude)
        }
    }

    /**
     * This replaces the data class default, so the printed label is Address rather than the class
     * name.
     */
    override fun toString(): String {
        return "Address(currentAddress=$currentAddress, longitude=$longitude, latitude=$latitude)"
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AddressArguments> =
            object : Parcelable.Creator<AddressArguments> {
                override fun createFromParcel(source: Parcel) = AddressArguments(source)

                override fun newArray(size: Int) = arrayOfNulls<AddressArguments>(size)
            }
    }
}
