/*
 * Builds a SpecialOrderDay from a day's time-slot network data. It uses only that day's first slot
 * and copies that slot's out-of-stock products, with their images mapped through the injected
 * ProductImageHolder.
 */
package app.product.mapper

import app.delivery.model.SpecialOrderDay
import app.product.ProductLite
import app.timeslots.network.TimeSlotsByDayNetworkData
import productmapping.ProductImageHolder
import java.util.UUID

internal class ProductDetailsMapper(
    private val productLiteNetworkDataMapper: ProductImageHolder
) {

    fun mapProductDetails(timeSlotsByDay: TimeSlotsByDayNetworkData): SpecialOrderDay? {
        // A null or empty slot list yields null, and any later slots of the day are not read.
        val timeSlot = timeSlotsByDay.timeSlotsByDay?.firstOrNull() ?: return null
        // Stable id derived from the slot start time
        val specialOrderDayid = UUID.nameUUIDFromBytes(timeSlot.dateTimeFrom?.time.toString().toByteArray())
        // Each `?: return null` below leaves the whole method, so a missing zone, start or end
        // returns null rather than a partly filled object; a null currentTimeSlot becomes false.
        return SpecialOrderDay(
            id = specialOrderDayid.toString(),
            date = timeSlotsByDay.day,
            zone = timeSlot.zone ?: return null,
            dateTimeFrom = timeSlot.dateTimeFrom ?: return null,
            dateTimeTo = timeSlot.dateTimeTo ?: return null,
            warehouseId = timeSlot.warehouseId,
            isCurrentTimeSlot = timeSlot.currentTimeSlot == true,
            timeslotId = timeSlot.id,
            timeSlotType = "",
            productsOutOfStock = timeSlot.productsOutOfStock?.map { product ->
                ProductLite(
                    name = product.name,
                    code = product.code,
                    images = product.images?.map {  productLiteNetworkDataMapper.imageNetworkDataToImageMapper.map(it) }
                )
            },
            slotType = timeSlot.timeSlotType
        )

    }

}
