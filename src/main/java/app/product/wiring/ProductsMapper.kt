package app.product.wiring

import app.paging.LoadingState
import app.product.CatalogProducts
import io.reactivex.rxjava3.functions.Function

/**
 * Kind 0 saves the fetched sorts and emits the products; any other kind combines a paging state.
 */
class ProductsMapper(
    val owner: ProductsInteractor,
    val kind: Int,
) : Function<Any, Any> {

    override fun apply(o: Any): Any {
        return when (kind) {
            0 -> {
                // Kind 0 expects a CatalogProducts; any other input throws ClassCastException.
                val catalogProducts = o as CatalogProducts
                owner.productSortRepository.saveFetchedSorts(catalogProducts.sorts).toSingleDefault(catalogProducts)
            }

            else -> {
                // Every kind other than 0 casts its input to LoadingState unchecked.
                val loadingState = o as LoadingState
                owner.syncProductsDataUseCase.combinePagedState(
                    loadingState
                )
            }
        }
    }
}
