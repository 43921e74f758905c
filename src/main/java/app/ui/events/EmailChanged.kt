/*
 * Profile event carrying the edited email model.
 */
package app.ui.events

import app.profile.model.ProfileEmailUiModel

data class EmailChanged(
    val email: ProfileEmailUiModel,
) : ProfileEvent()
