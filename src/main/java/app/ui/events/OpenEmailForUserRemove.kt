/*
 * Profile effect carrying the user's phone number for a removal email.
 */
package app.ui.events

data class OpenEmailForUserRemove(
    val userPhoneNumber: String,
) : ProfileEffect()
