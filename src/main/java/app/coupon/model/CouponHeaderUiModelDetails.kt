/*
 * Holds a required header string and optional text above and below it as a CouponItem of type
 * HEADER. The three strings are parceled in declaration order and read back in that order.
 */
package app.coupon.model

import analytics.sap.AppUtils
import android.os.Parcel
import android.os.Parcelable
import app.diff.DiffItem

data class CouponHeaderUiModelDetails(
    val header: String,
    val textAboveHeader: String?,
    val textBelowHeader: String?
) : CouponItem, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun getType() = CouponItemType.HEADER

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(header)
        out.writeString(textAboveHeader)
        out.writeString(textBelowHeader)
    }

    override fun getItemType() = CouponItemType.HEADER

    /**
     * The new item itself is returned as the diff change payload, and equality is delegated to
     * AppUtils.isEqualTo.
     */
    override fun getChangePayload(other: DiffItem) = other

    override fun areContentsTheSame(other: DiffItem) = AppUtils.isEqualTo(this, other)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CouponHeaderUiModelDetails> {
            override fun createFromParcel(parcel: Parcel): CouponHeaderUiModelDetails = run {
                // header is non-null in the model, so a null read here throws NullPointerException
                // instead of creating an item.
                CouponHeaderUiModelDetails(parcel.readString()!!, parcel.readString(), parcel.readString())
            } as CouponHeaderUiModelDetails

            override fun newArray(size: Int) = arrayOfNulls<CouponHeaderUiModelDetails>(size)
        }
    }
}
