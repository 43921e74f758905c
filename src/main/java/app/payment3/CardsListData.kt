/*
 * Pairs a list of nullable items with an integer selected-card position.
 */
package app.payment3

data class CardsListData(
    val cardsList: List<Any?>, val selectedCardPosition: Int
)
