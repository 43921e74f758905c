/*
 * Profile event carrying the edited name model.
 */
package app.ui.events

import app.profile.model.ProfileNameUiModel

data class NameChanged(
    val name: ProfileNameUiModel,
) : ProfileEvent()
