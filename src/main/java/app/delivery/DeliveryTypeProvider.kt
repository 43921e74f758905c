/*
 * Holds a DeliveryTypeRepository in a public property and adds no behavior.
 */
package app.delivery

import deliverytype.DeliveryTypeRepository

class DeliveryTypeProvider (
        val deliveryTypeRepository: DeliveryTypeRepository
)
