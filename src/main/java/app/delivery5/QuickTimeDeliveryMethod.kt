/*
 * Quick-time delivery option that hands its time slot to the shared list model as the option text,
 * along with the address and the quick-time icon.
 */
package app.delivery5

import kotlinx.parcelize.Parcelize
import ru.av.vkusomania.R

@Parcelize
class QuickTimeDeliveryMethod(
    val timeSlot: String,
    val address: String
) : AdditionalOptionsListUiModel(
    option = timeSlot,
    address = address,
    icon = R.drawable.ic_24_quick_time
)
