package cartlistdi

import androidx.fragment.app.Fragment
import app.catalog.bindings.CartViewHolderFactory
import app.events2.EventHandler
import app.store3.LifecycleHolder
import javax.inject.Provider
import ru.av.feature.cart.screens.cart.view.CartFragment
import viewmodel.CartState
import viewmodel.CartViewModel

/**
 * The cart product list's graph: the list is a child of the cart screen and runs on the cart's own view model,
 * which takes its rows' taps and gives its rows.
 */
internal class CartProductListComponentImpl(fragment: Fragment) {
    val viewModel: CartViewModel = (fragment.requireParentFragment() as CartFragment).cartViewModel

    val viewHolderFactory = Provider { CartViewHolderFactory() }

    val actionProcessor = Provider<EventHandler> { viewModel }

    val stateProvider = Provider<LifecycleHolder<CartState>> { viewModel }
}
