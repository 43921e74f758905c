/*
 * Reports a camera move to a location, noting whether the user caused it.
 */
package address.selection2

import location.Coordinates

data class OnCameraMoved(
    val location: Coordinates,
    val isMovedByUser: Boolean,
) : DelegateAction()
