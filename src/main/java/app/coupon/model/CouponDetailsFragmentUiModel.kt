/*
 * Bundles a coupon id, the ordered CouponItem list, an optional button, loyalty and subscription
 * state and the button state into one Parcelable. writeToParcel and CREATOR must keep the same
 * field order. Enums travel as their names and the boolean as 1 or 0.
 */
package app.coupon.model

import android.os.Parcel
import android.os.Parcelable
import app.util.CodecUtils
import feedui.ButtonUiModel
import app.loyalty.LoyaltyType

data class CouponDetailsFragmentUiModel(
    val id: String,
    val couponItemDetails: List<CouponItem>,
    val button: ButtonUiModel?,
    val loyaltyType: LoyaltyType,
    val isSubscribed: Boolean,
    val buttonState: CouponButtonState
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        // The reader takes an int count and then that many items, so this helper must write the
        // list size as an int before the items are written one by one.
        val iterator = CodecUtils.writeListSizeAndIterator(couponItemDetails, out)
        while (iterator.hasNext()) {
            // Every item must also be Parcelable, or this cast throws ClassCastException.
            out.writeParcelable(iterator.next() as Parcelable, flags)
        }
        out.writeParcelable(button, flags)
        out.writeString(loyaltyType.name)
        out.writeInt(if (isSubscribed) 1 else 0)
        out.writeString(buttonState.name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CouponDetailsFragmentUiModel> {
            override fun createFromParcel(parcel: Parcel): CouponDetailsFragmentUiModel = run {
                CouponDetailsFragmentUiModel(
                            parcel.readString()!!,
                            List(parcel.readInt()) { parcel.readParcelable<Parcelable>(CouponDetailsFragmentUiModel::class.java.classLoader) as CouponItem },
                            parcel.readParcelable<ButtonUiModel>(CouponDetailsFragmentUiModel::class.java.classLoader),
                            LoyaltyType.valueOf(parcel.readString()!!),
                            parcel.readInt() != 0,
                            CouponButtonState.valueOf(parcel.readString()!!),
                        )
            } as CouponDetailsFragmentUiModel

            override fun newArray(size: Int) = arrayOfNulls<CouponDetailsFragmentUiModel>(size)
        }
    }

}
