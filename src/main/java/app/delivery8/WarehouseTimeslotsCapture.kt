/*
 * Keeps the fast-shop timeslots it receives in the shared ref, then switches the chain to the
 * warehouse timeslots request for the same point.
 */
package app.delivery8

import app.checkout.network.TimeslotsNetworkData
import io.reactivex.rxjava3.functions.Function
import kotlin.jvm.internal.Ref
import location.Coordinates

class WarehouseTimeslotsCapture(
    private val timeslotsRef: Ref.ObjectRef<TimeslotsNetworkData?>,
    private val repository: DeliveryTypesRepository,
    private val location: Coordinates,
) :
    Function<Any, Any> {
    override fun apply(it: Any): Any {
        timeslotsRef.element = it as TimeslotsNetworkData
        return repository.networkSource.getShopsByPoint("warehouse_timeslot", location)
    }
}
