package app.search.usecase

import app.search6.SearchHistoryRepository
import app.searchhistory.SearchHistoryPreferences
import io.reactivex.rxjava3.core.Single
import searchapi.OrderRepository

/** The search history, for the search assistant. */
class GetSearchHistoryUseCase(val repository: OrderRepository) {
    /** The stored queries, the latest first (the storage is the repository's preferences, as the other history use cases read it). */
    fun execute(): Single<List<String>> =
        Single.fromCallable { ((repository as SearchHistoryRepository).storage as SearchHistoryPreferences).readHistory().orEmpty() }
}
