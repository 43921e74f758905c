/*
 * Destructive option for removing one card, holding its number and type. It is parcelled as the
 * number string, then the type's enum name, and both must be non-null when read.
 */
package app.bonuses

import android.os.Parcel
import android.os.Parcelable
import loyalty.card.CardType
import ru.av.vkusomania.R

data class RemoveCard(
    val cardNumber: String,
    val cardType: CardType
) : DestructiveOptionItem() {
    override val textColorRes = R.color.alert_error
    override val iconRes = R.drawable.ic_action_remove_card
    override val iconColorRes = R.color.alert_error
    override val titleRes = R.string.settings_screen_option_remove_card_title_text
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(cardNumber)
        out.writeString(cardType.name)
    }

    /**
     * The key is the class simple name, so every RemoveCard shares one key whatever card it holds.
     */
    override val diffKey: Any get() = RemoveCard::class.simpleName.orEmpty()

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RemoveCard> {
            override fun createFromParcel(parcel: Parcel): RemoveCard = run {
                // Read as nullable and asserted when the object is built, so a null number throws
                // there.
                val cardNumber = parcel.readString()
                // valueOf throws for a name that is no longer a CardType constant.
                val cardType = CardType.valueOf(parcel.readString()!!)
                RemoveCard(
                    cardNumber = cardNumber!!,
                    cardType = cardType,
                )
            } as RemoveCard

            override fun newArray(size: Int) = arrayOfNulls<RemoveCard>(size)
        }
    }
}

/** The same model under the name its other users give it. */
typealias RemoveCardItem = RemoveCard
