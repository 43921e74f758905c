/*
 * Wraps a PinCodeAction, cast to a one-argument function, as a Predicate. For any kind, test
 * returns the function's result cast to Boolean.
 */
package app.user.profile

import app.lambdas3.PinCodeAction
import java.util.function.Predicate

class FunctionPredicateAdapter(
    val kind: Int,
    action: PinCodeAction,
) : Predicate<Any?> {

    @Suppress("UNCHECKED_CAST")
    val predicate: (Any?) -> Any? = action as (Any?) -> Any?

    override fun test(element: Any?): Boolean {
        return when (kind) {
            0 -> predicate.invoke(element) as Boolean
            else -> predicate.invoke(element) as Boolean
        }
    }
}
