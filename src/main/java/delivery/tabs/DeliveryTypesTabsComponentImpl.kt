package delivery.tabs

import app.events2.ActionProcessor
import app.navigation2.AppRouter
import app.navigation5.ActionDefault
import app.screen.args.DeliveryTypesTabsScreenArguments
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import helpers.NavigationHelper
import javax.inject.Provider
import ru.av.feature.deliverytypes.screens.deliverytypestabs.view.DeliveryTypesTabsFragment

/**
 * The delivery types tabs' graph as the tabs fragment reads it (the Dagger-made graph of the same name,
 * DeliveryTypesTabsComponent.java, stays out of the build): the tabs' own router, their state (the
 * screen's arguments: which selection the tabs are for) and the processor of the tabs' actions (the
 * default action goes back in the tabs).
 */
class DeliveryTypesTabsComponent private constructor(fragment: DeliveryTypesTabsFragment) {

    private val router = AppRouter()
    private val state = ReducerStore(
        fragment.requireArguments().getParcelable<DeliveryTypesTabsScreenArguments>(
            "ru.av.feature.deliverytypes.screens.deliverytypestabs.view.ARGUMENTS"
        )!!
    )

    val tabsProvider: Provider<AppRouter> = Provider { router }
    val presenterProvider: Provider<LifecycleHolder<*>> = Provider { state }
    val routerProvider: Provider<ActionProcessor> = Provider {
        ActionProcessor { action -> if (action == ActionDefault) NavigationHelper.navigateBack(router) }
    }

    companion object {
        fun create(fragment: DeliveryTypesTabsFragment) = DeliveryTypesTabsComponent(fragment)
    }
}
