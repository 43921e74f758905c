package location.holders

import app.address.geocode.RegionsRepository

/**
 * Keeps both dependencies; the delivery map reads the location use case.
 */
class LocationRegionsHolder(val getLocationUseCase: GetLocationUseCase, private val regionsRepository: RegionsRepository)
