/*
 * Holds the styled description text and the validity, name and tag strings as a CouponItem of type
 * DESCRIPTION that can be diffed and sent through a Parcel. writeToParcel writes the four fields
 * in order and CREATOR reads them back in the same order, so a new field must go at the same
 * position in both.
 */
package app.coupon.model

import analytics.sap.AppUtils
import android.os.Parcel
import android.os.Parcelable
import android.text.SpannedString
import app.diff.DiffItem
import android.text.TextUtils

data class CouponDescriptionUiModelDetails(
    val descriptionText: SpannedString?,
    val validity: String?,
    val couponName: String?,
    val couponTag: String?
) : CouponItem, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun getType() = CouponItemType.DESCRIPTION

    override fun writeToParcel(out: Parcel, flags: Int) {
        // TextUtils writes the CharSequence together with its spans, so styling survives the round
        // trip. A null description is allowed and reads back as null before the SpannedString
        // wrap.
        android.text.TextUtils.writeToParcel(descriptionText, out, flags)
        out.writeString(validity)
        out.writeString(couponName)
        out.writeString(couponTag)
    }

    override fun getItemType() = CouponItemType.DESCRIPTION

    override fun getChangePayload(other: DiffItem) = other

    override fun areContentsTheSame(other: DiffItem): Boolean {
        return AppUtils.isEqualTo(this, other)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CouponDescriptionUiModelDetails> {
            override fun createFromParcel(parcel: Parcel): CouponDescriptionUiModelDetails = run {
                CouponDescriptionUiModelDetails(
                            TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel)?.let(::SpannedString),
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString(),
                        )
            } as CouponDescriptionUiModelDetails

            override fun newArray(size: Int) = arrayOfNulls<CouponDescriptionUiModelDetails>(size)
        }
    }

}
