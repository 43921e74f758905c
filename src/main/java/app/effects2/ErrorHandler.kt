/*
 * Turns throwables into alert effects and runs retry callbacks chosen from the message screen.
 * showError skips unauthorized errors, whether thrown directly or inside a ZippedException. Any
 * other error is turned into MessageScreenArguments, sent as an AlertEffect through register into
 * the shared effects stream, then logged and reported to analytics. The retry button text is set
 * only when a retry callback exists. ErrorHandlerBinder observes that same stream to show the
 * alert.
 */
package app.effects2

import analytics.AnalyticsManager
import app.error3.Logger2
import app.events2.EventHandler
import app.events2.Action2
import app.module.Effect
import app.module.EffectFlow
import app.module.EffectObserver
import app.module.Registrar
import app.screen.MessageScreenArguments
import network.error.NetworkApiException
import ru.av.core.kotlin.extensions.ZippedException
import ru.av.domain.entities.exception.UnauthorizedException
import ru.av.vkusomania.R
import updates.CheckedResult

open class ErrorHandler : Registrar<AlertEffect>, EventHandler {

    /**
     * Only a MessageFragmentAction wrapping a CheckedResult runs its retry callback. Other
     * actions, and a null callback, do nothing.
     */
    override fun handle(action: Action2) {
        when (action) {
            is MessageFragmentAction -> {
                val codeAction = action.action
                when (codeAction) {
                    is CheckedResult -> {
                        val retryAction = action.retryAction
                        retryAction?.invoke()
                    }
                    else -> Unit
                }
            }
        }
    }

    open fun showError(throwable: Throwable, retryAction: (() -> Unit)?) {
        val arguments = when {
            // Returns before register, so an unauthorized error gets no alert, no log entry and no
            // analytics report.
            throwable is UnauthorizedException -> return
            // This also applies when any zipped exception is unauthorized.
            throwable is ZippedException && throwable.wrapped.any { it is UnauthorizedException } == true -> return
            // Network API errors show the exception's own message and set no description resource.
            // Other errors show the default description with a null text.
            throwable is NetworkApiException -> MessageScreenArguments(
                titleResId = R.string.default_error_title,
                positiveResId = if (retryAction !=  null) R.string.default_error_action_retry else null,
                descriptionText = throwable.message,
            )
            else -> MessageScreenArguments(
                titleResId = R.string.default_error_title,
                descriptionResId = R.string.default_error_description,
                positiveResId = if (retryAction !=  null) R.string.default_error_action_retry else null,
                descriptionText = null,
            )
        }
        register(AlertEffect(arguments, retryAction))
        Logger2.error(throwable)
        AnalyticsManager.reportError(throwable)
    }

    /** Shows [throwable]'s alert with no retry (the screens' short form of [showError]). */
    fun handle(throwable: Throwable) = showError(throwable, null)

    override fun register(effect: AlertEffect) {
        effects.sendEffect(effect)
    }

    override fun getComponent(): EffectFlow = effects

    /**
     * Single stream written by register, returned by getComponent and observed by
     * ErrorHandlerBinder.
     */
    val effects = EffectObserver(1)
}
