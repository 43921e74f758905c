/*
 * Holds the list header row, a stamps-amount text with product images, and writes it to a Parcel
 * as text, image count plus images, and diff id, which the creator reads back in that order.
 */
package app.cart.item

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import app.enums.ProductImageUiModel
import app.util.CodecUtils

data class HeaderItem(
    val stampsAmount: String?,
    val productImages: ArrayList<ProductImageUiModel>,
    private val differentiableId: String
) : BaseItem(), Parcelable {
    override val diffKey: Any get() = differentiableId

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(stampsAmount)
        // Each image is written with its own writeToParcel and no class name, so the reader
        // rebuilds it through ProductImageUiModel.CREATOR directly; the reader expects the count
        // as an int ahead of the images.
        CodecUtils.writeListSizeAndIterator(productImages, parcel).forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeString(differentiableId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @SuppressLint("creator")
        @JvmField
        val CREATOR: Parcelable.Creator<HeaderItem> = object : Parcelable.Creator<HeaderItem> {
            override fun createFromParcel(source: Parcel): HeaderItem = run {
                val screenAnalyticsSource = source.readString()!!
                val imageUiModels = source.readInt().let { size -> ArrayList<ProductImageUiModel>(size).apply {	repeat(size) { add(ProductImageUiModel.CREATOR.createFromParcel(source)) }	} }
                val id = source.readString()!!
                HeaderItem(screenAnalyticsSource, imageUiModels, id)
            }

            override fun newArray(size: Int): Array<HeaderItem?> = arrayOfNulls(size)
        }
    }
}
