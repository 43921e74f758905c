package app.factory4

import app.product.ProductSort
import io.reactivex.rxjava3.core.Flowable

/** The product list's sorts as they are fetched and picked. */
interface ObserveSortsUseCase {
    fun observe(): Flowable<List<ProductSort>>
}
