package app.missions

import android.os.Parcel
import android.os.Parcelable

data class UnActive(
    val title: String,
    val activationDate: String?,
    val iconRes: Int
) : BaseParcelable() {

    override fun describeContents() = 0

    /**
     * The write order is title, then activationDate (null is allowed), then iconRes, and reading
     * must match.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(activationDate)
        parcel.writeInt(iconRes)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UnActive> {
            override fun createFromParcel(parcel: Parcel): UnActive = run {
                val firstText = parcel.readString()!!
                val secondText = parcel.readString()!!
                val number = parcel.readInt()
                UnActive(firstText, secondText, number)
            } as UnActive

            override fun newArray(size: Int) = arrayOfNulls<UnActive>(size)
        }
    }
}
