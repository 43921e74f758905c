/*
 * Profile action carrying the email model whose verification email is resent.
 */
package app.ui.events

import app.profile.model.ProfileEmailUiModel

data class SendVerificationEmailAgain(
    val email: ProfileEmailUiModel,
) : ProfileAction()
