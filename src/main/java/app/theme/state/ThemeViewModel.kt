/*
 * Holds the theme color state for a screen. It starts from a fixed color and replaces it with the
 * user's theme color once the theme use case emits. It sends the router to the root when handle
 * receives the default action.
 */
package app.theme.state

import androidx.lifecycle.SavedStateHandle
import app.error3.Logger2
import app.events2.Action2
import app.events2.EventHandler
import app.nav.BaseViewModel
import app.navigation2.AppRouter
import app.navigation5.ActionBase as ThemeAction
import app.navigation5.ActionDefault as ActionResultNone
import app.rx.applySchedulers
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import theme.GetUserThemeUseCase
import app.util4.moveToRoot

class ThemeViewModel(
    savedStateHandle: SavedStateHandle,
    getUserThemeUseCase: GetUserThemeUseCase,
    private val navController: AppRouter
) : BaseViewModel(), EventHandler, LifecycleHolder<ThemeColorState> {

    val store = ReducerStore(ThemeColorState(themeColor = 0xFF124F2F.toInt()))

    init {
        val observer = getUserThemeUseCase
            .observe()
            .firstElement()
            .applySchedulers()
            .subscribe(
                { theme -> addListener { ThemeColorState(theme.color) } },
                { throwable -> Logger2.error(throwable) },
            )
        addAction(observer)
    }

    override fun addListener(reducer: (ThemeColorState) -> ThemeColorState) {
        store.addListener(reducer)
    }

    override fun handle(action: Action2) {
        // Any action that is not a ThemeAction throws ClassCastException here.
        action as ThemeAction
        if (action == ActionResultNone) {
            navController.moveToRoot()
        }
    }

    override fun removeListener(function: (ThemeColorState) -> Unit): Unit = throw NullPointerException()

    override fun getLifecycle() = store.stateHolder.state
}
