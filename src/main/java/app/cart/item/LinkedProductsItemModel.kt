/*
 * Holds a carousel block of linked products for a diffed list and writes it to a Parcel; the
 * creator reads each value back in the same order, so any added field needs matching changes in
 * both places. The block's colors are optional ints and its products are arbitrary Parcelables,
 * each stored with its class.
 */
package app.cart.item

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import app.diff.DiffItem
import app.util.CodecUtils
import collection.CarouselBlock

data class LinkedProductsItemModel(
    private val id: String,
    override val title: String?,
    override val description: String?,
    override val backgroundColor: Int?,
    override val textColor: Int?,
    override val collectionLink: String?,
    val lineVisible: Boolean,
    override val backgroundImageUrl: String?,
    val productList: ArrayList<Parcelable>
) : BaseItem(), CarouselBlock, Parcelable {
    override val isLineVisible: Boolean
        get() = lineVisible

    /**
     * The key is constant, so the id is ignored and a list can tell only one such block apart; two
     * blocks would be treated as the same item.
     */
    override val diffKey: Any get() = "linked_products"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(description)
        // A 0 or 1 flag precedes each optional color, since Parcel ints have no null; a flag of 1
        // is followed by the value.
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
        parcel.writeInt(if (lineVisible) 1 else 0)
        parcel.writeString(backgroundImageUrl)

        CodecUtils.writeListSizeAndIterator(productList, parcel).forEach {
            parcel.writeParcelable(it, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    fun onRecycled() {
    }

    /**
     * Data class equality compares every field, product list included; on any difference the new
     * item itself is the payload.
     */
    override fun getChangePayload(other: DiffItem): Any? = if (this == other) null else other

    companion object {
        @SuppressLint("creator")
        @JvmField
        val CREATOR: Parcelable.Creator<LinkedProductsItemModel> = object : Parcelable.Creator<LinkedProductsItemModel> {
            override fun createFromParcel(source: Parcel): LinkedProductsItemModel = run {
                val trayCode = source.readString()!!
                val trayTitle = source.readString()
                val trayTip = source.readString()
                val engagementColor = if (source.readInt() == 0) null else source.readInt()
                val calloutColor = if (source.readInt() == 0) null else source.readInt()
                val itemsLink = source.readString()
                val isDashedLine = source.readInt() != 0
                val priceMnPerConsumption = source.readString()
                // Products are read with this class's loader, and a null entry fails on the
                // non-null assertion.
                val linkedProductUiModels = source.readInt().let { size -> ArrayList<Parcelable>(size).apply {	repeat(size) { add(source.readParcelable<Parcelable>(LinkedProductsItemModel::class.java.classLoader)!!) }	} }
                LinkedProductsItemModel(trayCode, trayTitle, trayTip, engagementColor, calloutColor, itemsLink, isDashedLine, priceMnPerConsumption, linkedProductUiModels)
            }

            override fun newArray(size: Int): Array<LinkedProductsItemModel?> = arrayOfNulls(size)
        }
    }
}
