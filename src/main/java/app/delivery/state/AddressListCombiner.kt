/*
 * Combines two inputs into a Pair of a DeliveryType and a list, casting each; mismatched types
 * throw.
 */
package app.delivery.state

import delivery4.DeliveryType
import io.reactivex.rxjava3.functions.BiFunction

object AddressListCombiner : BiFunction<Any, Any, Any> {
    override fun apply(t: Any, u: Any): Any {
        return Pair(t as DeliveryType, u as List<*>)
    }
}
