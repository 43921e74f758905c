/*
 * Holds a not-yet-active mission's title, optional activation date and icon resource. It copies
 * them through a Parcel in that fixed order, and CREATOR reads them back in the same order.
 */
package app.missions

import android.os.Parcel
import android.os.Parcelable

data class UnActiveMission(
    val title: String,
    val activationDate: String?,
    val iconRes: Int
) : BaseParcelable() {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(activationDate)
        parcel.writeInt(iconRes)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UnActiveMission> {
            override fun createFromParcel(parcel: Parcel): UnActiveMission = run {
                val firstText = parcel.readString()!!
                // readString gives back null when null was written, so an absent activationDate
                // survives the round trip as null.
                val secondText = parcel.readString()
                val number = parcel.readInt()
                UnActiveMission(firstText, secondText, number)
            } as UnActiveMission

            override fun newArray(size: Int) = arrayOfNulls<UnActiveMission>(size)
        }
    }
}
