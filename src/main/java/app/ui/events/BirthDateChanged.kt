/*
 * Profile event carrying a changed birth date model for the profile.
 */
package app.ui.events

import app.profile.model.ProfileBirthDateUiModel

data class BirthDateChanged(
    val birthDate: ProfileBirthDateUiModel,
) : ProfileEvent()
