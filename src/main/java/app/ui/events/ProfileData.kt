/*
 * Wraps a loaded profile as a BannerData status variant that parcels itself by delegating entirely
 * to the profile's own parcel format.
 */
package app.ui.events

import android.os.Parcel
import android.os.Parcelable
import app.parcelable.ParcelableCreator
import app.profile.model.ProfileDataUiModel

data class ProfileData(
    val profile: ProfileDataUiModel,
) : BannerData() {

    override fun describeContents(): Int {
        return 0
    }

    // Printed under the short name of the status variant
    override fun toString(): String {
        return "Data(profile=$profile)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only the profile is written, so CREATOR must read back exactly one ProfileDataUiModel
        // and nothing else.
        profile.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileData> = ParcelableCreator.create { source ->
            ProfileData(ProfileDataUiModel.CREATOR.createFromParcel(source))
        }
    }
}
