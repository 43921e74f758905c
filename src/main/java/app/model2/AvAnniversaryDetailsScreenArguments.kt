package app.model2

import android.os.Parcel
import android.os.Parcelable
import app.parcelable.ParcelableCreator

data class AvAnniversaryDetailsScreenArguments(
    val promoId: String,
) : Parcelable {

    /**
     * Returns 0 because only a string is written and no file descriptor is carried.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(promoId)
    }

    override fun toString() = "AvAnniversaryDetailsScreenArguments(promoId=$promoId)"

    companion object {

        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<*> = ParcelableCreator(kind = 25)

    }

}
