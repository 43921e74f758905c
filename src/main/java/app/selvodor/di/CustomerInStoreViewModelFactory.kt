package app.selvodor.di

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.none.ProcessorEventHandler
import app.notification.state.SelvoDorViewModel
import app.settings3.Marker
import order.selvodor.SelvoDorScreenArguments
import orders.OrderRepository
import ru.av.core.presentation.base.BaseFragment

/**
 * The in-store notification's view model factory in the form `SelvoDorViewModelProvider` calls it (the merged
 * `velrozo.DrataViaViewModelFactory` takes four untyped dependencies and its kind 3 another shape of the view model):
 * the view model over the saved state, the screen's arguments, the router, the order repository and the in-store relay.
 * `type` is the merged factory's kind, 3 for this view model.
 */
class SelvoDorViewModelFactory(
    fragment: BaseFragment,
    private val arguments: SelvoDorScreenArguments,
    private val navController: Marker,
    private val orderRepository: OrderRepository,
    private val selvoDorEventAcceptor: ProcessorEventHandler,
    val type: Int,
) : AbstractSavedStateViewModelFactory(fragment, null) {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
        SelvoDorViewModel(handle, arguments, navController, orderRepository, selvoDorEventAcceptor) as T
}
