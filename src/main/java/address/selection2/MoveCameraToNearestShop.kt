/*
 * Map action holding a target location and a request location.
 */
package address.selection2

import location.Coordinates

data class MoveCameraToNearestShop(
    val location: Coordinates,
    val requestLocation: Coordinates,
) : MapAction()
