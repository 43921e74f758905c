/*
 * Turns the outcome of an email update into view-model effects, reading a throwable when index is
 * 0 and an UpdateUserEmailResult otherwise. A retry-count error and a successful result both emit
 * an EmailSentNotification labelled with their message. Any other error goes to the shared error
 * handler.
 */
package app.ui.events

import app.profile.model.ProfileEmailUiModel
import app.style.StyleBuilder
import app.user.model.UpdateUserEmailResult
import ru.av.domain.entities.exception.EmailConfirmationRetryCountException

// Handles the error (index 0) or the result of sending the verification email
class EmailChangeErrorHandler(
    private val receiver: ProfileDataViewModel,
    private val args: ProfileEmailUiModel,
    private val index: Int,
) : (Any) -> Unit {

    override fun invoke(value: Any) {
        when (index) {
            0 -> {
                // A value whose type does not match the index fails the cast with
                // ClassCastException.
                val error = value as Throwable
                if (error is EmailConfirmationRetryCountException) {
                    val builder = StyleBuilder()
                    builder.label = error.message
                    receiver.emitEffect(EmailSentNotification(builder.build()))
                } else {
                    // The retry re-runs updateEmail with the same args, so this handler can be
                    // reached again.
                    receiver.errorHandler.showError(error) { receiver.updateEmail(args) }
                }
            }
            else -> {
                val result = value as UpdateUserEmailResult
                val builder = StyleBuilder()
                builder.label = result.message
                receiver.emitEffect(EmailSentNotification(builder.build()))
                val profile = receiver.getCurrentProfileData()
                // With no current profile the notification is still shown but the state is left
                // unchanged.
                if (profile != null) {
                    // Stores args, now waiting for confirmation, as the profile's email while keeping the other profile fields.
                    receiver.addListener { it.copy(status = ProfileData(profile.copy(email = args.copy(status = app.profile.model.ItemType.CONFIRMATION_SENT)))) }
                }
            }
        }
    }
}
