package app.providers

import app.card3.CardRepositoryImpl
import io.reactivex.rxjava3.core.Completable
import loyalty.CardRepository

/**
 * Holds the card repository passed in; the reference is never reassigned. The main card pick's
 * use case: [invoke] makes the card numbered [cardNumber] the user's main card.
 */
class CardHolder(val cardRepository: CardRepository) {
    operator fun invoke(cardNumber: String, transferBonuses: Boolean): Completable =
        (cardRepository as CardRepositoryImpl).selectMainCard(cardNumber, transferBonuses)
}
