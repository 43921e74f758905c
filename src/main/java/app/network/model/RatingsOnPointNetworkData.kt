package app.network.model

import le.b_2

/**
 * Pairs one RatingField with an integer value; no range is enforced here.
 */
data class RatingsOnPointNetworkData(
    @b_2("field")
    val field: RatingField,

    @b_2("value")
    val value: Int
)
