package app.missions

import android.os.Parcel
import roulette.model.ModelCreator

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
        val CREATOR: android.os.Parcelable.Creator<UnActive> =
            ModelCreator(10)
    }
}
