/*
 * Stores the warehouse timeslots in the shared ref and then loads the channel texts for the
 * point's region, boxed so that a missing result can travel as a value. An empty timeslot list
 * skips the request and emits a box holding null, which DeliveryTypesCombiner reads as no
 * channels.
 */
package app.delivery8

import app.checkout.network.TimeslotsNetworkData
import app.rx.operators.ValueBox
import io.reactivex.rxjava3.core.Single
import address.Region
import io.reactivex.rxjava3.functions.Function
import kotlin.jvm.internal.Ref
import location.Coordinates

class RegionDeliveryTypesMapper(
    private val timeslotsRef: Ref.ObjectRef<TimeslotsNetworkData?>,
    private val repository: DeliveryTypesRepository,
    private val location: Coordinates,
) :
    Function<Any, Any> {
    override fun apply(it: Any): Any {
        timeslotsRef.element = it as TimeslotsNetworkData

        return if (it.timeslots.isEmpty()) Single.just(
            ValueBox(
                null
            )
        )
        else repository.networkSource.deliveryApi.getChannels(regionAt(location).code).map { channels -> ValueBox(channels) }
    }
}

// The region whose bounds hold the point, the first in declaration order; Moscow outside them all.
private fun regionAt(location: Coordinates): Region = Region.values().find { it.contains(location) } ?: Region.MOSCOW
