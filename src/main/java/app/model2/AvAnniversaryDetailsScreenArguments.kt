/*
 * Wraps one promo id string so it can be passed through a Parcel: writeToParcel stores the id and
 * CREATOR reads it back into a new instance.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable

data class AvAnniversaryDetailsScreenArguments(
    val promoId: String,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(promoId)
    }

    override fun toString() = "AvAnniversaryDetailsScreenArguments(promoId=$promoId)"

    companion object {

        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<AvAnniversaryDetailsScreenArguments> = object : Parcelable.Creator<AvAnniversaryDetailsScreenArguments> {
            override fun createFromParcel(parcel: Parcel): AvAnniversaryDetailsScreenArguments = run {
                // A null string here fails the !! check with a NullPointerException, since promoId
                // is non-null.
                return AvAnniversaryDetailsScreenArguments(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<AvAnniversaryDetailsScreenArguments?> = arrayOfNulls(size)
        }

    }

}
