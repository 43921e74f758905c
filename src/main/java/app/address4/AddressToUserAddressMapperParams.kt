/*
 * Pairs an address id with its coordinates for AddressMapper.map.
 */
package app.address4

import location.Coordinates

data class AddressToUserAddressMapperParams(
    val id: String,
    val geoLocation: Coordinates
)
