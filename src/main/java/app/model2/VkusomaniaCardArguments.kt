/*
 * A payment source holding only a card type, which getSource returns and writeToParcel stores by
 * its enum name for CREATOR to restore.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import loyalty.card.CardType

data class VkusomaniaCardArguments(
    val cardType: CardType,
) : PaymentSource() {

    override fun getSource(): CardType = cardType

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(cardType.name)
    }

    override fun toString() = "Vkusomania(cardType=$cardType)"

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<VkusomaniaCardArguments> = object : Parcelable.Creator<VkusomaniaCardArguments> {
            override fun createFromParcel(parcel: Parcel): VkusomaniaCardArguments = run {
                // This return exits createFromParcel itself from inside run, which gives the same
                // result as the value of run. valueOf throws for an unknown name.
                return VkusomaniaCardArguments(CardType.valueOf(parcel.readString()!!))
            }

            override fun newArray(size: Int): Array<VkusomaniaCardArguments?> = arrayOfNulls(size)
        }
    }

}
