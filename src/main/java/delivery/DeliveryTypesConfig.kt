/*
 * Declares an internal type built from a SpecialDeliveryTypesMapper, with no members.
 */
package delivery

internal class DeliveryTypesConfig(
    specialDeliveryTypesMapper: SpecialDeliveryTypesMapper,
)
