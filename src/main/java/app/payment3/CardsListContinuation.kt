/*
 * Requests the card list from the repository, passing null for both arguments.
 */
package app.payment3

internal class CardsListContinuation(
    private val OPS: ListOfCardsRepository
) {
    suspend fun run() {
        OPS.getListOfCards(null, null)
    }
}
