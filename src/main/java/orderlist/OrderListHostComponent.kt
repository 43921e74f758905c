/*
 * Builds the order history host's graph for a fragment by wrapping the app graph in a component
 * holder and pairing it with the fragment and the router that opened it.
 */
package orderlist

import app.navigation2.AppRouter
import app.navigation2.requireNavigationControllerAny
import app.orderhistory.di.ComponentHolderImpl
import ru.av.feature.orderhistory.screens.list.host.view.OrderListHostFragment
import ru.av.vkusomania.App

/** The order history host's graph, one per fragment ([OrderListViewModelProvider] over the app graph). */
interface OrderListHostComponent {
    companion object {
        fun create(fragment: OrderListHostFragment): OrderListHostComponent {
            // The fragment must be attached, or requireContext throws, and its application must be
            // App, or the cast throws.
            val app = fragment.requireContext().applicationContext as App
            // The navigation controller is cast to AppRouter, so any other Marker fails here with
            // a ClassCastException.
            return OrderListViewModelProvider(
                ComponentHolderImpl(app, app.mainComponent.component()),
                fragment,
                fragment.requireNavigationControllerAny() as AppRouter,
            )
        }
    }
}
