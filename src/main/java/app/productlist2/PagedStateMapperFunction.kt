/*
 * Wraps ProductListStateMapper as an RxJava Function, so a paged loading state can be turned into
 * a list item state inside map.
 */
package app.productlist2

import app.paging.LoadingState
import app.productlist.ItemType
import app.productlist.ProductListStateMapper
import io.reactivex.rxjava3.functions.Function

internal class PagedStateMapperFunction(
    private val mapper: ProductListStateMapper
) : Function<LoadingState, ItemType> {

    override fun apply(pagedDataState: LoadingState): ItemType = mapper.mapToState(pagedDataState)
}
