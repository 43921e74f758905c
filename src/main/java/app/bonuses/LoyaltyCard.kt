/*
 * Row pairing a card's Parcelable UI model with its domain Card, which is written with Java
 * serialization. Rows are keyed by the domain card id, so the same card keeps its key while its
 * contents change.
 */
package app.bonuses

import android.os.Parcel
import android.os.Parcelable
import app.loyaltycard.LoyaltyCardUiModel
import loyalty.card.Card

data class LoyaltyCard(
    val uiModel: LoyaltyCardUiModel,
    val domainModel: Card
) : BaseParcelableItem() {
    override val diffKey: Any get() = domainModel.id
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(uiModel, flags)
        // The domain model goes in second, after the UI model, and the creator reads in that same
        // order.
        out.writeSerializable(domainModel)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LoyaltyCard> {
            override fun createFromParcel(parcel: Parcel): LoyaltyCard = run {
                val cardInfo =
                    parcel.readParcelable<LoyaltyCardUiModel>(LoyaltyCard::class.java.classLoader)
                // Follows the UI model read. The cast fails if the stored object is not a Card.
                val card = parcel.readSerializable() as Card

                // A null UI model from the parcel throws here at !!.
                LoyaltyCard(cardInfo!!, card)
            } as LoyaltyCard

            override fun newArray(size: Int) = arrayOfNulls<LoyaltyCard>(size)
        }
    }
}

/** The same model under the name its other users give it. */
typealias LoyaltyCardItem = LoyaltyCard
