package location.holders

import app.address.geocode.RegionsRepository

/**
 * Keeps both dependencies as private fields; declares no members here.
 */
class LocationRegionsHolder(private val getLocationUseCase: GetLocationUseCase, private val regionsRepository: RegionsRepository)
