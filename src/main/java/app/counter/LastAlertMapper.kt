/*
 * Casts its input to a list of widget data and boxes the last last-order entry, or null when none
 * exists.
 */
package app.counter

import app.loyalty.widget.WidgetNetworkData
import io.reactivex.rxjava3.functions.Function
import app.rx.operators.ValueBox

object LastAlertMapper : Function<Any, ValueBox<WidgetNetworkData.LastOrderWidgetNetworkData?>> {

    override fun apply(found: Any): ValueBox<WidgetNetworkData.LastOrderWidgetNetworkData?> =
        ValueBox((found as List<WidgetNetworkData>).mapNotNull { it as? WidgetNetworkData.LastOrderWidgetNetworkData }.lastOrNull())
}
