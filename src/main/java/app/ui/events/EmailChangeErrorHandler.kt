package app.ui.events

import app.profile.model.ProfileEmailUiModel
import app.style.StyleBuilder
import app.user.model.UpdateUserEmailResult
import ru.av.domain.entities.exception.EmailConfirmationRetryCountException
import ru.av.vkusomania.R

// Handles the error (index 0) or the result of sending the verification email
class EmailChangeErrorHandler(
    private val receiver: ProfileDataViewModel,
    private val args: ProfileEmailUiModel,
    private val index: Int,
) : (Any) -> Unit {

    override fun invoke(value: Any) {
        when (index) {
            // Index 0 handles a failure; any other index expects an UpdateUserEmailResult.
            0 -> {
                val error = value as Throwable
                // Too many confirmation retries: show the error's message as an info notice, with
                // no retry.
                if (error is EmailConfirmationRetryCountException) {
                    val builder = StyleBuilder()
                    builder.text = error.errorMessage
                    builder.iconRes = R.drawable.ic_24_info
                    builder.iconTintRes = R.color.white_100
                    receiver.sendEffect(EmailSentNotification(builder.build()))
                } else {
                    // Other errors offer a retry that resends the verification email to the same
                    // address.
                    receiver.errorHandler.handle(error, ProfileActionRunner(0, receiver, args))
                }
            }
            else -> {
                val result = value as UpdateUserEmailResult
                val builder = StyleBuilder()
                builder.text = result.message
                builder.iconRes = R.drawable.ic_16_mail
                receiver.sendEffect(EmailSentNotification(builder.build()))
                // The new email goes into state only when a profile is already loaded.
                val profile = receiver.currentProfile()
                if (profile != null) {
                    receiver.withState {
                        // Stores args as the profile's email while keeping the other profile
                        // fields.
                        receiver.setState { copy(status = ProfileData(profile.copy(email = args))) }
                    }
                }
            }
        }
    }
}
