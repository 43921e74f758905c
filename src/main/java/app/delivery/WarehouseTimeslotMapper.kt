/*
 * Acts as an Rx Function that, by type code, either completes at once or asks the time slots
 * repository to load slots for the held warehouse. Under type 0, apply only casts the value to
 * DeliveryType and completes. Other types cast the value to String and call loadTimeslots. The use
 * case's repository must be a TimeSlotsRepositoryImpl, or the cast throws ClassCastException.
 */
package app.delivery

import delivery4.DeliveryType
import app.delivery.options.WarehouseHolder
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Function
import timeslotsdata.TimeSlotsRepositoryImpl
import delivery4.DeliveryTimeslots

class WarehouseTimeslotMapper(
        val useCase: ChangeDeliveryTypeUseCase,
        val warehouseHolder: WarehouseHolder,
        val type: Int
) : Function<Any, Completable> {

    /**
     * Type 1 requests shop_fast slots with the warehouse id, the shop id (empty when null) and the
     * region code, and sends no zone.
     */
    fun loadTimeslots(status: String): Completable = when (type) {
        1 -> {
            val repository = useCase.timeSlotsRepository
            val timeslots = DeliveryTimeslots("shop_fast", warehouseHolder.warehouse.warehouseId,
                    warehouseHolder.warehouse.shopId ?: "", warehouseHolder.warehouse.regionCode)
            (repository as TimeSlotsRepositoryImpl).loadTimeslots(timeslots)
        }
        else -> {
            val repository = useCase.timeSlotsRepository
            // Other types request warehouse_timeslot slots and also send zoneId. Through
            // toString(), a null shopId or zoneId is sent as an empty string.
            val timeslots = DeliveryTimeslots("warehouse_timeslot", warehouseHolder.warehouse.warehouseId,
                    warehouseHolder.warehouse.shopId?.toString() ?: "", warehouseHolder.warehouse.regionCode,
                    warehouseHolder.warehouse.zoneId?.toString() ?: "")
            (repository as TimeSlotsRepositoryImpl).loadTimeslots(timeslots)
        }
    }

    /**
     * A value of the wrong class throws ClassCastException, for example a String under type 0.
     */
    override fun apply(o: Any): Completable = when (type) {
        0 -> {
            o as DeliveryType
            Completable.complete()
        }
        1 -> loadTimeslots(o as String)
        else -> loadTimeslots(o as String)
    }
}
