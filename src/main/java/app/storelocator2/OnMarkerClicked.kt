/*
 * Location event with the clicked marker's coordinates and an optional zoom.
 */
package app.storelocator2

import location.Coordinates

data class OnMarkerClicked(
    val location: Coordinates,
    val zoom: Float?
) : LocationEvent()
