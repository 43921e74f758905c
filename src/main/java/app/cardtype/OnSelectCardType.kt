/*
 * Action carrying the card type the user picked; the view model logs its title and opens the
 * addition screen with its arguments.
 */
package app.cardtype

import partnership.items.CardType

data class OnSelectCardType(
    val type: CardType,
) : CardTypeAction()
