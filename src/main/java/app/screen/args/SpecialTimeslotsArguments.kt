/*
 * Parcelable arguments for the special timeslots screen: shop index, address, coordinates, region
 * and optional postponed product info. Coordinates use Java serialization, the region travels as
 * its enum name, and the optional info is written inline behind a 0/1 flag.
 */
package app.screen.args

import address.Region
import android.os.Parcel
import android.os.Parcelable
import location.Coordinates

data class SpecialTimeslotsArguments(
    val shopIndex: String,
    val address: String,
    val location: Coordinates,
    val region: Region,
    val postponedProductInfo: PostponedProductInfo?
) : Parcelable {

    /**
     * The reads follow the write order exactly. Region.valueOf throws if the stored name no longer
     * matches an enum constant. A flag of 0 yields null, and otherwise the nested info is read in
     * place.
     */
    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readString()!!,
        source.readSerializable() as Coordinates,
        source.readString()!!.let(Region::valueOf),
        if (source.readInt() == 0) null else PostponedProductInfo.CREATOR.createFromParcel(source)
    )

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(shopIndex)
        out.writeString(address)
        // Serializable is written with class metadata, so Coordinates must stay serializable for
        // the read's cast to succeed.
        out.writeSerializable(location)
        out.writeString(region.name)
        // The nested object is written without a class header, so it is read back through its
        // CREATOR and not through readParcelable.
        if (postponedProductInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            postponedProductInfo.writeToParcel(out, flags)
        }
    }

    override fun toString(): String {
        return "SpecialTimeslotsScreenArguments(" +
                "shopIndex=$shopIndex, " +
                "address=$address, " +
                "location=$location, " +
                "region=$region, " +
                "postponedProductInfo=$postponedProductInfo" +
                ")"
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SpecialTimeslotsArguments> =
            object : Parcelable.Creator<SpecialTimeslotsArguments> {
                override fun createFromParcel(source: Parcel) = SpecialTimeslotsArguments(source)

                override fun newArray(size: Int) = arrayOfNulls<SpecialTimeslotsArguments>(size)
            }
    }
}
