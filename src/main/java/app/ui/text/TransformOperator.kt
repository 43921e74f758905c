/*
 * Applies the wrapped function in a way chosen by the mode given at construction; the secondary
 * constructor only swaps the argument order.
 */
package app.ui.text

import app.checkout.StepMapper
import app.delivery.SwitchFunction
import app.paging.LoadPage
import app.paging.PagingEvent
import app.paging.PagingResult
import app.rx.operators.ValueBox
import app.user.model.SearchModeEvent
import bh.t_2
import eh.i_2
import concurrent.zip.g_2
import kotlin.NoSuchElementException
import kotlin.NoWhenBranchMatchedException

internal class TransformOperator(
    private val dataHasPaywall: Int,
    private val function: (Any?) -> Any?
) : i_2<Any?, Any?> {

    constructor(function: (Any?) -> Any?, dataHasPaywall: Int) : this(dataHasPaywall, function)

    /**
     * Presizes the list to the collection's size, or 10 for other iterables.
     */
    fun mapEach(iterable: Iterable<*>): ArrayList<Any?> =
        iterable.mapTo(ArrayList(if (iterable is Collection<*>) iterable.size else 10)) { function(it) }

    // the mode selects which transformation is applied
    override fun apply(t: Any?): Any? = when (this.dataHasPaywall) {
        // Gives an empty list when the function returns null.
        0 -> listOfNotNull(function(t))
        1 -> mapEach(t as Iterable<*>)
        2 -> mapEach(t as Iterable<*>)
        3 -> {
            // A true result rejects the value with NoSuchElementException; false passes it through
            // unchanged.
            if (function(t) as Boolean) throw NoSuchElementException() else t
        }
        4 -> function(t)
        // Only LoadPage events are accepted; any other paging event throws.
        5 -> { when (val event = t as PagingEvent) {
            is LoadPage -> {
                val single = function(event.key as PagingResult) as t_2<*>
                g_2(g_2(single, StepMapper(event, 2), 1), SwitchFunction.INSTANCE, 2)
            }
            else -> throw NoWhenBranchMatchedException()
        }}
        6 -> {
            val pair = t as Pair<*, *>
            val event = pair.first as SearchModeEvent
            // Keeps the event only if it has a value, the function accepts it and the paired flag
            // is false; otherwise it gives an empty ValueBox.
            val first = (if (event.value != null && (function(event) as Boolean) && !(pair.second as Boolean)) ValueBox(event)
            else ValueBox(null))
            first
        }
        7 -> function(t as ValueBox<*>) as ValueBox<*>
        8 -> function(t)
        9 -> function(t)
        else -> function(t)
    }
}
