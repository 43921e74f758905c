/*
 * Keeps a DeliveryTypeMapper in one publicly readable property.
 */
package app.delivery.units

import app.delivery2.DeliveryTypeMapper

class DeliveryTypesHolder(
    val deliveryTypesMapper: DeliveryTypeMapper
)
