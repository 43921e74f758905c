package app.missions

import android.os.Parcel
import roulette.model.ModelCreator

data class Completed(
    val title: String,
    val missionsCompleted: Int?,
    val completionDate: String?,
    val iconRes: Int
) : BaseParcelable() {

    override fun describeContents() = 0

    /**
     * The write order is title, count flag plus count, date, icon. Reading must follow this exact
     * order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        // presence flag, followed by the value when present
        if (missionsCompleted == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(missionsCompleted)
        }
        // writeString accepts null, so a missing date needs no flag of its own.
        parcel.writeString(completionDate)
        parcel.writeInt(iconRes)
    }

    companion object {
        @JvmField
        val CREATOR: android.os.Parcelable.Creator<Completed> =
            ModelCreator(9)
    }
}
