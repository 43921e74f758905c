package partnership.items

import app.model2.PaymentSource

/**
 * A card type row of the card types list: its title and logo, and the arguments of the form that adds its card
 * ([AddingCardType] is it).
 */
interface CardType : CardTypeItem {
    val titleResId: Int
    val logoResId: Int
    val arguments: PaymentSource
}
