package app.search3

import analytics.params2.SearchType
import app.actions.ReducerLambda
import app.rx.operators.ValueBox
import app.search.model.QueryTextKeyboardSubmit
import io.reactivex.rxjava3.functions.Consumer
import search.SearchAssistantInfo

// The index selects which of the view model's callbacks this instance performs.
class SearchEventConsumer(
    private val presenter: SearchViewModel,
    private val index: Int
) : Consumer<Any> {

    override fun accept(value: Any) {
        when (index) {
            0 -> presenter.searchAssistantInfo = null
            // The box may hold null, which clears the assistant's info just as index 0 does.
            1 -> presenter.searchAssistantInfo = (value as ValueBox<*>).value as SearchAssistantInfo?
            2 -> {
                // Any Number is accepted and truncated to Int, so 2.9 becomes 2.
                val intValue = (value as Number).toInt()
                presenter.setState(ReducerLambda(intValue, 3, presenter))
            }
            3 -> {
                // Other event types are ignored, and keyboard submits always push history.
                if (value is QueryTextKeyboardSubmit) {
                    presenter.search(
                        query = value.text,
                        pushHistory = true,
                        searchType = SearchType.Text
                    )
                }
            }
            // Indices 5 and up need a SearchViewState, or the cast throws ClassCastException.
            4 -> presenter.stateHolder.update(QueryChangedState)
            else -> presenter.stateHolder.update(value as SearchViewState)
        }
    }
}
