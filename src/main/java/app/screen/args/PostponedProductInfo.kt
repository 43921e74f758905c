/*
 * Holds a product code and an optional condition and writes them as two strings with no header.
 * Callers embed it by calling writeToParcel directly and read it with CREATOR right after their
 * own 0/1 presence flag.
 */
package app.screen.args

import android.os.Parcel
import app.parcelable.ParcelableCreator
import android.os.Parcelable

data class PostponedProductInfo(
    val productCode: String,
    val condition: String?,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(productCode)
        dest.writeString(condition)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @Suppress("unused")
        @JvmField
        val CREATOR = ParcelableCreator.create { parcel ->
            PostponedProductInfo(
                productCode = parcel.readString()!!,
                condition = parcel.readString(),
            )
        }
    }
}
