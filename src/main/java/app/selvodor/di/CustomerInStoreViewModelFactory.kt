package app.selvodor.di

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.none.ProcessorEventHandler
import app.notification.state.CustomerInStoreViewModel
import app.settings3.Marker
import order.selvodor.CustomerInStoreScreenArguments
import orders.OrderRepository
import ru.av.core.presentation.base.BaseFragment

/**
 * The in-store notification's view model factory in the form `CustomerInStoreViewModelProvider` calls it (the merged
 * `velrozo.DebugAnalyticsViewModelFactory` takes four untyped dependencies and its kind 3 another shape of the view model):
 * the view model over the saved state, the screen's arguments, the router, the order repository and the in-store relay.
 * `type` is the merged factory's kind, 3 for this view model.
 */
class CustomerInStoreViewModelFactory(
    fragment: BaseFragment,
    private val arguments: CustomerInStoreScreenArguments,
    private val navController: Marker,
    private val orderRepository: OrderRepository,
    private val customerInStoreEventAcceptor: ProcessorEventHandler,
    val type: Int,
) : AbstractSavedStateViewModelFactory(fragment, null) {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
        CustomerInStoreViewModel(handle, arguments, navController, orderRepository, customerInStoreEventAcceptor) as T
}
