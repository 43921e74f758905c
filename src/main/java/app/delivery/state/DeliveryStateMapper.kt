package app.delivery.state

import app.user.model.UserAddress
import dates.DateUtils2
import delivery4.DeliveryType
import delivery4.QuickDelivery2
import delivery4.TimeSlotDelivery
import ru.av.vkusomania.R
import java.io.Serializable
import java.util.Locale

/**
 * The delivery screen's state from the selected delivery type (DispatchFunction's kind 6): the
 * address it names among the saved ones and its time, or the address still to choose.
 */
class DeliveryStateMapper(private val profileViewModel: SavedAddressesViewModel) {

    /** The saved address that [deliveryType] names, mapped with [map]. */
    fun map(deliveryType: DeliveryType, addresses: List<UserAddress>, itemSlotsInfo: List<Serializable>): DeliveryScreenState =
        map(addresses.firstOrNull { it.id == deliveryType.addressId }, deliveryType, itemSlotsInfo)

    fun map(item: UserAddress?, deliveryInfo: DeliveryType, itemSlotsInfo: List<*>): DeliveryScreenState {
        if (item == null) {
            return AddressRequiredState(R.string.delivery_fragment_address_required_text)
        }
        val shippingAddress = item
        // A missing address text becomes the saved address's first line.
        val addressText = deliveryInfo.address ?: item.addressFirstLine
        val context = profileViewModel.context
        val time = when (val selectedDelivery = deliveryInfo) {
            is QuickDelivery2 -> {
                // deliveryTime picks the plural form and also fills it. For example,
                // 15 gives the "today" string, a comma, then the plural text for 15,
                // lowercased with Locale.ROOT.
                val minutesCount = selectedDelivery.deliveryTime
                "${context.getString(R.string.today_capital_letter)}, ${
                    context.resources.getQuantityString(
                        R.plurals.delivery_time,
                        minutesCount,
                        minutesCount
                    ).lowercase(Locale.ROOT)
                }"
            }
            is TimeSlotDelivery -> {
                // An address without a chosen time slot still needs one.
                val timeSlot = selectedDelivery.timeSlot
                    ?: return TimeSlotRequiredState(item, item.addressFirstLine, R.string.delivery_fragment_timeslot_required_text)
                val dateSection = if (DateUtils2.isToday(timeSlot.dateFrom)) {
                    context.getString(R.string.today_capital_letter)
                } else {
                    profileViewModel.dayOfMonthDateFormat.format(timeSlot.dateFrom)
                }
                val timeSection = "c ${profileViewModel.timeOnlyDateFormat.format(timeSlot.dateFrom)} до ${profileViewModel.timeOnlyDateFormat.format(
                    timeSlot.dateTo
                )}"
                "$dateSection, $timeSection"
            }
            // Only an address delivery has an address to show.
            else -> return AddressRequiredState(R.string.delivery_fragment_address_required_text)
        }

        val outOfStocksTimeSlotWarningMessage = context.getString(R.string.timeslots_warning_view_out_of_stocks_text)
        // The out-of-stock warning is set only when itemSlotsInfo is non-empty. The
        // list itself is passed on either way.
        return FullDataState(
            shippingAddress, addressText, time,
            if (itemSlotsInfo.isEmpty()) null else outOfStocksTimeSlotWarningMessage,
            itemSlotsInfo.map { it as Serializable },
        )
    }
}
