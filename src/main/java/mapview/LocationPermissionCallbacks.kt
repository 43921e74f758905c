package mapview

import mapfeature.MapDelegate

/** A map screen that asks for the location permission itself (its result comes back to the screen). */
interface LocationPermissionCallbacks : MapDelegate
