/*
 * Joins two RxJava values into a Pair, casting the second to CartSnapshot, so any other type
 * throws ClassCastException.
 */
package app.cart6

import app.navigation2.CartSnapshot
import io.reactivex.rxjava3.functions.BiFunction

object PairCombiner : BiFunction<Any, Any, Any> {
    override fun apply(t: Any, u: Any): Any {
        val dbCart = u as CartSnapshot
        return Pair(
            t,
            dbCart,
        )
    }
}
