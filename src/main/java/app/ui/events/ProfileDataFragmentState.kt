/*
 * Screen state holding the theme color, an optional image URL and the current status, parcelled
 * field by field in a fixed order.
 */
package app.ui.events

import android.os.Parcel
import android.os.Parcelable
import app.parcelable.ParcelableCreator
import app.store3.StateParcelable

data class ProfileDataFragmentState(
    val themeColor: Int,
    val imageUrl: String?,
    val status: BannerData,
) : StateParcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(themeColor)
        dest.writeString(imageUrl)
        // writeParcelable stores the status class name with its contents, so readParcelable can
        // rebuild the right BannerData subtype.
        dest.writeParcelable(status, flags)
    }

    companion object {
        /**
         * Fields are read in write order: int, nullable string, then parcelable, and a null status
         * throws on the non-null assertion.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileDataFragmentState> = ParcelableCreator.create { source ->
            ProfileDataFragmentState(
            source.readInt(),
            source.readString(),
            source.readParcelable(ProfileDataFragmentState::class.java.classLoader)!!
            )
        }
    }
}
