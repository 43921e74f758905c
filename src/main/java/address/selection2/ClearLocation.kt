package address.selection2

import location.Coordinates

/** Clears the location the map was last told about (none: null); sent once the screen has handled an error. */
data class ClearLocation(val location: Coordinates?) : MapAction()
