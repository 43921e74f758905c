/*
 * Holds an updated user email; SettingsStateCombiner keeps the stored profile email when this is
 * null.
 */
package app.settings7

import app.user.model.UserEmail

data class EmailStatusChangeEvent(
    val userEmail: UserEmail?
)
