package app.events5

import app.actions.ActionResult
import app.actions.ActivityLaunchAction
import app.analytics.RootEvent
import helpers.NavigationHelper
import app.navigation2.Navigation
import app.splash.SplashScreenArguments
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.kotlin.subscribeBy

class ActionConsumer(
    private val viewModel: RootViewModel,
    private val mode: Int
) : Consumer<Any> {
    /**
     * mode chooses the branch and how value is cast; a value of the wrong type throws
     * ClassCastException.
     */
    override fun accept(value: Any) {
        when (mode) {
            0 -> {
                val result = value as ActionResult
                if (result is ActivityLaunchAction) {
                    // Storage is cleared before the splash screen is opened with the argument
                    // true.
                    NavigationHelper.of(viewModel.contextProvider.get()).storage().clear()
                    val screen = viewModel.screenFactory.createSplashScreen(SplashScreenArguments(true))
                    viewModel.navigator.navigate(screen, Navigation(true), false)
                }
            }

            1 -> viewModel.eventSender.send(RootEvent.SHOWN)

            2 -> viewModel.applyState(value as BaseState)

            else -> {
                val isSet = value as Boolean
                // Settings are saved only when the flag is false; save errors are logged, and the
                // subscription is held through addDisposable.
                if (isSet == false) {
                    val completable = viewModel.settingsHolder.repository.save()
                    viewModel.addDisposable(completable.subscribeBy(onError = ErrorReportFunction(2)))
                }
            }
        }
    }
}
