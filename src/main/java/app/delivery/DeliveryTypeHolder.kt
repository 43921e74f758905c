package app.delivery

import app.checkout.network.AvailableTimeslotsNetworkData
import app.delivery.model.DeliveryDate
import app.delivery.model.DeliveryTime
import app.delivery8.DeliveryTypesRepository
import app.user.model.UserAddress
import availability.AvailableFastTimeSlotsRequestNetworkData
import availability.AvailableWarehouseTimeSlotsRequestNetworkData
import availability.ShopRequestNetworkData
import delivery4.AvailableDeliveryTypes
import delivery4.AvailableShopDeliveryTypes
import delivery4.DeliveryAddress
import delivery4.DeliveryAreaInfo
import delivery4.Quick
import deliverytype.DeliveryTypeRepository
import io.reactivex.rxjava3.core.Single
import java.util.Calendar
import location.Coordinates

/**
 * The delivery types with their time slots at an address, as the time slots screen calls it
 * (the delivery types' repository at the address' point).
 */
class DeliveryTypeHolder (
        val deliveryTypeRepository: DeliveryTypeRepository
) {
    /**
     * The address deliveries at [address]: with [oldApi] (TIMESLOTS_OLD_API) the server's types with their days and slots;
     * otherwise the types of the shops serving the point, each given the days of its shops' available slots (the V2 use case).
     */
    operator fun invoke(address: UserAddress, oldApi: Boolean = true): Single<List<DeliveryAddress>> {
        val repository = deliveryTypeRepository as DeliveryTypesRepository
        val types = repository.getDeliveryTypesByPoint(address.coordinates, oldApi)
            .map { types -> (types as AvailableDeliveryTypes).deliveryTypes.filterIsInstance<DeliveryAddress>() }
        if (oldApi) return types
        val slots = Single.zip(availableSlots(repository, "shop_fast", address.coordinates),
            availableSlots(repository, "warehouse_timeslot", address.coordinates)) { fast, warehouse -> fast + warehouse }
        return Single.zip(types, slots) { list, available -> list.map { type -> withDays(type, available.filter { it.areaCode == type.areaCode }) } }
    }

    /** The available slots of the shops that serve [location] on [channel] (none when either call fails). */
    private fun availableSlots(repository: DeliveryTypesRepository, channel: String, location: Coordinates): Single<List<AvailableTimeslotsNetworkData>> =
        repository.fetchTimeslots(channel, location).flatMap { shops ->
            val api = repository.networkSource.deliveryApi
            val request = (shops as List<*>).filterIsInstance<AvailableShopDeliveryTypes>()
                .map { ShopRequestNetworkData(it.navId, it.saleChannel.primaryArea.code.orEmpty()) }
            when {
                request.isEmpty() -> Single.just(emptyList())
                channel == "shop_fast" -> api.getFastTimeslots(AvailableFastTimeSlotsRequestNetworkData(request, location.latitude, location.longitude)).map { it.data() }
                else -> api.getWarehouseTimeslots(AvailableWarehouseTimeSlotsRequestNetworkData(request)).map { it.data() }
            }
        }.onErrorReturnItem(emptyList())

    /** [type] with [slots] as its days: one a calendar day, its slots in order; a slot with no start or end is left out. */
    private fun withDays(type: DeliveryAddress, slots: List<AvailableTimeslotsNetworkData>): DeliveryAddress {
        val days = slots.filter { it.startTime != null && it.endTime != null }.sortedBy { it.startTime }
            .groupBy { dayOf(it.startTime!!) }
            .map { (day, daySlots) ->
                DeliveryDate(day, daySlots.map { slot ->
                    DeliveryTime(slot.timeslotId.toString(), "", slot.startTime!!, slot.endTime!!, slot.shopId, false, null, null, slot.isOverload ?: false)
                }, null)
            }
        return when (type) {
            is DeliveryAreaInfo -> type.copy(deliveryDates = days)
            is Quick -> type.copy(deliveryDates = days)
            else -> type
        }
    }

    private fun dayOf(date: java.util.Date): java.util.Date = Calendar.getInstance().apply {
        time = date
        set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.time
}
