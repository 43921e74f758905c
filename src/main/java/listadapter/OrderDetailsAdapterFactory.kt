package listadapter

import adapter.BaseViewHolder
import android.view.ViewGroup
import app.events2.EventHandler

/**
 * Makes the holders of the order details' blocks ([kind] is the list it serves: 8, the order details).
 * The blocks' holders (app.binding2: the order's products, summary, banners, receipt and delivery rows)
 * are not in the build yet, so no block has a holder here and a list with a block fails loudly.
 */
class OrderDetailsAdapterFactory(val kind: Int) {

    private val types = ArrayList<Class<*>>()

    /** The view type of [item]: one per block class. */
    fun viewType(item: Any): Int = types.indexOf(item.javaClass).takeIf { it >= 0 } ?: types.run { add(item.javaClass); size - 1 }

    fun create(parent: ViewGroup, viewType: Int, actionProcessor: EventHandler): BaseViewHolder =
        throw IllegalStateException("no holder in the build for the order details' block ${types[viewType].simpleName}")
}
