/*
 * Carries a card number, an optional partner URL and an optional card type to the exchange screen,
 * and passes them through a Parcel. writeToParcel and CREATOR must agree on field order: the
 * number first, then a presence flag followed by the type's enum name, then the URL. Equality and
 * hashing cover all three fields.
 */
package app.exchange

import android.os.Parcel
import android.os.Parcelable
import loyalty.card.CardType

class ExchangeScreenArguments(
    val cardNumber: String,
    val partnerLKUrl: String?,
    val cardType: CardType?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ExchangeScreenArguments) return false

        if (cardNumber != other.cardNumber) return false
        if (cardType != other.cardType) return false
        if (partnerLKUrl != other.partnerLKUrl) return false

        return true
    }

    override fun hashCode(): Int {
        var result = cardNumber.hashCode()
        result = 31 * result + (cardType?.hashCode() ?: 0)
        result = 31 * result + (partnerLKUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ExchangeScreenArguments(cardNumber=$cardNumber, cardType=$cardType, partnerLKUrl=$partnerLKUrl)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(cardNumber)
        // The 0/1 flag lets the reader tell an absent card type from a present one before it tries
        // to read a name.
        if (cardType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(cardType.name)
        }
        out.writeString(partnerLKUrl)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ExchangeScreenArguments> = object : Parcelable.Creator<ExchangeScreenArguments> {
            override fun createFromParcel(parcel: Parcel): ExchangeScreenArguments = run {
                // The card number is non-null by construction, so a null read here throws.
                val first = parcel.readString()!!
                // valueOf throws IllegalArgumentException if the written name matches no CardType
                // constant.
                val cardType = if (parcel.readInt() == 0) null else CardType.valueOf(parcel.readString()!!)
                return ExchangeScreenArguments(
                    first,
                    parcel.readString(),
                    cardType
                )
            }

            override fun newArray(size: Int): Array<ExchangeScreenArguments?> = arrayOfNulls(size)
        }

    }
}
