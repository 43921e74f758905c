package app.providers

import loyalty.CardRepository

/**
 * Holds the card repository passed in; the reference is never reassigned.
 */
class CardHolder(val cardRepository: CardRepository)
