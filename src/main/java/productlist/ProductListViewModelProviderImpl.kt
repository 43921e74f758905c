/*
 * Returns the product list view model scoped to the fragment's ViewModelStore. A delegate is
 * fetched from the screen component on each call. The factory runs only when the store holds no
 * ProductListDelegateWrapper yet, so later calls get the existing instance, which keeps its
 * original delegate.
 */
package productlist

import dagger.internal.Preconditions
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.productlist.ProductListDelegateWrapper
import app.ui.screen.ScreenComponent
import ru.av.feature.productlist.screens.productlist.view.ProductListFragment

class ProductListViewModelProviderImpl(
    private val component: ScreenComponent,
    private val fragment: ProductListFragment,
) : ProductListViewModelSource {

    override fun getViewModel(): ProductListDelegateWrapper {
        val productListDelegate = component.productListDelegate()
        Preconditions.checkNotNull(productListDelegate)
        // The merged FilterViewModelFactory's product list branch (its kind 1).
        val factory = viewModelFactory { initializer { ProductListDelegateWrapper(productListDelegate) } }
        val viewModel = ViewModelProvider(fragment.viewModelStore, factory)[ProductListDelegateWrapper::class.java]
        Preconditions.checkNotNull(viewModel)
        return viewModel
    }
}
