/*
 * Holds a product code as parcelable screen arguments, serialized by hand as one string in the
 * Parcel.
 */
package review.arguments

import android.os.Parcel
import android.os.Parcelable

data class ReviewsScreenArguments(val productCode: String) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReviewsScreenArguments> =
            object : Parcelable.Creator<ReviewsScreenArguments> {
                // Mirrors writeToParcel by reading one string, and throws through !! when the
                // parcel yields null instead of a string.
                override fun createFromParcel(parcel: Parcel): ReviewsScreenArguments =
                    ReviewsScreenArguments(parcel.readString()!!)

                override fun newArray(size: Int): Array<ReviewsScreenArguments?> =
                    arrayOfNulls(size)
            }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(productCode)
    }
}
