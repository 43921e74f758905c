package app.orderhistory.di

import adapter.ViewHolderFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.di.MainComponentImpl
import app.events6.OrdersTabViewModel as OrderListViewModel
import app.navigation2.AppRouter
import app.orderlist.OrdersListToOrdersUiListMapper
import app.pagedstate.PagedStateMapper
import app.settings3.Marker
import app.usecase.GetOrdersHistoryUseCase
import checks.NullChecks
import componentholder.ComponentHolder as OrderHistoryComponent
import javax.inject.Provider
import orderhistory.adapter.OrderHolderFactory
import orders.OrderListTabArguments
import rootdeps.RootDependenciesImpl
import ru.av.feature.orderhistory.screens.list.tab.view.OrderListTabFragment

/**
 * Builds the order-list view model for one tab. Each createViewModel call wires a new use case and new
 * mappers over the app graph's order history repository; the rows' holder factory is set up once, when
 * this object is constructed.
 */
class OrderListViewModelProvider(
    val component: OrderHistoryComponent,
    val fragment: OrderListTabFragment,
    val args: OrderListTabArguments,
    val navController: Marker,
) : OrderListComponent {

    var dateFormatProvider: Provider<ViewHolderFactory> = Provider { OrderHolderFactory() }

    /**
     * The cast below throws ClassCastException if the component is another implementation: this
     * provider requires ComponentHolderImpl over the app graph (MainComponentImpl).
     */
    override fun createViewModel(): OrderListViewModel {
        val componentImpl = component as ComponentHolderImpl
        val graph = componentImpl.component as MainComponentImpl
        // The app's screen keys, looked up at each call (the root's graph holds them once it is in the build).
        val screenProvider = RootDependenciesImpl.lazyScreenProvider { componentImpl.context }
        val getOrdersHistoryUseCase = GetOrdersHistoryUseCase(graph.orderHistoryRepositoryProvider.get())
        val remap = OrdersListToOrdersUiListMapper()
        val mapper = PagedStateMapper()
        val customerInStorePublisher =
            graph.customerInStorePublisherProvider.get().events
        NullChecks.checkProvided(customerInStorePublisher)
        val viewModelFactory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = OrderListViewModel(
                SavedStateHandle(),
                args,
                navController as AppRouter,
                screenProvider,
                getOrdersHistoryUseCase,
                remap,
                mapper,
                customerInStorePublisher,
            ) as T
        }
        val viewModel = ViewModelProvider(fragment.viewModelStore, viewModelFactory)[OrderListViewModel::class.java]
        NullChecks.checkResult(viewModel)
        return viewModel
    }
}
