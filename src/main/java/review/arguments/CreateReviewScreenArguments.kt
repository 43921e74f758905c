/*
 * Holds a product id as screen arguments that Android can pass in a Parcel, writing and reading
 * its one string by hand.
 */
package review.arguments

import android.os.Parcel
import android.os.Parcelable

data class CreateReviewScreenArguments(val productId: String) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreateReviewScreenArguments> =
            object : Parcelable.Creator<CreateReviewScreenArguments> {
                // Reads back the single string written by writeToParcel, and the !! throws if a
                // null string comes out of the parcel.
                override fun createFromParcel(parcel: Parcel): CreateReviewScreenArguments =
                    CreateReviewScreenArguments(parcel.readString()!!)

                override fun newArray(size: Int): Array<CreateReviewScreenArguments?> =
                    arrayOfNulls(size)
            }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(productId)
    }
}
