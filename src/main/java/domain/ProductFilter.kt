package domain

import app.product.ProductFilterCategory
import app.product.query.ProductLookup
import io.reactivex.rxjava3.core.Flowable

/** The filter categories of a product query, as they are kept (the product collection's header shows its filter row by them). */
interface ProductFilter {
    fun observe(filterRequest: ProductLookup): Flowable<List<ProductFilterCategory>>
}
