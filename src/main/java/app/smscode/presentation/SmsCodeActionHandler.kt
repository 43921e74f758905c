/*
 * View model for the SMS code screen that turns back and enter-phone actions into router calls,
 * and on construction subscribes to the resend timer's values. Timer values pass through a mapping
 * operator built with the date-format holder. Emitted results and errors go to consumers that
 * share the disposable field, and the subscription is registered through addAction.
 */
package app.smscode.presentation

import androidx.recyclerview.widget.j1_2
import app.dispatch3.BufferChangesConsumer
import app.events2.Action2
import app.events2.EventHandler
import app.extensions.back
import app.extensions.toObservable
import app.nav.BaseViewModel
import app.navigation2.LocalNavigation
import app.reactive.MapOperator
import app.screen.provider.ScreenProvider
import app.settings3.Marker
import ui.model2.DateFormatHolder
import app.verification.ResendCodeTimer
import app.effects2.ErrorHandler
import device.info.FragmentArgsUtil
import navigation.screens.EnterPhoneScreen

class SmsCodeActionHandler : BaseViewModel, EventHandler {
    /**
     * Property initializers run after super() and before the constructor body, so this is ready
     * when the subscription below uses it.
     */
    private val disposable = kotlin.collections.a_2.y("create(...)")

    constructor(
        navController: Marker,
        screenProvider: ScreenProvider,
        requestSmsCodeUseCase: ResendCodeTimer,
        timerValueToEffectMapper: DateFormatHolder,
        errorHandler: ErrorHandler,
    ) : super() {
        addAction(
            MapOperator(
                requestSmsCodeUseCase.timerValues,
                j1_2(timerValueToEffectMapper, 1),
                1,
            )
                .toObservable()
                .subscribe(
                    BufferChangesConsumer(disposable, 1),
                    BufferChangesConsumer(disposable, 2),
                    FragmentArgsUtil.errorAction
                )
        )
        // These run after the subscription is created, and they give the uninitialized properties
        // declared below their only values.
        this.router = navController
        this.screenProvider = screenProvider
    }

    private val router: Marker

    private val screenProvider: ScreenProvider

    override fun handle(action: Action2) {
        val nav = router
        // The cast throws if the action is not an SmsCodeAction.
        when (action as SmsCodeAction) {
            SmsCodeActions.Back -> {
                nav.back()
            }
            // Launches the phone-entry screen with makeLast set to true.
            SmsCodeActions.EnterPhone -> {
                nav.launch(
                    EnterPhoneScreen(),
                    LocalNavigation(makeLast = true)
                )
            }
        }
    }
}
