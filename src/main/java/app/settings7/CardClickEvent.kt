/*
 * UI action raised when a card of the given list type is clicked.
 */
package app.settings7

import app.model2.CardsListType

data class CardClickEvent(
    val type: CardsListType
) : UiAction() {
    override fun toString(): String = "OnCardClick(type=$type)"
}
