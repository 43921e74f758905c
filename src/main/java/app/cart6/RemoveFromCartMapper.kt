/*
 * Builds a CartRecalculationCondition from a cart snapshot and a Boolean in an RxJava combine
 * step.
 */
package app.cart6

import app.cart.ui2.CartRecalculationCondition
import app.navigation2.CartSnapshot
import io.reactivex.rxjava3.functions.BiFunction

object RemoveFromCartMapper : BiFunction<Any, Any, Any> {
    override fun apply(t: Any, u: Any): Any {
        val cartSnapshot = t as CartSnapshot
        // The casts fix the argument order: snapshot first, then Boolean, and swapped inputs throw
        // ClassCastException.
        val isRecalculation = u as Boolean
        return CartRecalculationCondition(
            cartSnapshot,
            isRecalculation,
        )
    }
}
