/*
 * Store search arguments that hold an optional address and an ordered set of regions. Because this
 * is a plain class, equals, hashCode and toString are written by hand. Regions go into the Parcel
 * as a count followed by enum names, and the companion reads them back in that order.
 */
package app.screen.args

import address.Region
import android.os.Parcel
import android.os.Parcelable

class StoreArguments(
    override val currentAddress: String?,
    regions: LinkedHashSet<Region>
) : SearchAddressArguments() {

    /**
     * The constructor requires a LinkedHashSet, so iteration order, and therefore parcel order,
     * follows insertion order. It is exposed only as a read-only Set.
     */
    val regions: Set<Region> = regions

    constructor(source: Parcel) : this(
        source.readString(),
        readRegions(source)
    )

    override fun describeContents() = 0

    /**
     * For example, the regions {A, B} are written as 2, "A", "B" after the address.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(currentAddress)
        out.writeInt(regions.size)
        for (region in regions) {
            out.writeString(region.name)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StoreArguments) return false
        if (currentAddress != other.currentAddress) return false
        // Set equality ignores order, so two stores whose regions match in a different order are
        // still equal.
        if (regions != other.regions) return false
        return true
    }

    override fun hashCode(): Int {
        // A null address contributes 0, and the result is 31 times the address hash plus the set
        // hash.
        return (currentAddress?.hashCode() ?: 0) * 31 + regions.hashCode()
    }

    override fun toString(): String {
        return "Store(currentAddress=$currentAddress, regions=$regions)"
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<StoreArguments> =
            object : Parcelable.Creator<StoreArguments> {
                override fun createFromParcel(source: Parcel) = StoreArguments(source)

                override fun newArray(size: Int) = arrayOfNulls<StoreArguments>(size)
            }

        /** Reads the region count followed by the region names. */
        private fun readRegions(source: Parcel): LinkedHashSet<Region> {
            // The helper sits in the companion because the secondary constructor needs it before
            // the instance exists. The count is read first and used as the initial capacity. Each
            // name goes through valueOf, which throws on a name it does not know.
            val size = source.readInt()
            val regions = LinkedHashSet<Region>(size)
            repeat(size) {
                regions.add(Region.valueOf(source.readString()!!))
            }
            return regions
        }
    }
}
