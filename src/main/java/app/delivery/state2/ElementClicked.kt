package app.delivery.state2

import app.model3.OptionItem
import deliveryblock.DeliveryBlockIdentifier

/**
 * UI event carrying the clicked option, keyed by its delivery block identifier.
 */
data class ElementClicked(
    val element: OptionItem<DeliveryBlockIdentifier>
) : UIEvent()
