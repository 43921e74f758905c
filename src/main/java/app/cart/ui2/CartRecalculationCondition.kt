/*
 * Pairs a navigation state with a recalculated flag. Equality needs the same CartSnapshot instance
 * and an equal flag, so a new snapshot object makes two conditions differ even when its contents
 * match.
 */
package app.cart.ui2

import app.navigation2.CartSnapshot

class CartRecalculationCondition(
        val navigationHostState: CartSnapshot,
        val cartIsRecalculated: Boolean
) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is CartRecalculationCondition) return false

    if (navigationHostState !== other.navigationHostState) return false
    if (cartIsRecalculated != other.cartIsRecalculated) return false

    return true
  }

  override fun hashCode(): Int {
    // Equal conditions share the snapshot instance, so they always hash alike.
    var result = navigationHostState.hashCode()
    result = 31 * result + (if (cartIsRecalculated) 1 else 0)
    return result
  }

  override fun toString(): String {
    return "CartRecalculationCondition(navigationHostState=$navigationHostState, cartIsRecalculated=$cartIsRecalculated)"
  }
}
