/*
 * Product-details state holding the product, the screen's rows and the analytics params. It
 * parcels the product as a Serializable, then the row count followed by each row, then the params.
 * CREATOR reads them back in that same order, so the two sides must change together.
 */
package app.settings4

import android.os.Parcel
import android.os.Parcelable
import app.diff.DiffItem as FeedItem
import app.parcelable.ParcelableCreator
import app.product.Product
import analytics.params2.CartEntryEventParams
import app.util.CodecUtils

data class ProductDetailsData(
    val product: Product,
    val detailItems: List<FeedItem>,
    val cartEntryEventParams: CartEntryEventParams,
) : BaseOptions() {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeSerializable(product)
        // Every row must be Parcelable, or this cast throws ClassCastException.
        CodecUtils.writeListSizeAndIterator(detailItems, out).forEach { item ->
            out.writeParcelable(item as Parcelable, flags)
        }
        out.writeParcelable(cartEntryEventParams, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "Data(product=$product, detailItems=$detailItems, cartEntryEventParams=$cartEntryEventParams)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductDetailsData> = ParcelableCreator.create { source ->
            val details = source.readSerializable() as Product
            // The count written before the rows decides how many are read; with 2, the loop reads
            // exactly two rows before the params.
            val size = source.readInt()
            val list = ArrayList<Parcelable?>(size)
            repeat(size) { list.add(source.readParcelable<Parcelable>(ProductDetailsData::class.java.classLoader)) }
            @Suppress("UNCHECKED_CAST")
            ProductDetailsData(details, list as List<FeedItem>, source.readParcelable(ProductDetailsData::class.java.classLoader)!!)
        }
    }
}
