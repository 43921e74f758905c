/*
 * Holds a promotion id for a ParcelableMarker subclass, writing that single string to a Parcel and
 * rebuilding the object from it through CREATOR.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable

data class BonusesCharityArguments(
    val promotionId: String
) : ParcelableMarker() {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(promotionId)
    }

    /**
     * Prints the short label BonusesCharity instead of the class name that the data class would
     * use.
     */
    override fun toString() = "BonusesCharity(promotionId=$promotionId)"

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<BonusesCharityArguments> = object : Parcelable.Creator<BonusesCharityArguments> {
            override fun createFromParcel(parcel: Parcel): BonusesCharityArguments = run {
                BonusesCharityArguments(
                    promotionId = parcel.readString()!!,
                )
            }

            override fun newArray(size: Int): Array<BonusesCharityArguments?> = arrayOfNulls(size)
        }
    }

}
