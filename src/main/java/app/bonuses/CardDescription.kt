/*
 * Row carrying a card model and a level colour int. They are parcelled in that order, with the
 * card nested as a Parcelable.
 */
package app.bonuses

import android.os.Parcel
import android.os.Parcelable
import app.cards.Card

data class CardDescription(
    val loyaltyCardDescriptionUiModel: Card,
    val levelColor: Int,
) : BaseValueItem(), BonusListItem, Parcelable {
    /**
     * The key is the qualified class name, so any two instances share one key and are told apart
     * only by equals on both fields.
     */
    override val diffKey: Any get() = CardDescription::class.qualifiedName.orEmpty()
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(loyaltyCardDescriptionUiModel, flags)
        out.writeInt(levelColor)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<CardDescription> {
            override fun createFromParcel(parcel: Parcel): CardDescription = run {
                val loyaltyCardDescriptionUiModel =
                    parcel.readParcelable<Card>(CardDescription::class.java.classLoader)!!
                val levelColor = parcel.readInt()
                CardDescription(
                    loyaltyCardDescriptionUiModel = loyaltyCardDescriptionUiModel,
                    levelColor = levelColor,
                )
            } as CardDescription

            override fun newArray(size: Int) = arrayOfNulls<CardDescription>(size)
        }
    }
}
