package app.ui.events

import android.os.Parcel
import android.os.Parcelable
import app.parcelable.ParcelableCreator

/** No profile to show: the list is revealed as it stands. */
object BannerEmpty : BannerData() {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = Unit

    @JvmField
    val CREATOR: Parcelable.Creator<BannerEmpty> = ParcelableCreator.create { BannerEmpty }
}
