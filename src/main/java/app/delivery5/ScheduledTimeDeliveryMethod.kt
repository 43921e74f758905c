/*
 * Scheduled delivery option built exactly like the quick-time one: the time slot becomes the
 * option text, and the address is passed through. Only the delivery-to-time icon differs.
 */
package app.delivery5

import kotlinx.parcelize.Parcelize
import ru.av.vkusomania.R

@Parcelize
class ScheduledTimeDeliveryMethod(
    val timeSlot: String,
    val address: String
) : AdditionalOptionsListUiModel(
    option = timeSlot,
    address = address,
    icon = R.drawable.ic_delivery_to_time
)
