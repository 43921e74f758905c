/*
 * Pairs an id with a products carousel, with value equality over both and Parcel support.
 * writeToParcel writes the id and then the carousel with writeParcelable. CREATOR reads them in
 * the same order, and readParcelable rebuilds the carousel with this class's class loader.
 */
package app.home.widgets

import android.os.Parcel
import app.common.value.BaseValueObject
import app.products.block.ProductsCarouselUiModel
import android.os.Parcelable

class SpecialProductsWidgetUiModel(
        val id: String,
        val productsCarouselUiModel: ProductsCarouselUiModel
) : BaseValueObject() {

    override fun stringValue(): String = id

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeParcelable(productsCarouselUiModel, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SpecialProductsWidgetUiModel> {
            override fun createFromParcel(parcel: Parcel): SpecialProductsWidgetUiModel = run {
                // Named arguments are evaluated in the order written, so the id is read before the
                // carousel, as writeToParcel requires. Either !! throws NullPointerException on a
                // null value.
                SpecialProductsWidgetUiModel(
                                id = parcel.readString()!!,
                                productsCarouselUiModel = parcel.readParcelable(
                                    SpecialProductsWidgetUiModel::class.java.classLoader
                                )!!
                            )
            } as SpecialProductsWidgetUiModel

            override fun newArray(size: Int) = arrayOfNulls<SpecialProductsWidgetUiModel>(size)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SpecialProductsWidgetUiModel) return false

        if (id != other.id) return false
        if (productsCarouselUiModel != other.productsCarouselUiModel) return false

        return true
    }

    /**
     * Combines the fields as 31 * id.hashCode() + productsCarouselUiModel.hashCode(), the same two
     * fields that equals compares.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + productsCarouselUiModel.hashCode()
        return result
    }

    override fun toString(): String {
        return "SpecialProductsWidgetUiModel(id=$id, productsCarouselUiModel=$productsCarouselUiModel)"
    }


}
