/*
 * Wraps one ProductListItem for a carousel. It is parcelled with writeParcelable, so the item's
 * class goes ahead of its body and is resolved on read with ProductListItem's class loader.
 */
package app.stamp.ui

import android.os.Parcel
import android.os.Parcelable
import app.parcelable.ParcelableCreator
import app.product7.ProductListItem

data class StampProductsCarouselItemUiModel(
    val stampProductsCarouselUiModel: ProductListItem,
) : AbstractValue() {

    /**
     * A getter, so the key is taken from the wrapped item on each access.
     */
    override val diffKey: Any get() = stampProductsCarouselUiModel.diffKey

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(this.stampProductsCarouselUiModel, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StampProductsCarouselItemUiModel> =
            ParcelableCreator.create { parcel ->
                StampProductsCarouselItemUiModel(parcel.readParcelable(ProductListItem::class.java.classLoader)!!)
            }
    }
}
