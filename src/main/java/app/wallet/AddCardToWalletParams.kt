/*
 * Carries wallet card data between Android components through a hand-written Parcelable.
 * writeToParcel and createFromParcel must use the same field order: barcode, card number, card
 * type name, account name.
 */
package app.wallet

import android.os.Parcel
import android.os.Parcelable
import loyalty.card.CardType

data class AddCardToWalletParams(
    val barcode: String,
    val cardNumber: String,
    val cardType: CardType,
    val accountName: String
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(barcode)
        out.writeString(cardNumber)
        out.writeString(cardType.name)
        out.writeString(accountName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AddCardToWalletParams> = object : Parcelable.Creator<AddCardToWalletParams> {
            // CardType.valueOf throws if the stored name matches no constant, and each !! throws
            // if a string read back is null.
            override fun createFromParcel(parcel: Parcel) = AddCardToWalletParams(
                parcel.readString()!!, parcel.readString()!!, CardType.valueOf(parcel.readString()!!), parcel.readString()!!
            )
            override fun newArray(size: Int) = arrayOfNulls<AddCardToWalletParams>(size)
        }
    }

}
