package app.missions

import android.os.Parcel
import android.os.Parcelable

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
        val CREATOR = object : Parcelable.Creator<Completed> {
            override fun createFromParcel(parcel: Parcel): Completed = run {
                val firstText = parcel.readString()!!
                val optionalNumber = if (parcel.readInt() == 0) null else parcel.readInt()
                val secondText = parcel.readString()
                val number = parcel.readInt()
                // The read order follows the writer, but the constructor takes arguments in a
                // different order. Keep both orders when editing.
                Completed(firstText, optionalNumber, secondText, number)
            } as Completed

            override fun newArray(size: Int) = arrayOfNulls<Completed>(size)
        }
    }
}
