package app.delivery

import deliverytype.DeliveryTypeRepository

/**
 * Only exposes the delivery type repository and declares no logic of its own.
 */
class DeliveryTypeHolder (
        val deliveryTypeRepository: DeliveryTypeRepository
)
