/*
 * Converts delivery options and available time slots into list items. mapTimeSlots is an extension
 * on the option list, so callers run it inside with(mapper). For each option, in input order, it
 * keeps only the slots whose deliveryTypeId equals the option's id. Each kept slot becomes its own
 * TimeSlotDay holding a single interval. The flag chooses between IntervalDeliveryTypeItem and
 * SlotDeliveryTypeItem, which differ in how the selected slot is matched and in their extra
 * fields.
 */
package app.delivery

import delivery4.DeliveryAddress
import app.delivery.options.DeliveryOption
import app.delivery.options.DeliveryTypeItem
import app.delivery.options.IntervalDeliveryTypeItem
import app.delivery.options.SlotDeliveryTypeItem
import app.delivery.model.TimeSlot
import app.rx.operators.ValueBox
import deliverytype.DeliveryTypeRepository
import timeslotmodel.SelectedTimeSlot
import timeslotmodel.TimeSlotDay
import timeslotmodel.TimeSlotInterval
import timeslots.mapping.SlotsRepositoryContract
import java.util.Date

class TimeSlotsMapper(val deliveryTypeRepository: DeliveryTypeRepository,
                      val timeSlotsRepository: SlotsRepositoryContract) {

    // Builds one list item per delivery option, each with the time slots that belong to it
    fun List<DeliveryOption>.mapTimeSlots(availableTimeSlots: List<TimeSlot>,
                                          address: DeliveryAddress?, isWalfflineEnabled: Boolean,
                                          currentTimeSlot: ValueBox<SelectedTimeSlot>): List<DeliveryTypeItem> {
        // The list is presized to the option count because exactly one item is added per option.
        val inspectedItems = ArrayList<DeliveryTypeItem>(size)
        for (slotses in this) {
            // The whole slot list is filtered once per option, so the cost is options times slots.
            // A slot whose type id matches no option appears in no item.
            val filteredAvailableTimeSlots = availableTimeSlots.filter { it.deliveryTypeId == slotses.id }
            val item: DeliveryTypeItem
            // In the interval branch, selection is matched by intervalId and each interval carries
            // the slot's isAvailable.
            if (isWalfflineEnabled) {
                val fullAddress = address?.fullAddress
                val shortAddress = address?.shortAddress
                val addressId = address?.id
                val comment = address?.comment
                val title = slotses.info.title.value ?: ""
                val priceTiers = slotses.priceTiers
                // first() throws NoSuchElementException when the option has no price tiers.
                // minPrice is the amount of the first tier in list order.
                val minPrice = priceTiers.first().price.amount
                // Null when this option has no slot at all; the option is then shown without slots.
                val firstSlot = availableTimeSlots.firstOrNull { slotses.id == it.deliveryTypeId }
                // basePrice is the amount of the tier starting at order amount 0, or null if no
                // tier does. For example, tiers from 0 and from 1000 give the amount of the 0
                // tier.
                val basePrice = priceTiers.firstOrNull { it.orderAmountFrom == 0 }?.price?.amount
                val region = slotses.region
                val isActive = slotses.info.isActive
                val usableSlots = ArrayList<TimeSlotDay>(filteredAvailableTimeSlots.size)
                for (slot in filteredAvailableTimeSlots) {
                    // Date(String) parses the start's toString form and throws
                    // IllegalArgumentException when it cannot. The day date and the interval start
                    // come from the same value.
                    val date = Date(slot.start.toString())
                    val id = slot.id.toString()
                    val slotTitle = slot.title
                    val start = Date(slot.start.toString())
                    val end = Date(slot.end.toString())
                    // With no current selection the left side is null, and null equals no non-null
                    // intervalId.
                    val isSelected = currentTimeSlot.value?.intervalId == slot.intervalId
                    usableSlots.add(TimeSlotDay(date, listOf(TimeSlotInterval(id, slotTitle, start, end,
                            slot.deliveryTypeId, isSelected, null, emptyList(), slot.isAvailable)), null))
                }
                // The last argument is the intervalId of the option's first matching slot, or null
                // when the option has no slot.
                item = IntervalDeliveryTypeItem(false, title, minPrice, basePrice, region, isActive, null,
                        usableSlots, addressId, fullAddress, shortAddress, comment, slotses.position,
                        firstSlot?.intervalId)
            } else {
                // The slot branch reads the same address, title and price fields, adds the
                // option's subtitle, and builds intervals without availability.
                val fullAddress = address?.fullAddress
                val shortAddress = address?.shortAddress
                val addressId = address?.id
                val comment = address?.comment
                val title = slotses.info.title.value ?: ""
                val priceTiers = slotses.priceTiers
                val minPrice = priceTiers.first().price.amount
                val basePrice = priceTiers.firstOrNull { it.orderAmountFrom == 0 }?.price?.amount
                val region = slotses.region
                val info = slotses.info
                val isActive = info.isActive
                val subtitle = info.subtitle?.value
                val slotsList = ArrayList<TimeSlotDay>(filteredAvailableTimeSlots.size)
                for (slot in filteredAvailableTimeSlots) {
                    val date = Date(slot.start.toString())
                    val id = slot.id.toString()
                    val slotTitle = slot.title
                    val start = Date(slot.start.toString())
                    val end = Date(slot.end.toString())
                    // Here the selected id is compared with the slot id as strings, so a selected
                    // id "42" matches a slot whose id is 42.
                    val isSelected = currentTimeSlot.value?.id == slot.id.toString()
                    slotsList.add(TimeSlotDay(date, listOf(TimeSlotInterval(id, slotTitle, start, end,
                            slot.deliveryTypeId, isSelected, null, emptyList())), null))
                }
                item = SlotDeliveryTypeItem(false, title, isActive, minPrice, basePrice, region, null,
                        slotsList, addressId, fullAddress, shortAddress, comment, slotses.position, subtitle)
            }
            inspectedItems.add(item)
        }
        return inspectedItems
    }
}
