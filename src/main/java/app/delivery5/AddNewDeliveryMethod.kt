/*
 * Singleton delivery-time UI source that pairs the delivery-method header string with the add-new
 * action title.
 */
package app.delivery5

import kotlinx.parcelize.Parcelize
import ru.av.vkusomania.R

@Parcelize
object AddNewDeliveryMethod :
    DeliveryTimeUiModelSource(
        options = R.string.header_delivery_method_type,
        action = R.string.delivery_method_add_new_title
    )
