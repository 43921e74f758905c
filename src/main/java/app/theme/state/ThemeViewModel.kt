package app.theme.state

import androidx.lifecycle.SavedStateHandle
import app.defaults.DefaultFunctions
import app.events2.Action2
import app.events2.EventHandler
import app.functions.BroadcastDispatcher
import app.lambdas2.ErrorConsumer
import app.maybe.MaybeConsumerObserver
import app.maybe.MaybeTransform
import app.nav.BaseViewModel
import app.navigation.RootNavController
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import app.usertheme.GetUserThemeUseCase
import app.util4.asyncCalls
import app.util4.moveToRoot

class ThemeViewModel(
    savedStateHandle: SavedStateHandle,
    getUserThemeUseCase: GetUserThemeUseCase,
    private val navController: RootNavController
) : BaseViewModel(), EventHandler, LifecycleHolder<ThemeColorState> {

    /**
     * The store starts from this fixed color and keeps it until the user theme arrives.
     */
    val store = ReducerStore(ThemeColorState(themeColor = 0xFF124F2F.toInt()))

    init {
        // firstElement takes only the first theme emitted, so later theme changes are not
        // followed.
        val themeSource = MaybeTransform(
            getUserThemeUseCase
                .getTheme()
                .firstElement()
                .asyncCalls(),
            DefaultFunctions.themeFunction,
            1
        )
        val observer = MaybeConsumerObserver(BroadcastDispatcher(this, 23), ErrorConsumer(19))
        themeSource.subscribe(observer)
        // Registered so this subscription is released with the view model's other disposables.
        addAction(observer)
    }

    override fun addListener(reducer: (ThemeColorState) -> ThemeColorState) {
        store.addListener(reducer)
    }

    override fun handle(action: Action2) {
        // Any action that is not a ThemeAction fails this cast.
        action as ThemeAction
        // Only ActionResultNone moves to root; other theme actions are ignored.
        if (action == ActionResultNone) {
            navController.moveToRoot()
        }
    }

    override fun removeListener(function: (ThemeColorState) -> Unit): Unit = throw NullPointerException()

    override fun getLifecycle() = store.stateHolder.state
}
