/*
 * Parcelable analytics data for catalog category events. The level, name and id are written in
 * order, and the ScreenName enum is stored by its constant name. CREATOR reads them back in the
 * same order.
 */
package analytics.params2

import android.os.Parcel
import android.os.Parcelable

data class CatalogEventParams(
    val categoryLevel: Int,
    val categoryName: String,
    val categoryId: String,
    val screenName: ScreenName
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeInt(categoryLevel)
            writeString(categoryName)
            writeString(categoryId)
            // Stores the enum constant's name, not its ordinal, so reordering ScreenName constants
            // does not change the parcel.
            writeString(screenName.name)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CatalogEventParams> = object : Parcelable.Creator<CatalogEventParams> {
            override fun createFromParcel(parcel: Parcel): CatalogEventParams {
                val categoryLevel = parcel.readInt()
                val categoryName = parcel.readString()!!
                val categoryId = parcel.readString()!!
                // valueOf throws IllegalArgumentException if the stored name matches no ScreenName
                // constant.
                val screenName = ScreenName.valueOf(parcel.readString()!!)
                return CatalogEventParams(categoryLevel, categoryName, categoryId, screenName)
            }

            override fun newArray(size: Int): Array<CatalogEventParams?> = arrayOfNulls(size)
        }
    }
}
