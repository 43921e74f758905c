/*
 * Holds an icon, an optional background image URL, barcode, progress text and optimized image,
 * plus subscription and loyalty state, as a CouponItem of type PREVIEW. writeToParcel mixes
 * several encodings that CREATOR must mirror in the same order: a nested Parcelable for the icon,
 * plain strings, a 1/0 int for subscribed, an enum name for loyalty, and Java serialization for
 * the image.
 */
package app.coupon.model

import analytics.sap.AppUtils
import android.os.Parcel
import android.os.Parcelable
import app.common3.OptimizedImage
import app.diff.DiffItem
import feedui.IconUiModel
import app.loyalty.LoyaltyType

data class CouponPreviewUiModelDetails(
    val iconUiModel: IconUiModel,
    val backgroundImageUrl: String?,
    val barcode: String?,
    val subscribed: Boolean,
    val progressBarText: String?,
    val loyaltyType: LoyaltyType,
    val optimizedImage: OptimizedImage?
) : CouponItem, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun getType() = CouponItemType.PREVIEW

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(iconUiModel, flags)
        out.writeString(backgroundImageUrl)
        out.writeString(barcode)
        out.writeInt(if (subscribed) 1 else 0)
        out.writeString(progressBarText)
        out.writeString(loyaltyType.name)
        // OptimizedImage goes through writeSerializable, so it must be Serializable. A null image
        // is written and read back as null.
        out.writeSerializable(optimizedImage)
    }

    override fun getItemType() = CouponItemType.PREVIEW

    override fun getChangePayload(other: DiffItem) = other

    override fun areContentsTheSame(other: DiffItem): Boolean {
        return AppUtils.isEqualTo(this, other)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CouponPreviewUiModelDetails> {
            override fun createFromParcel(parcel: Parcel): CouponPreviewUiModelDetails = run {
                CouponPreviewUiModelDetails(
                            parcel.readParcelable<IconUiModel>(CouponPreviewUiModelDetails::class.java.classLoader)!!,
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readInt() != 0,
                            parcel.readString(),
                            LoyaltyType.valueOf(parcel.readString()!!),
                            parcel.readSerializable() as OptimizedImage?,
                        )
            } as CouponPreviewUiModelDetails

            override fun newArray(size: Int) = arrayOfNulls<CouponPreviewUiModelDetails>(size)
        }
    }

}
