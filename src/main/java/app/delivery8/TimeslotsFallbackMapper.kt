/*
 * Recovers a failed timeslots request by repeating it once, for the fast-shop channel when
 * caseIndex is 0 and for the warehouse channel otherwise. The error itself is ignored, and a
 * second failure passes on downstream.
 */
package app.delivery8

import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function
import location.Coordinates

class TimeslotsFallbackMapper(
    private val repository: DeliveryTypesRepository,
    private val location: Coordinates,
    private val caseIndex: Int,
) :
    Function<Any, Any> {

    // Falls back to the timeslots of the sale channel picked by caseIndex
    fun fallbackTimeslots(error: Throwable): SingleSource<*> {
        return when (caseIndex) {
            0 -> repository.networkSource.getShopsByPoint("shop_fast", location)
            else -> repository.networkSource.getShopsByPoint("warehouse_timeslot", location)
        }
    }

    override fun apply(it: Any): Any {
        return fallbackTimeslots(it as Throwable)
    }
}
