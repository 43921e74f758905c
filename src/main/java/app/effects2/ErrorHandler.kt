package app.effects2

import analytics.AnalyticsManager
import app.error3.Logger2
import app.events2.EventHandler
import app.module.EffectFlow
import app.module.EffectObserver
import app.module.Registrar
import app.mvi.dispatchEffect
import app.screen.MessageScreenArguments
import network.error.NetworkApiException
import ru.av.core.kotlin.extensions.ZippedException
import ru.av.domain.entities.exception.UnauthorizedException
import ru.av.vkusomania.R
import updates.CheckedResult

open class ErrorHandler : Registrar<AlertEffect>, EventHandler<MessageFragmentAction> {

    override fun handle(action: MessageFragmentAction) {
        // Only CheckedResult actions rerun the stored retry; a null retryAction does nothing.
        when (action) {
            is MessageFragmentAction -> {
                val codeAction = action.action
                when (codeAction) {
                    is CheckedResult -> {
                        val retryAction = action.retryAction
                        retryAction?.invoke()
                    }
                }
            }
        }
    }

    open fun showError(throwable: Throwable, retryAction: (() -> Unit)?) {
        val arguments = when {
            // Unauthorized errors show no alert and are neither logged nor reported, because
            // return skips everything below.
            throwable is UnauthorizedException -> return
            // This also applies when any zipped exception is unauthorized; a null exceptions list
            // counts as none.
            throwable is ZippedException && throwable.exceptions?.any { it is UnauthorizedException } == true -> return
            // Network errors show the server's errorMessage; the retry button appears only when
            // retryAction is given.
            throwable is NetworkApiException -> MessageScreenArguments(
                title = R.string.default_error_title,
                positiveButtonText = if (retryAction !=  null) R.string.default_error_action_retry else null,
                descriptionText = throwable.errorMessage,
            )
            else -> MessageScreenArguments(
                title = R.string.default_error_title,
                description = R.string.default_error_description,
                positiveButtonText = if (retryAction !=  null) R.string.default_error_action_retry else null,
                descriptionText = null,
            )
        }
        // The alert is dispatched before logging and analytics.
        register(AlertEffect(arguments, retryAction))
        Logger2.error(throwable)
        AnalyticsManager.reportError(throwable)
    }

    override fun register(effect: AlertEffect) {
        dispatchEffect(effect)
    }

    override fun getComponent(): EffectFlow<AlertEffect> = effects

    val effects = EffectObserver<AlertEffect>(1)
}
