package app.usecase

import app.order.Order
import app.orderlist.OrderListType
import app.orders.OrderHistoryRepositoryImpl
import app.paging.Complete
import app.paging.Data
import app.paging.Empty
import app.paging.InitialLoading
import app.paging.LoadInitial
import app.paging.LoadNextPage
import app.paging.LoadingState
import app.paging.PageError
import app.paging.PageLoading
import app.paging.PagingError
import app.paging.PagingParams
import app.paging.PagingState
import app.paging.Refresh
import app.paging.Refreshing
import io.reactivex.rxjava3.core.Observable

/**
 * The order history of one kind, page by page: each [LoadInitial] or [Refresh] loads the first page again, each
 * [LoadNextPage] the next one while there is one (a page with no orders ends the history). The pages are loaded one
 * after another and each answer's state holds every order loaded so far.
 */
class GetOrdersHistoryUseCase(private val repository: OrderHistoryRepositoryImpl) {

    operator fun invoke(pages: Observable<PagingState>, type: OrderListType): Observable<LoadingState> {
        var state: LoadingState = Empty(null)
        return pages.concatMap { event ->
            val loaded: List<Any?> = when (val current = state) {
                is Data -> current.data
                is Complete -> current.data
                else -> emptyList()
            }
            val (key, before) = when {
                event is LoadInitial -> PagingParams(0, (event.initialKey as PagingParams).pageSize) to InitialLoading.INSTANCE
                event is Refresh -> PagingParams(0, (event.initialKey as PagingParams).pageSize) to Refreshing(loaded, null)
                event is LoadNextPage && state is Data -> (state as Data).currentKey as PagingParams to
                    PageLoading((state as Data).currentKey, loaded, null)
                else -> return@concatMap Observable.empty<LoadingState>()
            }
            val kept = if (key.page == 0) emptyList() else loaded
            repository.getOrderHistory(key.page, type.name).toObservable()
                .map<LoadingState> { page: List<Order> ->
                    when {
                        page.isEmpty() && kept.isEmpty() -> Empty(null)
                        page.isEmpty() -> Complete(kept, null)
                        else -> Data(PagingParams(key.page + 1, key.pageSize), kept + page, null)
                    }
                }
                .onErrorReturn { error -> if (kept.isEmpty()) PagingError(error) else PageError(key, kept, null, error) }
                .startWithItem(before)
                .doOnNext { state = it }
        }
    }
}
