/*
 * Carries a card id, an owner and an active flag through a Parcel. The parcel layout puts the flag
 * first, ahead of the two strings, and CREATOR must read in that same order.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable

data class CardInfoScreenArg(
    val cardId: String,
    val cardOwner: String,
    val isActive: Boolean,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (isActive) 1 else 0)
        out.writeString(cardId)
        out.writeString(cardOwner)
    }

    // Hash order follows isActive, cardId, cardOwner
    override fun hashCode(): Int =
        ((if (isActive) 1 else 0) * 31 + cardId.hashCode()) * 31 + cardOwner.hashCode()

    override fun toString() = "CardInfoScreenArg(" +
            "isActive=$isActive, " +
            "cardId=$cardId, " +
            "cardOwner=$cardOwner" +
            ")"

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<CardInfoScreenArg> = object : Parcelable.Creator<CardInfoScreenArg> {
            override fun createFromParcel(parcel: Parcel): CardInfoScreenArg = run {
                // The flag is read into a local first because Kotlin evaluates constructor
                // arguments left to right, and the flag is last in the constructor but first in
                // the parcel.
                val flag = parcel.readInt() != 0
                return CardInfoScreenArg(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    flag
                )
            }

            override fun newArray(size: Int): Array<CardInfoScreenArg?> = arrayOfNulls(size)
        }
    }

}
