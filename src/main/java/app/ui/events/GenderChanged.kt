/*
 * Profile event carrying the newly selected gender model.
 */
package app.ui.events

import app.profile.model.ProfileGenderUiModel

data class GenderChanged(
    val gender: ProfileGenderUiModel,
) : ProfileEvent()
