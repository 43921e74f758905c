/*
 * Builds the graph for one order history tab. create takes the App from the fragment's context and
 * wraps it, together with the app's main component, in a holder. It passes that holder, the
 * fragment, its arguments and its navigation controller to OrderListViewModelProvider, on which
 * createViewModel is then called.
 */
package app.orderhistory.di

import app.events6.OrdersTabViewModel
import app.navigation2.requireNavigationControllerAny
import orders.OrderListTabArguments
import ru.av.feature.orderhistory.screens.list.tab.view.OrderListTabFragment
import ru.av.vkusomania.App

/** An order history tab's graph, one per tab fragment ([OrderListViewModelProvider] over the app graph). */
interface OrderListComponent {
    fun createViewModel(): OrdersTabViewModel

    companion object {
        fun create(fragment: OrderListTabFragment, args: OrderListTabArguments): OrderListComponent {
            // requireContext throws if the fragment is not attached, so create is only usable once
            // the fragment is attached. The cast expects the application to be App.
            val app = fragment.requireContext().applicationContext as App
            return OrderListViewModelProvider(
                ComponentHolderImpl(app, app.mainComponent.component()),
                fragment,
                args,
                fragment.requireNavigationControllerAny(),
            )
        }
    }
}
