package location.holders

import location.data.LocationRepository

/**
 * Wraps the repository in a private field; declares no methods here.
 */
class GetLocationUseCase(private val locationRepository: LocationRepository)
