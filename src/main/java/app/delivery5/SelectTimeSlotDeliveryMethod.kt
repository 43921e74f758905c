/*
 * Delivery option that prompts for a time slot, showing its address as the description under the
 * select-slot label.
 */
package app.delivery5

import kotlinx.parcelize.Parcelize
import ru.av.vkusomania.R

@Parcelize
class SelectTimeSlotDeliveryMethod(
    val address: String
) : DeliveryTimeUiModelSource(
    description = address,
    options = R.string.delivery_method_select_time_slot
)
