/*
 * Wraps a products carousel model as a CouponItem of type PRODUCTS, so it can be diffed against
 * other items and parceled. Its only state is the carousel, which is written and read as a nested
 * Parcelable.
 */
package app.coupon.model

import analytics.sap.AppUtils
import android.os.Parcel
import android.os.Parcelable
import app.diff.DiffItem
import app.products.block.ProductsCarouselUiModel

data class CouponDetailsProductCarouselUiModel(
    val productsCarouselUiModel: ProductsCarouselUiModel
) : CouponItem, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun getType() = CouponItemType.PRODUCTS

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(productsCarouselUiModel, flags)
    }

    override fun getItemType() = CouponItemType.PRODUCTS

    override fun getChangePayload(other: DiffItem) = other

    override fun areContentsTheSame(other: DiffItem): Boolean {
        return AppUtils.isEqualTo(this, other)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CouponDetailsProductCarouselUiModel> {
            override fun createFromParcel(parcel: Parcel): CouponDetailsProductCarouselUiModel = run {
                // The nested model is read with this class's class loader and must not be null. A
                // missing carousel makes !! throw NullPointerException.
                CouponDetailsProductCarouselUiModel(parcel.readParcelable<ProductsCarouselUiModel>(CouponDetailsProductCarouselUiModel::class.java.classLoader)!!)
            } as CouponDetailsProductCarouselUiModel

            override fun newArray(size: Int) = arrayOfNulls<CouponDetailsProductCarouselUiModel>(size)
        }
    }
}
