package app.checkout.state

import app.rx.operators.ValueBox
import io.reactivex.rxjava3.functions.Function

/**
 * Mapping steps that the screens' rx chains share.
 */
object MappingFunctions {
    /** Wraps a value as an optional one. */
    @JvmField
    val TO_OPTIONAL: Function<Any, ValueBox<Any>> = Function { value -> ValueBox(value) }
}
