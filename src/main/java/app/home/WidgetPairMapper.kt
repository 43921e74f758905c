/*
 * Pairs a widget with an input whose type depends on kind. For kind 0 the input must be a List,
 * and the result is the widget paired with that list. For any other kind the input must be a
 * Throwable, which is passed to t_2.e unless the widget is recoverable.
 */
package app.home

import app.loyalty.widget.WidgetNetworkData
import bh.t_2
import kotlin.collections.emptyList

class WidgetPairMapper(
    val widget: WidgetNetworkData,
    val kind: Int
) : eh.i_2<Any, Any> {
    override fun apply(input: Any): Any {
        return when (kind) {
            0 -> {
                val products = input as List<*>
                widget to products
            }

            // Recoverable widgets fall back to an empty list instead of failing
            else -> {
                val error = input as Throwable
                if (widget is WidgetNetworkData.Recoverable) t_2.g(widget to emptyList<Any>()) else t_2.e(error)
            }
        }
    }
}
