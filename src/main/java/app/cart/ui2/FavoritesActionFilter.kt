/*
 * The cart entry mapper applies this predicate with filterNot, so a match removes a favourites
 * action from the row. Every other action, or isFavoritesEnabled false, gives false.
 */
package app.cart.ui2

/**
 * Matches both favorites actions when both flags are set.
 */
class FavoritesActionFilter(
    private val isFavoritesEnabled: Boolean,
    private val isFavoriteActionAllowed: Boolean
) : (FlowRetry) -> Boolean {

    override fun invoke(action: FlowRetry): Boolean = when {
        !isFavoritesEnabled -> false
        isFavoriteActionAllowed -> when (action) {
            FlowRetry.ADD_TO_FAVORITES -> true
            FlowRetry.REMOVE_FROM_FAVORITES -> true
            else -> false
        }
        else -> false
    }
}
