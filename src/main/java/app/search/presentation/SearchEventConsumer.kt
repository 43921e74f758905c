/*
 * Applies side effects for values that come through the search pipeline, and variant decides how
 * the untyped value is read. Variant 0 stores the assistant's query correction for analytics and
 * follows its deep link. Variants 1 and 2 pass a StateUpdateLambda to removeListener. Any other
 * variant renders the value as a SearchState.
 */
package app.search.presentation

import analytics3.AnalyticsEvent
import analytics3.AnalyticsFieldStore
import app.catalog.events.ContentPayload
import app.navigation2.AppRouter
import app.rx.operators.ValueBox
import app.search.state.SearchCombination
import io.reactivex.rxjava3.functions.Consumer
import search.SearchAssistantInfo

// variant selects the handled value: 0 assistant info box, 1 content payload, 2 search combination, else a new state
class SearchEventConsumer(val viewModel: SearchViewModel, val variant: Int) : Consumer<Any> {

    override fun accept(t: Any) {
        when (variant) {
            0 -> {
                // If the box holds null, both the analytics write and the navigation are skipped,
                // and a missing queryCorrection is stored as an empty string.
                val box = t as ValueBox<*>
                (box.value as SearchAssistantInfo?)?.let { info ->
                    AnalyticsFieldStore.put(
                        AnalyticsEvent.SEARCH_SESSION_TEXT,
                        info.queryCorrection ?: "",
                        true
                    )
                }

                (box.value as SearchAssistantInfo?)?.deepLink?.let { deepLink ->
                    (viewModel.navController as AppRouter)
                        .handleDeepLink(deepLink, false)
                }
            }
            1 -> {
                // The payload is only cast-checked and its contents are never read.
                t as ContentPayload
                // Variant 0 of the lambda re-renders the state unchanged.
                viewModel.removeListener(StateUpdateLambda(viewModel, 0))
            }
            2 -> {
                t as SearchCombination
                // Variant 1 of the lambda switches to a loading state that keeps the filter count
                // and visibility.
                viewModel.removeListener(StateUpdateLambda(viewModel, 1))
            }
            else -> {
                viewModel.renderState(t as SearchState)
            }
        }
    }
}
