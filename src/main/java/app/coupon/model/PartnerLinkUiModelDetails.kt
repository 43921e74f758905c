/*
 * Holds a required title and an optional link model as a CouponItem of type PARTNER_LINK. The
 * title is parceled as a string and then the link as a nested Parcelable, and CREATOR reads them
 * in that order.
 */
package app.coupon.model

import analytics.sap.AppUtils
import android.os.Parcel
import android.os.Parcelable
import app.diff.DiffItem
import feedui.LinkUiModel

data class PartnerLinkUiModelDetails(
    val title: String,
    val link: LinkUiModel?
) : CouponItem, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun getType() = CouponItemType.PARTNER_LINK

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeParcelable(link, flags)
    }

    override fun getItemType() = CouponItemType.PARTNER_LINK

    override fun getChangePayload(other: DiffItem) = other

    override fun areContentsTheSame(other: DiffItem) = AppUtils.isEqualTo(this, other)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PartnerLinkUiModelDetails> {
            override fun createFromParcel(parcel: Parcel): PartnerLinkUiModelDetails = run {
                // A null link is kept as null, while a null title makes !! throw
                // NullPointerException.
                PartnerLinkUiModelDetails(parcel.readString()!!, parcel.readParcelable<LinkUiModel>(PartnerLinkUiModelDetails::class.java.classLoader))
            } as PartnerLinkUiModelDetails

            override fun newArray(size: Int) = arrayOfNulls<PartnerLinkUiModelDetails>(size)
        }
    }
}
