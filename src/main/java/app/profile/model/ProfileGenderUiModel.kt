/*
 * Holds the profile gender as an ItemState and parcels it as the constant's name.
 */
package app.profile.model

import android.os.Parcel
import android.os.Parcelable

data class ProfileGenderUiModel(
    val gender: ItemState
) : ProfileUiModel() {

    override val diffKey: Any get() = ProfileGenderUiModel::class.java.name

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(gender.name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ProfileGenderUiModel> {
            // valueOf throws IllegalArgumentException for a name with no matching ItemState
            // constant, and the non-null assertion throws if a null string was read.
            override fun createFromParcel(source: Parcel): ProfileGenderUiModel = ProfileGenderUiModel(ItemState.valueOf(source.readString()!!))

            override fun newArray(size: Int): Array<ProfileGenderUiModel?> = arrayOfNulls(size)
        }
    }
}
