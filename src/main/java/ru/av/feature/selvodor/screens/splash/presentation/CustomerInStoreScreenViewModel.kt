package ru.av.feature.selvodor.screens.splash.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.events2.Action2
import app.events2.ActionProcessor
import app.model2.OffersScreenArguments
import app.model2.OffersTab
import app.navigation2.AppRouter
import app.navigation2.RootNavigation
import app.order.screen.OrderListHostScreen
import app.screen.provider.ScreenProvider
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import helpers.NavigationHelper
import ru.av.feature.selvodor.screens.splash.view.CustomerInStoreAction
import ru.av.feature.selvodor.screens.splash.view.CustomerInStoreScreenState

/**
 * The "I am in the shop" screen: its buttons open the orders list, the offers and the screen's link.
 * No source in the build hands the screen a link (its arguments carry none), so [link] is null and the
 * link button stays disabled.
 */
class CustomerInStoreScreenViewModel(
    private val router: AppRouter,
    private val screens: ScreenProvider,
    private val link: String? = null,
) : ViewModel(), LifecycleHolder<CustomerInStoreScreenState>, ActionProcessor {

    private val store = ReducerStore(CustomerInStoreScreenState(isLinkAvailable = !link.isNullOrEmpty()))

    override fun addListener(listener: (CustomerInStoreScreenState) -> CustomerInStoreScreenState) = store.addListener(listener)

    override fun removeListener(listener: (CustomerInStoreScreenState) -> Unit) = store.removeListener(listener)

    override fun getLifecycle(): LiveData<CustomerInStoreScreenState> = store.lifecycle

    override fun handle(action: Action2) {
        when (action) {
            CustomerInStoreAction.OpenOrders -> router.launch(OrderListHostScreen(), RootNavigation(false), false)
            CustomerInStoreAction.OpenSales -> router.launch(
                screens.createLoyaltyScreen(OffersScreenArguments(OffersTab.ALL)), RootNavigation(false), false
            )
            CustomerInStoreAction.OpenLink -> NavigationHelper.openLink(router, link)
        }
    }
}
