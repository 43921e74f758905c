/*
 * Profile event carrying the adult setting model the user changed.
 */
package app.ui.events

import app.profile.model.ProfileAdultUiModel

data class AdultChanged(
    val adult: ProfileAdultUiModel,
) : ProfileEvent()
