/*
 * A cart list row that wraps a products carousel; its parcel form holds only that carousel. Its
 * diff key is the class itself, so any two carousel rows share one key and are told apart only by
 * content comparison.
 */
package app.cart.ui2

import android.os.Parcel
import android.os.Parcelable
import analytics.sap.AppUtils
import app.diff.DiffItem
import app.parcel2.CartUiModel
import app.products.block.ProductsCarouselUiModel

class CartProductsCarouselUiModel(val productsCarouselUiModel: ProductsCarouselUiModel) : CartUiModel {
    override val diffKey: Any get() = CartProductsCarouselUiModel::class
    override fun getChangePayload(other: DiffItem) = other
    override fun areContentsTheSame(other: DiffItem) = AppUtils.isEqualToOther(this, other)

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeToParcel and createFromParcel must stay in step, since the parcel holds just this
        // one value.
        parcel.writeParcelable(productsCarouselUiModel, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CartProductsCarouselUiModel> = object : Parcelable.Creator<CartProductsCarouselUiModel> {
            override fun createFromParcel(parcel: Parcel): CartProductsCarouselUiModel = run {
                // A null carousel coming out of the parcel fails the !! check with a
                // NullPointerException.
                CartProductsCarouselUiModel(parcel.readParcelable<ProductsCarouselUiModel>(CartProductsCarouselUiModel::class.java.classLoader)!!)
            }

            override fun newArray(size: Int): Array<CartProductsCarouselUiModel?> = arrayOfNulls(size)
        }
    }
}
