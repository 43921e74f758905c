package app.map

import location.Coordinates

/** A move of the map's camera, with the point it stands over. */
sealed class MapEvent(val location: Coordinates) : MapControllerAction
