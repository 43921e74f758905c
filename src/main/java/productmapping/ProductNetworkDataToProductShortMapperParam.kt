/*
 * Options passed with every short-product mapping; only the delivery type has no default.
 */
package productmapping

import delivery4.DeliveryType

data class ProductNetworkDataToProductShortMapperParam(
    val deliveryType: DeliveryType,
    val showOutOfStock: Boolean = false,
    val stampAmount: Double = 0.0,
)
