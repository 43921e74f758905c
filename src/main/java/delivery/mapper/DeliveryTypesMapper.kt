/*
 * Holds a DeliveryTypeMapper and exposes it as a public property.
 */
package delivery.mapper

class DeliveryTypesMapper(val deliveryTypeMapper: DeliveryTypeMapper)
