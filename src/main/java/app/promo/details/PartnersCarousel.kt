/*
 * Holds a carousel item of partner entries, an optional text color and two PromoDetailsItemType
 * values, and moves it across a Parcel by hand. writeToParcel and CREATOR.createFromParcel must
 * keep the same order: list size, each element, a color flag, the color when present, then the two
 * enum names. equals and hashCode compare all four properties.
 */
package app.promo.details

import android.os.Parcel
import android.os.Parcelable
import app.util.CodecUtils

/**
 * Every element of partners must be Parcelable. Writing casts each element, and reading rebuilds
 * them with this class's class loader and rejects null.
 */
class PartnersCarousel(
    val partners: ArrayList<Any>,
    val textColor: Int?,
    override val itemType: PromoDetailsItemType,
    override val differentiableId: PromoDetailsItemType
) : PromoItemBase() {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes the list size and returns an iterator over its elements
        val iterator = CodecUtils.writeListSizeAndIterator(partners, dest)
        while (iterator.hasNext()) {
            dest.writeParcelable(iterator.next() as Parcelable, flags)
        }
        // A null color writes a single 0. A color such as 255 writes 1 and then 255. The reader
        // takes the flag first and reads a second int only when the flag is nonzero, so both forms
        // round-trip.
        if (textColor != null) {
            dest.writeInt(1)
        }
        dest.writeInt(textColor ?: 0)
        // Enums travel as their names, and valueOf on read throws when a string matches no
        // constant.
        dest.writeString(itemType.name)
        dest.writeString(differentiableId.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PartnersCarousel) return false

        if (partners != other.partners) return false
        if (textColor != other.textColor) return false
        if (itemType != other.itemType) return false
        if (differentiableId != other.differentiableId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = partners.hashCode()
        result = 31 * result + (textColor ?: 0)
        result = 31 * result + itemType.hashCode()
        result = 31 * result + differentiableId.hashCode()
        return result
    }

    override fun toString(): String {
        return "Partners(partners=$partners, textColor=$textColor, itemType=$itemType, differentiableId=$differentiableId)"
    }


    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PartnersCarousel> {
            override fun createFromParcel(parcel: Parcel): PartnersCarousel = run {
                parcel.run {
                            PartnersCarousel(
                                ArrayList<Any>(List(readInt()) { readParcelable<Parcelable>(PartnersCarousel::class.java.classLoader)!! }),
                                if (readInt() != 0) parcel.readInt() else null,
                                PromoDetailsItemType.valueOf(parcel.readString()!!),
                                PromoDetailsItemType.valueOf(parcel.readString()!!)
                            )
                        }
            } as PartnersCarousel

            override fun newArray(size: Int) = arrayOfNulls<PartnersCarousel>(size)
        }
    }
}
