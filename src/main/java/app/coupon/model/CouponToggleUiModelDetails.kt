/*
 * Holds a promo toggle and whether the control is enabled and checked, as a CouponItem of type
 * TOGGLE. The toggle is written with Java serialization and the two flags as 1/0 ints, and CREATOR
 * reads them back in that same order.
 */
package app.coupon.model

import analytics.sap.AppUtils
import android.os.Parcel
import android.os.Parcelable
import app.content.PromoToggle
import app.diff.DiffItem

data class CouponToggleUiModelDetails(
    val toggle: PromoToggle,
    val isEnabled: Boolean,
    val isChecked: Boolean
) : CouponItem, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun getType() = CouponItemType.TOGGLE

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeSerializable(toggle)
        out.writeInt(if (isEnabled) 1 else 0)
        out.writeInt(if (isChecked) 1 else 0)
    }

    override fun getItemType() = CouponItemType.TOGGLE

    override fun getChangePayload(other: DiffItem) = other

    override fun areContentsTheSame(other: DiffItem) = AppUtils.isEqualTo(this, other)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CouponToggleUiModelDetails> {
            override fun createFromParcel(parcel: Parcel): CouponToggleUiModelDetails = run {
                // The serialized object is cast to non-null PromoToggle, so a null or a different
                // type throws. Any nonzero int reads as true.
                CouponToggleUiModelDetails(parcel.readSerializable() as PromoToggle, parcel.readInt() != 0, parcel.readInt() != 0)
            } as CouponToggleUiModelDetails

            override fun newArray(size: Int) = arrayOfNulls<CouponToggleUiModelDetails>(size)
        }
    }
}
