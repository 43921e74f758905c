/*
 * Reports a tapped store marker with the store location and optional zoom.
 */
package address.selection2

import location.Coordinates

data class OnMarkerSelected(
    val storeLocation: Coordinates,
    val zoom: Float?
) : DelegateAction()
