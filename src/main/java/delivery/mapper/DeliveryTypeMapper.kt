/*
 * Turns one network delivery type record into a pick-up, quick or courier delivery model, or null
 * for any other type. It first resolves the region, then filters each date's time slots, then
 * branches on the record type. For the quick and courier cases it hands the area display data to
 * AreaDisplayMapper.
 */
package delivery.mapper

import address.Region

import app.delivery.model.DeliveryDate
import app.delivery.model.DeliveryTime

import delivery4.DeliveryAreaInfo
import delivery4.DeliveryType2 as DeliveryType
import delivery4.PickUpDelivery
import delivery4.Quick

import network.delivery.DeliveryTypeNetworkData

import java.util.NoSuchElementException

class DeliveryTypeMapper(
    private val areaDisplayMapper: AreaDisplayMapper
) {

    /**
     * Throws NoSuchElementException when no Region has the record's code. The region is resolved
     * before the type is checked, so a record whose type would map to null still throws for an
     * unknown region.
     */
    fun map(source: DeliveryTypeNetworkData): DeliveryType? {
        val regionCode = source.getRegionCode()
        val region = Region.values().find { it.code == regionCode }
            ?: throw NoSuchElementException("Could not find region with code \"$regionCode\"")

        // A null date list stays null. The dates are built for every type, including types that
        // end up returning null.
        val deliveryDates = source.getDeliveryDates()?.map { deliveryDate ->
            val type = source.getType()
            DeliveryDate(
                deliveryDate.getDate(),
                deliveryDate.getTimeSlots().mapNotNull { timeSlot ->
                    // Express-only slots are kept for express delivery only; unavailable or incomplete slots are dropped
                    if ((type == DeliveryTypeNetworkData.Type.EXPRESS_DELIVERY || timeSlot.getIsExpressOnly() != true)
                        && timeSlot.getIsAvailable() == true
                    ) {
                        val interval = timeSlot.getInterval() ?: return@mapNotNull null
                        val startDate = timeSlot.getStartDate() ?: return@mapNotNull null
                        val endDate = timeSlot.getEndDate() ?: return@mapNotNull null
                        // The slot's selection flag defaults to false when missing. The last two
                        // arguments are always null and an empty list here.
                        DeliveryTime(
                            timeSlot.getId(),
                            interval,
                            startDate,
                            endDate,
                            timeSlot.getPrice(),
                            timeSlot.getIsSelected() ?: false,
                            null,
                            emptyList()
                        )
                    } else {
                        null
                    }
                },
                null
            )
        }

        // PICK_UP, QUICK and DELIVERY are the only types mapped. Every other type,
        // EXPRESS_DELIVERY included, yields null.
        return when(source.getType()) {
            DeliveryTypeNetworkData.Type.PICK_UP -> {
                val isActive = source.isActive()
                // activeRegions holds the region when active, and otherwise a single null
                // element rather than an empty set.
                PickUpDelivery(
                    isActive = isActive,
                    areaCode = source.getAreaCode(),
                    minSum = source.getMinSum(),
                    region = region,
                    deliveryDates = deliveryDates,
                    specialDeliveryType = null,
                    activeRegions = setOf(if (source.isActive()) region else null)
                )
            }
            // Quick and DeliveryAreaInfo also carry sumForFreeDelivery and mapped area display
            // info, which pick-up omits. A missing area display info becomes null.
            DeliveryTypeNetworkData.Type.QUICK -> Quick(
                isActive = source.isActive(),
                areaCode = source.getAreaCode(),
                minSum = source.getMinSum(),
                sumForFreeDelivery = source.getSumForFreeDelivery(),
                region = region,
                deliveryDates = deliveryDates,
                deliveryTimeInMinutes = source.getDeliveryTimeInMinutes(),
                areaDisplayInfo = source.getAreaDisplayInfo()?.let(areaDisplayMapper::map),
                // The old API gives no stock count nor an expected type.
                availableSku = 0,
                expectedDeliveryType = null
            )
            // As in the quick case, availableSku is fixed at 0 here, and priceAreaCode is always
            // null.
            DeliveryTypeNetworkData.Type.DELIVERY -> DeliveryAreaInfo(
                isActive = source.isActive(),
                areaCode = source.getAreaCode(),
                minSum = source.getMinSum(),
                sumForFreeDelivery = source.getSumForFreeDelivery(),
                region = region,
                deliveryDates = deliveryDates,
                areaDisplayInfo = source.getAreaDisplayInfo()?.let(areaDisplayMapper::map),
                availableSku = 0,
                priceAreaCode = null
            )
            else -> null
        }
    }
}
