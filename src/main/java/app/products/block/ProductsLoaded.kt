package app.products.block

import android.os.Parcel
import android.os.Parcelable
import feedui.ButtonUiModel
import app.productcard2.ProductUiModel
import app.promo.banner.ParcelCreator
import app.util.CodecUtils

data class ProductsLoaded(
    override val header: String,
    override val textBelowHeader: String?,
    override val backgroundImageUrl: String?,
    override val backgroundColor: Int?,
    override val button: ButtonUiModel?,
    override val productIds: List<String>,
    val products: List<ProductUiModel>
) : ProductsCarouselUiModel() {


    override fun describeContents(): Int {
        return 0
    }

    /**
     * The leading fields use the same layout and order as PendingLoadProducts, with the products
     * appended last.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(header)
        parcel.writeString(textBelowHeader)
        parcel.writeString(backgroundImageUrl)
        // Presence flag first, then the color only when it is non-null. A reader must check the
        // flag before reading another int.
        parcel.writeInt(backgroundColor?.let { 1 } ?: 0)
        backgroundColor?.let(parcel::writeInt)
        parcel.writeParcelable(button, flags)
        parcel.writeStringList(productIds)
        // After the list prefix from CodecUtils, each product is written as a Parcelable in list
        // order.
        val iterator = CodecUtils.writeListSizeAndIterator(products, parcel)
        while (iterator.hasNext()) {
            parcel.writeParcelable(iterator.next(), flags)
        }
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<ProductsLoaded> =
            ParcelCreator(25) as Parcelable.Creator<ProductsLoaded>
    }
}
