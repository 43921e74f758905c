/*
 * Holds a carousel's header text, its coupon cards and its header view model, and packs them into
 * a Parcel. The header string comes first, then the coupon count and the coupons themselves, then
 * the header view model. createFromParcel reads them back in that same order.
 */
package app.coupons2

import android.os.Parcel
import android.os.Parcelable
import app.coupons.card.CouponsCardUiModel
import app.ui.model.HeaderViewUiModel
import app.util.CodecUtils

data class CouponsCarouselUiModel(
        val header: String,
        val coupons: List<CouponsCardUiModel>,
        val headerViewUiModel: HeaderViewUiModel
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(header)
        // The reader takes an int count before the coupons, so the count must be written ahead of
        // the items here.
        val iterator = CodecUtils.writeListSizeAndIterator(coupons, dest)
        while (iterator.hasNext()) {
            // Each coupon is cast to Parcelable, so a coupon that does not implement it throws
            // ClassCastException.
            dest.writeParcelable(iterator.next() as Parcelable, flags)
        }
        dest.writeParcelable(headerViewUiModel, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CouponsCarouselUiModel> {
            override fun createFromParcel(parcel: Parcel): CouponsCarouselUiModel = run {
                CouponsCarouselUiModel(
                                parcel.readString()!!,
                                parcel.readInt().let { size ->
                                    ArrayList<CouponsCardUiModel>(size).apply {
                                        var i = 0
                                        // The loop ends only when the returned index equals size
                                        // exactly.
                                        while (i != size) i = CodecUtils.readParcelableClassInto(CouponsCarouselUiModel::class.java, parcel, this, i, 1)
                                    }
                                },
                                parcel.readParcelable<HeaderViewUiModel>(CouponsCarouselUiModel::class.java.classLoader)!!
                            )
            } as CouponsCarouselUiModel

            override fun newArray(size: Int) = arrayOfNulls<CouponsCarouselUiModel>(size)
        }
    }
}
