/*
 * A predicate over FlowRetry actions that matches only ADD_TO_FAVORITES; the cart entry mapper
 * uses it with filterNot, so a match removes that action.
 */
package app.cart.ui2

class AddToFavoritesFilter(
    private val promoCode: String?,
    private val isUnavailable: Boolean,
    private val isUnlimited: Boolean,
    private val isProductOnly: Boolean,
    private val isAddAllowed: Boolean
) : (FlowRetry) -> Boolean {

    /**
     * Any true flag among the first four branches decides before isAddAllowed is read. The result
     * is false only with no promo code, isUnavailable and isUnlimited false, isProductOnly true
     * and isAddAllowed false.
     */
    override fun invoke(action: FlowRetry): Boolean = when {
        promoCode != null -> true
        isUnavailable -> true
        isUnlimited -> true
        isProductOnly.not() -> true
        else -> isAddAllowed
    } && action == FlowRetry.ADD_TO_FAVORITES
}
