/*
 * View model for the delivery-types host screen. On creation it opens the tabs screen, and it
 * exposes a reducer store whose state starts as InitialScreenState.
 */
package screen.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import app.nav.BaseViewModel
import app.navigation2.AppRouter
import app.navigation2.LocalNavigation
import app.screen.args.DeliveryTypesHostScreenArguments
import app.screen.args.DeliveryTypesTabsScreenArguments
import app.screen.provider.ScreenProvider
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import delivery.navigation.DeliveryTypesTabsScreen
import screen.state.InitialScreenState

class ScreenStateViewModel(
    savedStateHandle: SavedStateHandle,
    arguments: DeliveryTypesHostScreenArguments,
    navController: AppRouter,
    screenProvider: ScreenProvider?
) : BaseViewModel(), LifecycleHolder<Any> {

    val stateStore = ReducerStore<Any>(InitialScreenState)


    /**
     * Runs once per instance, so each new view model navigates straight to the tabs screen,
     * passing on the selection mode and entry point, without animation and without adding it to
     * the back stack.
     */
    init {
        val tabsScreenArguments = DeliveryTypesTabsScreenArguments(
            arguments.selectionMode,
            arguments.entryPoint
        )
        val tabsScreen = DeliveryTypesTabsScreen(tabsScreenArguments)
        navController.launch(tabsScreen, LocalNavigation(showAnimation = false, addToBackStack = false), false)
    }

    override fun addListener(reducer: (Any) -> Any) {
        stateStore.addListener(reducer)
    }

    override fun removeListener(function: (Any) -> Unit) {
        throw NullPointerException()
    }

    /**
     * Exposes the LiveData held by the store's state holder, so observers see the same state the
     * store manages.
     */
    override fun getLifecycle(): LiveData<Any> = stateStore.stateHolder.state
}
