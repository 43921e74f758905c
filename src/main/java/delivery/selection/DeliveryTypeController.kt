package delivery.selection

import xh.b_2

/**
 * Holds the processor that DeliveryTypeSelectTask reads and updates.
 */
class DeliveryTypeController(
    val deliveryTypeProcessor: b_2,
)
