/*
 * Carries the profile's adult flag as a parcelable list item; its diff key is the class name, so
 * any two instances count as one item and differ only by contents.
 */
package app.profile.model

import android.os.Parcel
import android.os.Parcelable

data class ProfileAdultUiModel(
    val isAdult: Boolean
) : ProfileUiModel() {

    override val diffKey: Any get() = ProfileAdultUiModel::class.java.name

    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (isAdult) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ProfileAdultUiModel> {
            // Any nonzero int reads as true.
            override fun createFromParcel(source: Parcel): ProfileAdultUiModel = ProfileAdultUiModel(source.readInt() != 0)

            override fun newArray(size: Int): Array<ProfileAdultUiModel?> = arrayOfNulls(size)
        }
    }
}
