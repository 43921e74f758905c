/*
 * Consumes values for a RootViewModel, with the mode fixed at construction deciding how each value
 * is cast and used. Mode 0 reacts only to activity-launch results, clearing navigation storage and
 * opening a splash screen; mode 1 sends a shown analytics event and ignores the value; mode 2
 * applies a BaseState to the view model; any other mode saves settings when the value is false.
 */
package app.events5

import app.actions.ActionResult
import app.actions.ActivityLaunchAction
import app.analytics.RootEvent
import app.nav.NavigationHelper
import app.navigation.NavigationOptions
import app.splash.SplashScreenArguments
import eh.e_2

class ActionConsumer(
    private val viewModel: RootViewModel,
    private val mode: Int
) : e_2<Any> {
    override fun accept(value: Any) {
        when (mode) {
            0 -> {
                val result = value as ActionResult
                // Any other ActionResult is ignored.
                if (result is ActivityLaunchAction) {
                    NavigationHelper.of(viewModel.contextProvider.get()).storage().clear()
                    val screen = viewModel.screenFactory.createSplashScreen(SplashScreenArguments(true))
                    viewModel.navigator.navigate(screen, NavigationOptions(true, 10), false)
                }
            }

            1 -> viewModel.eventSender.send(RootEvent.SHOWN)

            2 -> viewModel.applyState(value as BaseState)

            else -> {
                val isSet = value as Boolean
                // Only false triggers the save; the resulting subscription is added to the view
                // model's disposables, and its errors are logged through ErrorReportFunction.
                if (isSet == false) {
                    val completable = viewModel.settingsHolder.repository.save()
                    viewModel.addDisposable(uh.h_2.d(completable, ErrorReportFunction(2), uh.h_2.c))
                }
            }
        }
    }
}
