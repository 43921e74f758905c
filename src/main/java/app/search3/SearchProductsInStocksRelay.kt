package app.search3

import androidx.recyclerview.widget.j1_2
import app.callbacks3.ListenerCallback
import auth2.ProfileProvider
import app.search.products.SearchProductsInStockByIdsUseCase
import app.search2.ProductIdsChanged

/**
 * Accepted configs enter processor, and subscribers read the j1_2 results from
 * searchProductsInStocksProcessor. That wiring is done only once, in init.
 */
class SearchProductsInStocksRelay(
    val processor: xh.b_2<ProductIdsChanged>,
    val searchProductsInStockByIdsUseCase: SearchProductsInStockByIdsUseCase
) : ProfileProvider<ProductIdsChanged>, ListenerCallback {

    val searchProductsInStocksProcessor: xh.b_2<Any?> = xh.b_2()

    init {
        processor.R(j1_2(this, 13)).P(searchProductsInStocksProcessor)
    }

    override fun accept(productListConfig: ProductIdsChanged) {
        processor.c(productListConfig)
    }

    override fun subscribe(s: ek.c_2<Any?>) {
        searchProductsInStocksProcessor.b(s)
    }
}
