/*
 * Merges the user's points option with the cart into PointsCartInfo, taking the stamps amount as
 * an Int, the cart's stamps (0 when null) and auth.
 */
package app.settings4

import app.cart.item.PointsCartInfo
import app.cart3.Cart
import app.user.model.Option
import io.reactivex.rxjava3.functions.BiFunction

class PointsCartCombiner(val auth :Boolean) :
    BiFunction<Any, Any, Any> {
    override fun apply(t: Any, u: Any): Any {
        t as Option
        u as Cart
        return PointsCartInfo(t.stampsAmount.toInt(), u.totalStamps ?: 0, auth)
    }

}
