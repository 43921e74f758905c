package region

/** Keeping the region of the device's location: the location and the regions' repositories. */
typealias UpdateRegionIfNeedUseCase = app.location.RegionResolver
