/*
 * Reports a tapped map cluster with its location and optional zoom level.
 */
package address.selection2

import location.Coordinates

data class OnClusterSelected(
    val location: Coordinates,
    val zoom: Float?
) : DelegateAction()
