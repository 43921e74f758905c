/*
 * Groups the user's points, profile and transfer screen arguments into one value for state
 * mapping.
 */
package app.mapper.state

import app.model2.ParcelableMarker
import app.user.model.UserPoints
import app.user.model.UserProfile

data class StateMapperArguments(
    val userPoints: UserPoints,
    val userProfile: UserProfile,
    val transferArguments: ParcelableMarker
)
