package productlist

import app.productlist.ProductListDelegateWrapper

/** Gives a product list fragment its view model. */
interface ProductListViewModelSource {
    fun getViewModel(): ProductListDelegateWrapper
}
