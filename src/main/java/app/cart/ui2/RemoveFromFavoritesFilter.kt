/*
 * Matches REMOVE_FROM_FAVORITES when a promo code is set, isAvailable is false, or isUnlimited or
 * isProductOnly is true. Used with filterNot, a match hides the action.
 */
package app.cart.ui2

class RemoveFromFavoritesFilter(
    private val promoCode: String?,
    private val isAvailable: Boolean,
    private val isUnlimited: Boolean,
    private val isProductOnly: Boolean
) : (FlowRetry) -> Boolean {

    override fun invoke(action: FlowRetry): Boolean = when {
        promoCode != null -> true
        isAvailable.not() -> true
        isUnlimited -> true
        isProductOnly -> true
        else -> false
    } && action == FlowRetry.REMOVE_FROM_FAVORITES
}
