package app.network.model

import le.b_2

/**
 * Defaults to an empty list when ratingsOnPoints is omitted at construction.
 */
data class RatingsOnPointsNetwortkData(
    @b_2("ratingsOnPoints")
    val ratingsOnPoints: List<RatingsOnPointNetworkData> = emptyList()
)
