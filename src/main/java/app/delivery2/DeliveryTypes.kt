/*
 * Bundles an optional address with delivery types, pickup types and active regions.
 */
package app.delivery2

import app.address.AddressUiModel

data class DeliveryTypes(
    val addressUiModel: AddressUiModel?,
    val deliveryTypes: ArrayList<*>,
    val pickupDeliveryTypes: ArrayList<*>,
    val activeRegions: Set<*>
)
