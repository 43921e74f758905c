package app.delivery8

import app.checkout.network.TimeslotsNetworkData
import app.rx.operators.ValueBox
import bh.t_2
import dates.DateUtils2
import eh.i_2
import kotlin.jvm.internal.Ref
import location.Coordinates
import concurrent.zip.g_2

class RegionDeliveryTypesMapper(
    private val timeslotsRef: Ref.ObjectRef<TimeslotsNetworkData?>,
    private val repository: DeliveryTypesRepository,
    private val location: Coordinates,
) :
    i_2 {
    override fun apply(it: Any?): Any? {
        // Saved before branching so the combining step has the timeslots even when channels are
        // never fetched.
        timeslotsRef.element = it as TimeslotsNetworkData

        // With no timeslots the channel API is skipped and a box holding null is emitted instead.
        return if (it.timeslots.isEmpty()) t_2.g(
            ValueBox(
                null
            )
        )
        else g_2(
            repository.networkSource.api.getChannels(DateUtils2.toRegion(location).code),
            i_2 { channels -> ValueBox(channels) },
            1
        )
    }
}
