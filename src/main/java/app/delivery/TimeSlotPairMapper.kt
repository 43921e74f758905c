/*
 * Turns a pair of delivery options and time slots into delivery type items by calling
 * TimeSlotsMapper.mapTimeSlots with the stored address and current slot. The type code only sets
 * the flag. Type 0 passes true, which builds interval items, and any other type passes false,
 * which builds slot items.
 */
package app.delivery

import delivery4.DeliveryAddress
import app.delivery.options.DeliveryOption
import app.delivery.options.DeliveryTypeItem
import app.delivery.model.TimeSlot
import app.rx.operators.ValueBox
import io.reactivex.rxjava3.functions.Function
import timeslotmodel.SelectedTimeSlot

class TimeSlotPairMapper(
        val timeSlotsMapper: TimeSlotsMapper,
        val address: DeliveryAddress?,
        val currentTimeSlot: ValueBox<SelectedTimeSlot>,
        val type: Int
) : Function<Pair<List<DeliveryOption>, List<TimeSlot>>, List<DeliveryTypeItem>> {

        /**
         * The pair is destructured as options, then slots. The result holds exactly one item per
         * option, in option order.
         */
        override fun apply(pair: Pair<List<DeliveryOption>, List<TimeSlot>>): List<DeliveryTypeItem> {
            val (items, slots) = pair

            val inspectedItems: List<DeliveryTypeItem>

            if (type == 0) {
                inspectedItems = with(timeSlotsMapper) { items.mapTimeSlots(slots, address, true, currentTimeSlot) }
            } else {
                inspectedItems = with(timeSlotsMapper) { items.mapTimeSlots(slots, address, false, currentTimeSlot) }
            }

            return inspectedItems
        }
    }
