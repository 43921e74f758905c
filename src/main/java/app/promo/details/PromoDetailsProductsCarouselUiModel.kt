/*
 * Wraps a products carousel model as the PRODUCTS item of the promo details. Its diff key, screen
 * and equality all come from the sealed parent, and only the carousel model goes into the parcel.
 */
package app.promo.details

import android.os.Parcel
import android.os.Parcelable
import app.parcelable.ParcelableCreator
import app.products.block.ProductsCarouselUiModel

data class PromoDetailsProductsCarouselUiModel(
    val productsCarouselUiModel: ProductsCarouselUiModel
) : PromoDetailsProductsUiModel() {
    companion object {
        // Creator shared by the promo detail models, selected by index
        @JvmField
        val CREATOR: Parcelable.Creator<PromoDetailsProductsCarouselUiModel> =
            ParcelableCreator.create { parcel ->
                PromoDetailsProductsCarouselUiModel(
                    parcel.readParcelable(ProductsCarouselUiModel::class.java.classLoader)!!,
                )
            }
    }

    override fun toString(): String = "Data(productsCarouselUiModel=$productsCarouselUiModel)"

    override fun describeContents() = 0

    /**
     * The parcel holds only this one value, which CREATOR reads back through the class loader of
     * ProductsCarouselUiModel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(productsCarouselUiModel, flags)
    }
}
