package searchresultdi

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import api.ProductApi
import api.SearchSuggestApi
import app.di.MainComponentImpl
import app.search.presentation.SearchViewModel
import app.search.usecase.AddSearchHistoryRecordUseCase
import app.search.usecase.GetSearchAssistantInfoUseCase
import app.search4.SearchResultScreenArguments
import app.search6.SearchAssistantRepository
import app.search6.SearchHistoryRepository
import app.searchhistory.SearchHistoryPreferences
import bonus.account.ContentItemWrapper
import bonus.account.UserTheme
import io.reactivex.rxjava3.core.Flowable
import product.ProductRepository
import product.ProductSearchRepository
import ru.av.feature.catalog.screens.search.screens.searchresult.view.SearchResultFragment
import ru.av.feature.catalog.screens.search.view.SearchFragment
import ru.av.vkusomania.App
import search.component.SearchScreenContract
import searchdi.SearchComponentImpl
import searchmappers.AssistantInfoMapper
import searchmappers.SearchSuggestionsToSearchAssistantInfoMapper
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
    private val search = parent.screenComponent() as SearchComponentImpl

    fun viewModel(): SearchViewModel = ViewModelProvider(
        fragment,
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val app = fragment.requireContext().applicationContext as App
                val graph = app.mainComponent.component() as MainComponentImpl
                val retrofit = graph.retrofitProvider.get()
                val history = SearchHistoryRepository(
                    SearchHistoryPreferences(app.getSharedPreferences("search_history", Context.MODE_PRIVATE), graph.gsonProvider.get())
                )
                val assistant = SearchAssistantRepository(
                    ProductRepository(retrofit.create(ProductApi::class.java)),
                    AssistantInfoMapper(),
                    ProductSearchRepository(retrofit.create(SearchSuggestApi::class.java)),
                    SearchSuggestionsToSearchAssistantInfoMapper(),
                )
                val arguments = fragment.requireArguments().getParcelable<SearchResultScreenArguments>(
                    "ru.av.feature.catalog.screens.search.screens.searchresult.view.SEARCH_RESULT_SCREEN_ARGUMENTS_KEY"
                )!!
                // The theme of a user without a loyalty level until the level's theme (P12) is in the graph.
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
                ) as T
            }
        },
    )[SearchViewModel::class.java]
}
