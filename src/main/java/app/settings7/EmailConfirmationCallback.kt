/*
 * Handles the outcome of an email confirmation request for the settings screen, with the mode
 * fixed at construction: mode 0 receives a Throwable, and any other mode receives an
 * UpdateUserEmailResult. Both paths first clear the receipt-subscription loading flag and then
 * tell the user, through a snackbar effect or the view model's error handler. On success the
 * address is also pushed to stateSubject with a confirmation-sent status.
 */
package app.settings7

import app.settings6.SettingType
import app.style.StyleBuilder
import app.user.model.ConfirmationState
import app.user.model.UpdateUserEmailResult
import app.user.model.UserEmail
import ru.av.domain.entities.exception.EmailConfirmationRetryCountException
import ru.av.vkusomania.R

/**
 * Mode 0 handles a failed confirmation request, any other mode handles a sent confirmation letter.
 */
class EmailConfirmationCallback(private val state: SettingsViewModel, private val email: String, private val mode: Int) : Function1<Any, Unit> {

    override fun invoke(it: Any) {
        when (mode) {
            0 -> {
                // The cast relies on mode 0 callers passing a Throwable; any other value throws
                // ClassCastException here.
                val error = it as Throwable
                SettingsViewModel.emitSubscriptionState(state, isSubscriptionLoading = false, settingType = SettingType.RECEIPT_SUBSCRIPTION)
                when (error) {
                    is EmailConfirmationRetryCountException -> {
                        val message = error.message
                        val builder = StyleBuilder()
                        builder.label = message
                        builder.paddingStart = R.drawable.ic_24_info
                        builder.cornerRadius = R.color.white_100
                        val style = builder.build()
                        state.sendEffect(ActionSnackbarEffect(style))
                    }

                    else -> {
                        class EmailConfirmationOnErrorCallback(val state: SettingsViewModel, val email: String) : Function0<Unit> {

                            // The error's retry sends the same address again.
                            override fun invoke() = state.submitEmail(email)
                        }
                        // Any other error goes to the shared error handler, whose retry resubmits
                        // the same address through submitEmail.
                        state.errorHandler.showError(error, EmailConfirmationOnErrorCallback(state, email))
                    }
                }
            }

            else -> {
                val result = it as UpdateUserEmailResult
                SettingsViewModel.emitSubscriptionState(state, isSubscriptionLoading = false, settingType = SettingType.RECEIPT_SUBSCRIPTION)
                // The status is set to CONFIRMATION_SENT on the address held by this callback, so
                // stateSubject listeners see the letter as sent.
                val userEmail = UserEmail(email, ConfirmationState.CONFIRMATION_SENT)
                state.stateSubject.onNext(EmailStatusChangeEvent(userEmail))
                val message = result.message
                val builder = StyleBuilder()
                builder.label = message
                builder.paddingStart = R.drawable.ic_16_mail
                val style = builder.build()
                state.sendEffect(ActionSnackbarEffect(style))
            }
        }
    }
}
