package productlist

import dagger.internal.Preconditions
import androidx.appcompat.app.e_2
import app.filter.factory.FilterViewModelFactory
import app.productlist.ProductListDelegateWrapper
import app.ui.screen.ScreenComponent
import ru.av.feature.productlist.screens.productlist.view.ProductListFragment

class ProductListViewModelProviderImpl(
    private val component: ScreenComponent,
    private val fragment: ProductListFragment,
) : ProductListViewModelSource {

    /**
     * Each call asks the component for a fresh delegate and builds a new factory. The wrapper is
     * resolved against the fragment's own viewModelStore.
     */
    override fun getViewModel(): ProductListDelegateWrapper {
        val productListDelegate = component.productListDelegate()
        Preconditions.checkNotNull(productListDelegate)
        val factory = FilterViewModelFactory(fragment, productListDelegate, 1)
        val viewModel = e_2(fragment.viewModelStore, factory, 0).m(ProductListDelegateWrapper::class.java) as ProductListDelegateWrapper
        Preconditions.checkNotNull(viewModel)
        return viewModel
    }
}
