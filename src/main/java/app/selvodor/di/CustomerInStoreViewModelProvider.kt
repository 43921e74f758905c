/*
 * Builds the CustomerInStoreViewModel by taking the order repository and event acceptor from the
 * application component. It passes them, with the fragment, screen arguments and marker, to a
 * CustomerInStoreViewModelFactory scoped to the fragment's viewModelStore.
 */
package app.selvodor.di

import androidx.lifecycle.ViewModelProvider
import app.contract.AppComponent
import app.notification.state.CustomerInStoreViewModel
import app.settings3.Marker
import checks.NullChecks
import instore.CustomerInStoreComponent
import instore.CustomerInStoreComponentImpl
import order.selvodor.CustomerInStoreScreenArguments
import ru.av.feature.selvodor.screens.splash.view.CustomerInStoreFragment

class CustomerInStoreViewModelProvider(
    val component: CustomerInStoreComponent,
    val fragment: CustomerInStoreFragment,
    val arguments: CustomerInStoreScreenArguments,
    val navController: Marker
) : CustomerInStoreViewModelCreator {

    override fun createViewModel(): CustomerInStoreViewModel {
        // Throws ClassCastException if component is not a CustomerInStoreComponentImpl or if its
        // appComponent is not an AppComponent.
        val appComponent = (component as CustomerInStoreComponentImpl).appComponent as AppComponent
        val orderRepository = appComponent.orderRepositoryProvider.get()
        NullChecks.requireProvided(orderRepository)
        val customerInStoreEventAcceptor = appComponent.customerInStoreEventAcceptorProvider.get()
        NullChecks.requireProvided(customerInStoreEventAcceptor)
        // The factory runs only when the store holds no CustomerInStoreViewModel yet; later calls
        // return the stored one, and the dependencies fetched above go unused.
        val viewModel = ViewModelProvider(
            fragment.viewModelStore,
            CustomerInStoreViewModelFactory(
                fragment = fragment,
                arguments = arguments,
                navController = navController,
                orderRepository = orderRepository,
                customerInStoreEventAcceptor = customerInStoreEventAcceptor,
                // factory variant for this screen
                type = 3
            )
        ).get(CustomerInStoreViewModel::class.java)
        NullChecks.requireResult(viewModel)
        return viewModel
    }
}
