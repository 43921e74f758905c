/*
 * Parcels as a marker with no state, writing no fields.
 */
package app.ui.events

import android.os.Parcel
import android.os.Parcelable
import app.parcelable.ParcelableCreator

/** The profile is loading (the screen's first status). */
object ProfileDataLoading : BannerData() {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = Unit

    /**
     * Reading it back returns this same object, so identity checks still hold.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<ProfileDataLoading> = ParcelableCreator.create { ProfileDataLoading }
}
