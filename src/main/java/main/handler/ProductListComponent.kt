package main.handler

import androidx.fragment.app.Fragment
import app.ui.screen.ScreenComponent
import ru.av.feature.productlist.screens.productlist.view.ProductListFragment
import screencomponent.ScreenComponentHolder

/** A product list's graph: the list takes its presenter, buses and card actions from the screen that hosts it. */
interface ProductListComponent {
    companion object {
        /** The nearest parent fragment that is a [ScreenComponentHolder] hosts the list; throws if none is. */
        fun create(fragment: ProductListFragment): ProductListComponent {
            var parent: Fragment? = fragment.parentFragment
            while (parent != null && parent !is ScreenComponentHolder) parent = parent.parentFragment
            val host = parent as? ScreenComponentHolder
                ?: throw NoSuchElementException("No ScreenComponentHolder was found for " + ProductListFragment::class.java.canonicalName)
            return ProductListComponentImpl(fragment, host.component)
        }
    }
}

/** The list's graph over its host's [dependencies]: the list's view model lives in the list fragment's store. */
class ProductListComponentImpl(val fragment: ProductListFragment, val dependencies: ScreenComponent) : ProductListComponent {
    fun viewModel() = productlist.ProductListViewModelProviderImpl(dependencies, fragment).getViewModel()
}
