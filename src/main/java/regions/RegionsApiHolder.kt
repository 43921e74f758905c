package regions

import api.RegionApi

/**
 * Holds one RegionApi instance, exposed read-only as regionsApi.
 */
class RegionsApiHolder(
    val regionsApi: RegionApi
)
