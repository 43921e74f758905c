package searchassistantdi

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import api.ProductApi
import api.SearchSuggestApi
import app.di.MainComponentImpl
import app.di2.AssistantComponent
import app.search.usecase.AddSearchHistoryRecordUseCase
import app.search.usecase.ClearSearchHistoryUseCase
import app.search.usecase.ClearSearchHistoryValueUseCase
import app.search.usecase.GetSearchAssistantInfoUseCase
import app.search.usecase.GetSearchHistoryUseCase
import app.search3.SearchViewModel
import app.search6.SearchAssistantRepository
import app.search6.SearchHistoryRepository
import app.searchhistory.SearchHistoryPreferences
import app.ui.screen.ScreenComponent
import product.ProductRepository
import product.ProductSearchRepository
import ru.av.feature.catalog.screens.search.screens.searchassistant.view.SearchAssistantFragment
import ru.av.feature.catalog.screens.search.view.SearchFragment
import ru.av.vkusomania.App
import searchdi.SearchComponentImpl
import searchmappers.AssistantInfoMapper
import searchmappers.SearchSuggestionsToSearchAssistantInfoMapper

/**
 * The assistant's graph, one per fragment: the product list's members are the search screen's (its
 * parent), and the view model reads the search history from the app's preferences and the
 * assistant's info from the products API.
 */
class AssistantComponentImpl(
    val fragment: SearchAssistantFragment,
    private val search: SearchComponentImpl = (fragment.requireParentFragment() as SearchFragment).screenComponent() as SearchComponentImpl,
) : AssistantComponent, ScreenComponent by search {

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
                return SearchViewModel(
                    search.navControllerProvider.get(),
                    AddSearchHistoryRecordUseCase(history),
                    ClearSearchHistoryUseCase(history),
                    GetSearchAssistantInfoUseCase(assistant),
                    ClearSearchHistoryValueUseCase(history),
                    GetSearchHistoryUseCase(history),
                    search.searchEvents,
                    search.searchEvents,
                    search.productsInStock,
                    search.productsInStock,
                ) as T
            }
        },
    )[SearchViewModel::class.java]
}
