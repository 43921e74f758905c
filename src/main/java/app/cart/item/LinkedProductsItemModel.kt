package app.cart.item

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import app.diff.DiffItem
import app.events6.ModelCreator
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
) : BaseItem(), CarouselBlock {
    override val isLineVisible: Boolean
        get() = lineVisible

    /**
     * Every instance shares this fixed id, so any two of them match by id.
     */
    override val diffKey: Any get() = "linked_products"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(description)
        // A nullable Int becomes a 0/1 presence flag, and the value follows only when the flag is
        // 1.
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

        // Products go through writeParcelable, which records each element's class, so the list can
        // hold mixed Parcelable types.
        CodecUtils.writeListSizeAndIterator(productList, parcel).forEach {
            parcel.writeParcelable(it, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun onRecycled() {
    }

    /**
     * No payload when the items are equal; otherwise the new item itself is the payload.
     */
    override fun getChangePayload(other: DiffItem): Any? = if (this == other) null else other

    companion object {
        @SuppressLint("creator")
        @JvmField
        val CREATOR: Parcelable.Creator<LinkedProductsItemModel> = ModelCreator(29)
    }
}
