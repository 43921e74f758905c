/*
 * Pick-up delivery option that passes its address up as the description, labelled with the pick-up
 * string.
 */
package app.delivery5

import kotlinx.parcelize.Parcelize
import ru.av.vkusomania.R

@Parcelize
class PickUpDeliveryMethod(
    val address: String
) : DeliveryTimeUiModelSource(description = address, options = R.string.delivery_method_pick_up)
