/*
 * Carries a card type and a PIN-entry flag as a payment source that can be sent through a Parcel.
 * The type is written by its enum name and then the flag as an int, and CREATOR reads them back in
 * that same order.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import loyalty.card.CardType

data class AeroflotCardArguments(
    val cardType: CardType,
    val inputPin: Boolean,
) : PaymentSource() {

    /**
     * The no-argument form presets cardType to CardType.AEROFLOT and inputPin to false.
     */
    constructor() : this(CardType.AEROFLOT, false)

    override fun getSource(): CardType = cardType

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(cardType.name)
        // Written as 1 or 0; the reader treats any nonzero int as true.
        out.writeInt(if (inputPin) 1 else 0)
    }

    override fun toString() = "Aeroflot(cardType=$cardType, inputPin=$inputPin)"

    companion object {

        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<AeroflotCardArguments> = object : Parcelable.Creator<AeroflotCardArguments> {
            override fun createFromParcel(parcel: Parcel): AeroflotCardArguments = run {
                return AeroflotCardArguments(
                    CardType.valueOf(parcel.readString()!!),
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<AeroflotCardArguments?> = arrayOfNulls(size)
        }

    }

}
