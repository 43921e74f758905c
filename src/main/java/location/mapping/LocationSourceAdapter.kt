/*
 * Exposes a ServiceLocator2 as a LocationRepository through a public property.
 */
package location.mapping

import app.service.ServiceLocator2
import location.repository.LocationRepository

class LocationSourceAdapter(
    val locationSource: ServiceLocator2
) : LocationRepository
