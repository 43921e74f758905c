/*
 * Map action carrying a target location and an optional zoom level.
 */
package address.selection2

import location.Coordinates

data class MoveCamera(
    val location: Coordinates,
    val zoom: Float?,
) : MapAction()
