/*
 * Holds a carousel block's title, description, colours, link, line flag, background image and a
 * list of product parcelables as a list item that is compared by value and can cross a Parcel. The
 * parcel carries no field names, so writeToParcel and CREATOR.createFromParcel must keep one
 * order. Each nullable Int travels as a presence flag followed by its value. getChangePayload
 * relies on equals, which compares all nine properties.
 */
package app.enums

import android.os.Parcel
import android.os.Parcelable
import app.diff.DiffItem
import collection.CarouselBlock

class LinkedProductsItemModel(
    val id: String,
    override val title: String?,
    override val description: String?,
    override val backgroundColor: Int?,
    override val textColor: Int?,
    override val collectionLink: String?,
    override val isLineVisible: Boolean,
    override val backgroundImageUrl: String?,
    val productList: ArrayList<Parcelable>
) : BaseUiModel(), CarouselBlock {

    /**
     * Every instance returns the same key, the fully qualified class name, so the key alone never
     * tells two of these models apart.
     */
    override val diffKey: Any
        get() = this::class.java.name

    /**
     * Returns null when the two items are equal by the equals below. Otherwise it returns the
     * other item itself as the payload, and that includes an item of a different type.
     */
    override fun getChangePayload(other: DiffItem): Any? {
        return if (this == other) null else other
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LinkedProductsItemModel) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (description != other.description) return false
        if (backgroundColor != other.backgroundColor) return false
        if (textColor != other.textColor) return false
        if (collectionLink != other.collectionLink) return false
        if (isLineVisible != other.isLineVisible) return false
        if (backgroundImageUrl != other.backgroundImageUrl) return false
        if (productList != other.productList) return false

        return true
    }

    /**
     * Combines the fields in equals order with the 31 multiplier, using 0 for null and 1 or 0 for
     * the flag, so equal models hash alike.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (backgroundColor?.hashCode() ?: 0)
        result = 31 * result + (textColor?.hashCode() ?: 0)
        result = 31 * result + (collectionLink?.hashCode() ?: 0)
        result = 31 * result + (if (isLineVisible) 1 else 0)
        result = 31 * result + (backgroundImageUrl?.hashCode() ?: 0)
        result = 31 * result + productList.hashCode()
        return result
    }

    override fun toString(): String {
        return "LinkedProductsItemModel(id=$id, title=$title, description=$description, backgroundColor=$backgroundColor, textColor=$textColor, collectionLink=$collectionLink, lineVisible=$isLineVisible, backgroundImageUrl=$backgroundImageUrl, productList=$productList)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(description)
        // Writes a presence flag, then the value. A null colour writes only 0, while a colour of 5
        // writes 1 then 5. The reader checks the flag to know whether a second int follows.
        if (backgroundColor == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(backgroundColor)
        }

        if (textColor == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(textColor)
        }

        parcel.writeString(collectionLink)
        parcel.writeInt(if (isLineVisible) 1 else 0)
        parcel.writeString(backgroundImageUrl)
        // The count goes first so the reader knows how many writeParcelable entries follow. Each
        // entry records its own class, so elements of different Parcelable types come back intact.
        parcel.writeInt(productList.size)
        productList.forEach { parcel.writeParcelable(it, flags) }
    }

    override fun reset() {}

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LinkedProductsItemModel> = object : Parcelable.Creator<LinkedProductsItemModel> {
            // Reads in exactly the write order. The local names differ from the properties, and
            // each value reaches its property only by its position in the constructor call. The
            // first readString()!! throws if the id string was null.
            override fun createFromParcel(source: Parcel): LinkedProductsItemModel = run {
                val trayCode = source.readString()!!
                val trayTitle = source.readString()
                val trayTip = source.readString()
                val engagementColor = if (source.readInt() == 0) null else source.readInt()
                val calloutColor = if (source.readInt() == 0) null else source.readInt()
                val itemsLink = source.readString()
                val isDashedLine = source.readInt() != 0
                val priceMnPerConsumption = source.readString()
                // Pre-sizes the list from the count and reads that many parcelables with this
                // class's loader. A null element throws at !!.
                val linkedProductUiModels = source.readInt().let { size -> ArrayList<Parcelable>(size).apply {	repeat(size) { add(source.readParcelable<Parcelable>(LinkedProductsItemModel::class.java.classLoader)!!) }	} }
                LinkedProductsItemModel(trayCode, trayTitle, trayTip, engagementColor, calloutColor, itemsLink, isDashedLine, priceMnPerConsumption, linkedProductUiModels)
            }

            override fun newArray(size: Int): Array<LinkedProductsItemModel?> = arrayOfNulls(size)
        }
    }
}
