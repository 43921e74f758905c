/*
 * Runs as a doOnSubscribe hook on a search-assistant request and pushes the typed or submitted
 * query text into the view model's product-list config acceptor as a catalog QueryTextChanged
 * event. For typed text that is not blank, it also starts the history-record use case, gives its
 * Disposable to addAction and logs any error through ErrorLogReference.
 */
package app.search.presentation

import app.catalog.events.QueryTextChanged as SearchQueryChanged
import app.search.model.QueryTextChanged
import app.search.model.QueryTextSubmit
import app.search.model.SearchEvent as SearchModelEvent
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.kotlin.subscribeBy

// variant 0 handles QueryTextChanged (also stores a history record), any other value QueryTextSubmit
class ChipClickConsumer(
    val viewModel: SearchViewModel,
    val event: SearchModelEvent,
    val variant: Int
) : Consumer<Disposable> {

    /**
     * The Disposable argument is not read; only the moment of subscription matters.
     */
    override fun accept(disposable: Disposable) {
        when (variant) {
            0 -> {
                // Variant 0 must be paired with a QueryTextChanged event, otherwise this cast
                // throws; SearchEventMapper builds the pairs.
                val changed = event as QueryTextChanged
                val queryText = changed.text
                viewModel.productListConfigEventAcceptor
                    .accept(SearchQueryChanged(queryText))
                // Blank text such as "  " still updates the query above, but is not stored in
                // history.
                if (changed.text.isNotBlank()) {
                    viewModel.addAction(
                        viewModel.addSearchHistoryRecordUseCase.execute(changed.text)
                            .subscribeBy(onError = ErrorLogReference(1))
                    )
                }
            }
            else -> {
                val queryText = (event as QueryTextSubmit).text
                viewModel.productListConfigEventAcceptor
                    .accept(SearchQueryChanged(queryText))
            }
        }
    }
}
