/*
 * Acts as an RxJava Function whose behavior is chosen by a type code fixed at construction, and
 * also implements the members of b_2. In apply, types 0 and 1 pair the held items with the
 * incoming list, and type 2 wraps the items with a Boolean into ItemsState. Any other type appends
 * the incoming list to the items. The ArrayList constructor always uses type 3 and keeps an
 * unmodifiable view of the list.
 */
package app.delivery

import device.info.r1_2
import deliverystate.ItemsState
import e3.b_2
import io.reactivex.rxjava3.functions.Function
import java.util.Collections

class ListTransformer : Function<Any, Any>, b_2 {

    val type: Int
    val items: List<Any?>

    constructor(items: List<Any?>, type: Int) {
        this.type = type
        this.items = items
    }

    constructor(items: ArrayList<Any?>) {
        type = 3
        this.items = Collections.unmodifiableList(items)
    }

    /**
     * Returns -1 for a non-negative l and 0 for a negative one. Types 1 and 2 always return -1, so
     * l = -5 gives 0 under type 0 but -1 under type 1.
     */
    override fun a(l: Long): Int = when (type) {
        0 -> if (l >= 0L) -1 else 0
        1, 2 -> -1
        else -> if (l >= 0L) -1 else 0
    }

    /**
     * Under type 3, items [a] and incoming [b] give a new list [a, b]. An o of the wrong class
     * throws ClassCastException.
     */
    override fun apply(o: Any): Any = when (type) {
        0, 1 -> toPair(o as List<*>)
        2 -> ItemsState(items, o as Boolean)
        else -> items + (o as List<*>)
    }

    /**
     * Every branch returns 0L. All types other than 1 and 2 first pass whether i is 0 to r1_2.b.
     */
    override fun b(i: Int): Long = when (type) {
        0 -> {
            r1_2.b(i == 0)
            0L
        }
        1, 2 -> 0L
        else -> {
            r1_2.b(i == 0)
            0L
        }
    }

    fun toPair(slots: List<*>): Pair<List<Any?>, List<*>> {
        return items to slots
    }

    /**
     * Types 1 and 2 always return the items. Other types return an empty list for a negative l,
     * such as -1, and the items otherwise.
     */
    override fun d(l: Long): List<*> = when (type) {
        0 -> if (l < 0L) Collections.emptyList<Any?>() else items
        1, 2 -> items
        else -> if (l < 0L) Collections.emptyList<Any?>() else items
    }

    override fun e(): Int = 1
}
