package repository

import app.product.ProductSort
import io.reactivex.rxjava3.core.Completable

/** The product list's sorts: those the catalogue answer brings, and the one the user picked. */
interface ProductSortRepository {
    fun saveFetchedSorts(sorts: List<ProductSort>): Completable

    fun saveSelectedSort(selectedSortCode: String?): Completable
}
