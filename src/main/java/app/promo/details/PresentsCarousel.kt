/*
 * Holds a carousel of present entries with two PromoDetailsItemType values and moves it across a
 * Parcel by hand. createFromParcel reads the list size, the elements and the two enum names in the
 * order writeToParcel writes them, so a change to one side needs the same change on the other.
 * equals and hashCode use all three properties.
 */
package app.promo.details

import android.os.Parcel
import android.os.Parcelable
import app.util.CodecUtils

class PresentsCarousel(
    val presents: ArrayList<Any>,
    override val itemType: PromoDetailsItemType,
    override val differentiableId: PromoDetailsItemType
) : PromoItemBase() {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PresentsCarousel> {
            override fun createFromParcel(parcel: Parcel): PresentsCarousel = run {
                parcel.run {
                            PresentsCarousel(
                                ArrayList<Any>(List(readInt()) { readParcelable<Parcelable>(PresentsCarousel::class.java.classLoader)!! }),
                                PromoDetailsItemType.valueOf(parcel.readString()!!),
                                PromoDetailsItemType.valueOf(parcel.readString()!!)
                            )
                        }
            } as PresentsCarousel

            override fun newArray(size: Int) = arrayOfNulls<PresentsCarousel>(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes the list size and returns an iterator over its elements
        val iterator = CodecUtils.writeListSizeAndIterator(presents, dest)
        while (iterator.hasNext()) {
            // Throws ClassCastException when an element of presents is not Parcelable.
            dest.writeParcelable(iterator.next() as Parcelable, flags)
        }
        // Enum constants are written by name and restored with valueOf, which throws on an unknown
        // name.
        dest.writeString(itemType.name)
        dest.writeString(differentiableId.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PresentsCarousel) return false

        if (presents != other.presents) return false
        if (itemType != other.itemType) return false
        if (differentiableId != other.differentiableId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = presents.hashCode()
        result = 31 * result + itemType.hashCode()
        result = 31 * result + differentiableId.hashCode()
        return result
    }

    override fun toString(): String {
        return "PresentsCarousel(presents=$presents, itemType=$itemType, differentiableId=$differentiableId)"
    }


}
