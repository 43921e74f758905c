package app.category

import android.os.Parcel
import android.os.Parcelable
import app.stamp.ui.UiModelParcelCreator

/**
 * Only categoryPath is written, so the matching creator must read back exactly one nullable
 * string.
 */
data class CategoryScreenArguments(
    val categoryPath: String?,
) : Parcelable {

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<CategoryScreenArguments> =
            UiModelParcelCreator(28) as Parcelable.Creator<CategoryScreenArguments>
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(categoryPath)
    }
}
