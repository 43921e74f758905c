package searchresultdi

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.search.presentation.SearchViewModel
import app.search.usecase.AddSearchHistoryRecordUseCase
import app.search.usecase.GetSearchAssistantInfoUseCase
import app.search4.SearchResultScreenArguments
import bonus.account.ContentItemWrapper
import bonus.account.UserTheme
import io.reactivex.rxjava3.core.Flowable
import ru.av.feature.catalog.screens.search.screens.searchresult.view.SearchResultFragment
import ru.av.feature.catalog.screens.search.view.SearchFragment
import search.component.SearchScreenContract
import searchdi.SearchComponentImpl
import theme.GetUserThemeUseCase

/**
 * The search results' graph (the shrunk `search2.SearchResultViewModelProvider` built on the app graph):
 * the product list's buses and the query events are the search screen's (its parent), the history and
 * the assistant's info come from the app's preferences and the products API.
 */
class SearchResultComponentImpl(val fragment: SearchResultFragment) : SearchResultComponent {
    private val parent = fragment.requireParentFragment() as SearchFragment

    /** The search screen's contract: its actions (the search bar's view model). */
    val dependencies: SearchScreenContract = parent
    val analyticsDependencies: SearchScreenContract = parent
    /** The search's graph: the results' product list takes its `results`. */
    val search = parent.screenComponent() as SearchComponentImpl

    fun viewModel(): SearchViewModel = ViewModelProvider(
        fragment,
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val history = search.searchHistory
                val assistant = search.searchAssistant
                val arguments = fragment.requireArguments().getParcelable<SearchResultScreenArguments>(
                    "ru.av.feature.catalog.screens.search.screens.searchresult.view.SEARCH_RESULT_SCREEN_ARGUMENTS_KEY"
                )!!
                // The theme of a user without a loyalty level until the level's theme is in the graph.
                val theme = UserTheme(0, ContentItemWrapper(null).themeColor, null)
                return SearchViewModel(
                    search.navControllerProvider.get(),
                    AddSearchHistoryRecordUseCase(history),
                    GetSearchAssistantInfoUseCase(assistant),
                    search.productListConfigEventAcceptor(),
                    search.productListConfigEventPublisher(),
                    search.productListPayloadEventPublisher(),
                    arguments,
                    search.searchEvents,
                    search.searchEvents,
                    GetUserThemeUseCase(Flowable.just(theme)),
                    search.sortingActionProcessor,
                ) as T
            }
        },
    )[SearchViewModel::class.java]
}
