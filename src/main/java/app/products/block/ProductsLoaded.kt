/*
 * Carousel model for a block whose product cards are already mapped. Its parcel layout is that of
 * PendingLoadProducts followed by the product list. CREATOR reads the shared fields in the same
 * order, then the count and the items.
 */
package app.products.block

import android.os.Parcel
import android.os.Parcelable
import feedui.ButtonUiModel
import app.productcard2.ProductCardUiModel as ProductUiModel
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
     * The field order must mirror createFromParcel. The product section comes last because its
     * length varies.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(header)
        parcel.writeString(textBelowHeader)
        parcel.writeString(backgroundImageUrl)
        parcel.writeInt(backgroundColor?.let { 1 } ?: 0)
        backgroundColor?.let(parcel::writeInt)
        parcel.writeParcelable(button, flags)
        parcel.writeStringList(productIds)
        // The reader expects an Int count before the items, so this call must put that count
        // before the loop writes each product.
        val iterator = CodecUtils.writeListSizeAndIterator(products, parcel)
        while (iterator.hasNext()) {
            parcel.writeParcelable(iterator.next(), flags)
        }
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<ProductsLoaded> = object : Parcelable.Creator<ProductsLoaded> {
            override fun createFromParcel(parcel: Parcel) = ProductsLoaded(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readParcelable(ProductsLoaded::class.java.classLoader),
                parcel.createStringArrayList()!!,
                parcel.readInt().let { size ->
                    ArrayList<ProductUiModel>(size).apply {
                        // The loop advances i by whatever readParcelableClassInto returns and
                        // stops once it equals size. A size of 0 reads no items.
                        var i = 0
                        while (i != size) i = CodecUtils.readParcelableClassInto(ProductsLoaded::class.java, parcel, this, i, 1)
                    }
                }
            )

            override fun newArray(size: Int) = arrayOfNulls<ProductsLoaded>(size)
        }
    }
}
