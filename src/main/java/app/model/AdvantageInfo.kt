/*
 * Parcelable list item holding an optional image URL and a required text, and that text also
 * serves as its diff key.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import app.parcelable.ParcelableCreator

data class AdvantageInfo(
    val imageUrl: String?,
    val info: String
) : ParcelableItem() {

    override val diffKey: Any
        get() = info

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(imageUrl)
        dest.writeString(info)
    }

    companion object {
        /**
         * Fields are read in the order writeToParcel writes them. The !! holds because info is
         * non-null when written.
         */
        @JvmField val CREATOR: Parcelable.Creator<AdvantageInfo> = ParcelableCreator.create { parcel -> AdvantageInfo(parcel.readString(), parcel.readString()!!) }
    }
}
