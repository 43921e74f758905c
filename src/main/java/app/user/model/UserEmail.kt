/*
 * Pairs an email address with its ConfirmationState; data class equality compares both.
 */
package app.user.model

import java.io.Serializable

data class UserEmail(
    val email: String,
    val status: ConfirmationState
) : Serializable
