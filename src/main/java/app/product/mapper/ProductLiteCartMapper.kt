/*
 * Maps the cart's shop_cc pickup and shop_cc_preorder slot data into one SpecialTimeslots, through
 * companion functions that need no instance. Each available slot becomes a SpecialOrderDay. Its
 * unavailable products are looked up by timeslot id in that section's day-by-day slot lists. Each
 * section's text comes from the channel with the matching code.
 */
package app.product.mapper

import app.anniversary.description.DayTimeslotsNetworkData
import app.anniversary.description.ShopTimeslotsNetworkData
import app.checkout.network.AvailableTimeslotsNetworkData
import app.delivery.model.SpecialOrderDay
import app.delivery.model.SpecialTimeslots
import app.product.ProductLite
import app.timeslots.network.AvailableTimeSlotNetworkData
import app.user.model.ChannelsData
import productmapping.ProductImageHolder
import java.util.Date
import java.util.UUID

internal class ProductLiteCartMapper(
    productLiteNetworkDataMapper: ProductImageHolder
) {

    companion object {

        /**
         * Slots without a start or end are dropped, so each result list can be shorter than its
         * input. The shop_cc text gets {X} replaced with the assembly time, so "Ready in {X} min"
         * with an assembly time of 30 becomes "Ready in 30 min"; the preorder text is used as is.
         */
        fun mapCartSections(
            shopCcDeliveryData: List<AvailableTimeslotsNetworkData>,
            preorderDeliveryData: List<AvailableTimeslotsNetworkData>,
            channelsData: List<ChannelsData>?,
            shopCcTimeslots: ShopTimeslotsNetworkData?,
            preorderTimeslots: ShopTimeslotsNetworkData?
        ): SpecialTimeslots {
            // Kotlin's toString on a null receiver gives the text "null", so this is a string even
            // when the channel, its description or its assembly time is missing.
            val assemblyTime = channelsData?.find { it.code == "shop_cc" }?.description?.assemblyTime.toString()
            val shopCc = shopCcDeliveryData.mapNotNull { mapCartItem(it, "shop_cc", shopCcTimeslots?.timeslotsByDay) }
            val shopCcDeliveryText = channelsData
                ?.find { it.code == "shop_cc" }?.description?.freeDeliveryFromText?.replace(
                    "{X}",
                    assemblyTime,
                )
            val preorderText = channelsData?.find { it.code == "shop_cc_preorder" }?.description?.freeDeliveryFromText

            val preorder = preorderDeliveryData.mapNotNull { mapCartItem(it, "shop_cc_preorder", preorderTimeslots?.timeslotsByDay) }
            return SpecialTimeslots(
                todayTimeSlots = shopCc,
                warehouseTimeSlotsTodayPickup = shopCcDeliveryText,
                warehouseTimeSlotsPreorderPickup = preorderText,
                warehouseTimeSlots = preorder
            )
        }

        /**
         * The id is a name-based UUID of the start time's epoch milliseconds as text, so a start
         * of 1000 ms hashes "1000", and slots starting at the same instant share an id in either
         * section.
         */
        private fun mapCartItem(
            item: AvailableTimeslotsNetworkData,
            timeSlotType: String,
            timeSlot: List<DayTimeslotsNetworkData>?
        ): SpecialOrderDay? {
            // A slot without a start or end time cannot be mapped, so it is left out.
            val startTime = item.startTime ?: return null
            val endTime = item.endTime ?: return null
            // Stable id derived from the slot start time
            val cartItemId = UUID.nameUUIDFromBytes(item.startTime?.time.toString().toByteArray())
            // Flattens every day's timeslots into one list; a null day list leaves it empty, so no
            // products are marked unavailable.
            val dataList = mutableListOf<AvailableTimeSlotNetworkData>()
            timeSlot?.forEach { day ->
                day.timeslots.forEach { ts ->
                    dataList.add(ts)
                }
            }
            // The first timeslot whose id equals the item's timeslot id as text supplies the
            // unavailable products, each carried over by its code only.
            val unavailableProductsNetworkData = dataList.find { availableTimeslotsNetworkData ->
                availableTimeslotsNetworkData.id == item.timeslotId.toString()
            }?.unavailableProducts

            // Start and end times are copied into new Date instances with full precision.
            return SpecialOrderDay(
                id = cartItemId.toString(),
                date = Date(startTime.time),
                zone = item.shopId,
                dateTimeFrom = Date(startTime.time),
                dateTimeTo = Date(endTime.time),
                warehouseId = item.shopId,
                isCurrentTimeSlot = false,
                timeslotId = item.timeslotId.toString(),
                timeSlotType = timeSlotType,
                productsOutOfStock = unavailableProductsNetworkData?.products?.map { ProductLite(code = it.code, name = "", images = null) },
                slotType = null,
            )
        }

    }

}
