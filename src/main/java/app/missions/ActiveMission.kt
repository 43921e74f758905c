package app.missions

import android.os.Parcel
import android.os.Parcelable

/** The status of the tier that is being done now. */
object ActiveMission : BaseParcelable() {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {}

    @JvmField
    val CREATOR = object : Parcelable.Creator<ActiveMission> {
        override fun createFromParcel(parcel: Parcel) = ActiveMission

        override fun newArray(size: Int) = arrayOfNulls<ActiveMission>(size)
    }
}
