/*
 * Map click event with coordinates and an optional zoom, compared by both.
 */
package app.map

import location.Coordinates

data class OnClusterClicked(
    val location: Coordinates,
    val zoom: Float?
) : MapClickEvent()
