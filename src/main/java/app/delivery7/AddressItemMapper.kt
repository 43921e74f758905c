/*
 * Turns each saved address into a copy whose distance field holds its distance from the given
 * point, so it can be applied as a function to every item of an address list.
 */
package app.delivery7

import app.user.model.UserAddress
import location.Coordinates
import app.utils.LocationUtils

class AddressItemMapper(
    val coordinates: Coordinates?,
    val kind: Int
) : (UserAddress) -> UserAddress {

    override fun invoke(userAddress: UserAddress): UserAddress {
        // Kind 0 and any other kind run the same steps, and without coordinates the distance is
        // null.
        when (this.kind) {
            0 -> {
                val distance = if (coordinates != null) {
                    LocationUtils.distanceBetween(coordinates, userAddress.coordinates)
                } else {
                    null
                }

                return userAddress.copy(
                    distance = distance
                )
            }
            else -> {
                val distance = if (coordinates != null) {
                    LocationUtils.distanceBetween(coordinates, userAddress.coordinates)
                } else {
                    null
                }

                return userAddress.copy(
                    distance = distance
                )
            }
        }
    }

}
