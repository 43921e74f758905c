/*
 * Map event whose coordinates are handed to the MapEvent base class.
 */
package app.map

import com.yandex.mapkit.map.CameraPosition
import location.Coordinates

class CameraLocationUpdated(
    cameraPosition: CameraPosition,
    location: Coordinates
) : MapEvent(location)
