package app.category

import android.os.Parcel
import android.os.Parcelable

/**
 * Only categoryPath is written, so the matching creator must read back exactly one nullable
 * string.
 */
data class CategoryScreenArguments(
    val categoryPath: String?,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CategoryScreenArguments> = object : Parcelable.Creator<CategoryScreenArguments> {
            override fun createFromParcel(parcel: Parcel) = CategoryScreenArguments(parcel.readString())

            override fun newArray(size: Int): Array<CategoryScreenArguments?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(categoryPath)
    }
}
