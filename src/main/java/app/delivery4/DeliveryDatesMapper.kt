/*
 * Turns network data on products unavailable per time slot into domain delivery dates, keeping the
 * server's day and slot order. mapDeliveryDates walks each day and converts its slots into
 * DeliveryTime values. It then wraps them with the day's flag and the whole response's
 * unavailable-products flag.
 */
package app.delivery4

import app.delivery.model.DeliveryDate
import app.delivery.model.DeliveryTime
import app.delivery.model.UnavailableProductsByTimeSlots
import app.product.TimeInterval
import app.timeslots.network.UnavailableProductsByTimeSlotsNetworkData
import java.util.Date

internal class DeliveryDatesMapper(val deliveryDateMapper: DeliveryDateMapper) {
    fun mapDeliveryDates(source: UnavailableProductsByTimeSlotsNetworkData): UnavailableProductsByTimeSlots {
        val deliveryDates = mutableListOf<DeliveryDate>()
        source.timeslotsByDay.forEach { dateData ->
            val deliveryTimes = mutableListOf<DeliveryTime>()
            dateData.timeSlotsByDay.forEach { timeSlot ->
                // time slots without a start time are skipped
                val deliveryTime =
                    timeSlot.dateTimeFrom?.let { dateTimeFrom ->
                        val zone =
                            timeSlot.zone.orEmpty()
                        // The zone above defaults to an empty string, while warehouseId is passed
                        // on unchanged, nulls included.
                        val warehouseId =
                            timeSlot.warehouseId
                        // A null current-slot flag counts as not current.
                        val isCurrentTimeSlot =
                            timeSlot.currentTimeSlot ?: false
                        // Stays null when the slot or its product block has no products list;
                        // otherwise each product becomes a TimeInterval with its code and
                        // condition.
                        val unavailableProducts =
                            timeSlot.unavailableProducts?.products?.map {
                                TimeInterval(
                                    it.code,
                                    condition = it.condition
                                )
                            }

                        // The fourth argument is the current time when mapping runs, not a value
                        // taken from the slot.
                        DeliveryTime(
                            timeSlot.id,
                            zone,
                            dateTimeFrom,
                            Date(),
                            warehouseId,
                            isCurrentTimeSlot,
                            timeSlot.hasUnavailableProducts,
                            unavailableProducts
                        )
                    }
                deliveryTime?.let { times ->
                    deliveryTimes.add(times)
                }
            }
            // A day is added even when every slot was skipped, which gives it an empty time list.
            deliveryDates.add(DeliveryDate(dateData.day, deliveryTimes, dateData.hasUnavailableProducts))
        }
        return UnavailableProductsByTimeSlots(deliveryDates, source.hasUnavailableProducts)
    }
}
