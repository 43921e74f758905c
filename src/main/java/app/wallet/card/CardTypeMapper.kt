package app.wallet.card

import loyalty.card.CardType
import profile3.CardSubtype

class CardTypeMapper {
    /**
     * Exhaustive when, so a new CardType won't compile until mapped.
     */
    fun toPartnerType(source: CardType): CardSubtype {
        return when(source) {
            // The shop's own card in any form (PLASTIC is what PartnerCardRepository reads MAIN as) is the main card.
            CardType.MAIN, CardType.PLASTIC, CardType.VKUSOMANIA, CardType.UNKNOWN -> CardSubtype.MAIN
            CardType.AEROFLOT -> CardSubtype.AEROFLOT
            CardType.VIRTUAL -> CardSubtype.VIRTUAL
            CardType.FAMILY -> CardSubtype.FAMILY
        }
    }
}
