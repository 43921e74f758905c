package app.search.usecase

import app.search6.SearchHistoryRepository
import app.searchhistory.HistoryUpdateTask
import app.searchhistory.SearchHistoryPreferences
import io.reactivex.rxjava3.core.Completable

/** Puts a submitted query at the front of the search history (the last three queries are kept). */
class AddSearchHistoryRecordUseCase(val repository: SearchHistoryRepository) {
    fun execute(query: String): Completable =
        Completable.fromRunnable(HistoryUpdateTask(repository.storage as SearchHistoryPreferences, query, 1))
}
