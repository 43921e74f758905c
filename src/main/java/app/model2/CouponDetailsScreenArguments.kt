/*
 * Wraps a coupon id string so it can pass through a Parcel, where writeToParcel writes the id and
 * CREATOR rebuilds the object from it.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable

data class CouponDetailsScreenArguments(val id: String) : Parcelable {

    /**
     * Zero means the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
    }

    override fun toString() = "CouponDetailsScreenArguments(id=$id)"

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<CouponDetailsScreenArguments> = object : Parcelable.Creator<CouponDetailsScreenArguments> {
            override fun createFromParcel(parcel: Parcel): CouponDetailsScreenArguments = run {
                CouponDetailsScreenArguments(
                    id = parcel.readString()!!,
                )
            }

            // Returns an all-null array of the requested size.
            override fun newArray(size: Int): Array<CouponDetailsScreenArguments?> = arrayOfNulls(size)
        }
    }

}
