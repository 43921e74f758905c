/*
 * Holds one finished mission's display data and copies it into an Android Parcel and back.
 * writeToParcel and CREATOR must keep the same field order: title, then a presence flag with the
 * count, then the date, then the icon resource.
 */
package app.missions

import android.os.Parcel
import android.os.Parcelable

data class CompletedMission(
    val title: String,
    val missionsCompleted: Int?,
    val completionDate: String?,
    val iconRes: Int
) : BaseParcelable() {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        // presence flag, followed by the value when present
        if (missionsCompleted == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(missionsCompleted)
        }
        parcel.writeString(completionDate)
        parcel.writeInt(iconRes)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CompletedMission> {
            override fun createFromParcel(parcel: Parcel): CompletedMission = run {
                val firstText = parcel.readString()!!
                // This mirrors the flag written in writeToParcel. A count of 5 arrives as the ints
                // 1 then 5, while null arrives as a lone 0 and the second read is skipped.
                val optionalNumber = if (parcel.readInt() == 0) null else parcel.readInt()
                val secondText = parcel.readString()
                val number = parcel.readInt()
                CompletedMission(firstText, optionalNumber, secondText, number)
            } as CompletedMission

            override fun newArray(size: Int) = arrayOfNulls<CompletedMission>(size)
        }
    }
}
