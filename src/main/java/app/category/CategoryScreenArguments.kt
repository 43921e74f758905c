/*
 * Carries one nullable category path through a Parcel, written as a single string and read back by
 * CREATOR.
 */
package app.category

import android.os.Parcel
import android.os.Parcelable
import app.parcelable.ParcelableCreator

data class CategoryScreenArguments(
    val categoryPath: String?,
) : Parcelable {

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<CategoryScreenArguments> =
            ParcelableCreator.create { parcel ->
                CategoryScreenArguments(
                parcel.readString()
                )
            }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null path survives the round trip, because readString returns null for a string
        // written as null.
        parcel.writeString(categoryPath)
    }
}
