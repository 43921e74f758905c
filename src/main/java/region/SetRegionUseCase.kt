package region

/** Choosing the user's region: the regions' use case that sends it to the server and then keeps it in the settings. */
typealias SetRegionUseCase = app.location.RegionInfoUseCase
