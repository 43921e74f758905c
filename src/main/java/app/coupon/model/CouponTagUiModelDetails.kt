/*
 * Holds one tag view model as a CouponItem of type TAG. The model is parceled as a nested
 * Parcelable and restored with this class's class loader.
 */
package app.coupon.model

import analytics.sap.AppUtils
import android.os.Parcel
import android.os.Parcelable
import app.diff.DiffItem
import app.ui.args.TagViewUiModel

data class CouponTagUiModelDetails(
    val tag: TagViewUiModel
) : CouponItem, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun getType() = CouponItemType.TAG

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(tag, flags)
    }

    override fun getItemType() = CouponItemType.TAG

    /**
     * The new item itself is returned as the change payload for the diff.
     */
    override fun getChangePayload(other: DiffItem) = other

    override fun areContentsTheSame(other: DiffItem) = AppUtils.isEqualTo(this, other)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CouponTagUiModelDetails> {
            override fun createFromParcel(parcel: Parcel): CouponTagUiModelDetails = run {
                // readParcelable needs a class loader that can find TagViewUiModel, and !! throws
                // if the parcel holds null here.
                CouponTagUiModelDetails(parcel.readParcelable<TagViewUiModel>(CouponTagUiModelDetails::class.java.classLoader)!!)
            } as CouponTagUiModelDetails

            override fun newArray(size: Int) = arrayOfNulls<CouponTagUiModelDetails>(size)
        }
    }
}
