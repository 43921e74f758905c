package searchassistantdi

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.di2.AssistantComponent
import app.search.usecase.AddSearchHistoryRecordUseCase
import app.search.usecase.ClearSearchHistoryUseCase
import app.search.usecase.ClearSearchHistoryValueUseCase
import app.search.usecase.GetSearchAssistantInfoUseCase
import app.search.usecase.GetSearchHistoryUseCase
import app.search3.SearchViewModel
import app.ui.screen.ScreenComponent
import ru.av.feature.catalog.screens.search.screens.searchassistant.view.SearchAssistantFragment
import ru.av.feature.catalog.screens.search.view.SearchFragment
import searchdi.SearchComponentImpl

/**
 * The assistant's graph, one per fragment: the product list's members are the search screen's (its
 * parent), and the view model reads the search history from the app's preferences and the
 * assistant's info from the products API.
 */
class AssistantComponentImpl(
    val fragment: SearchAssistantFragment,
    private val search: SearchComponentImpl = (fragment.requireParentFragment() as SearchFragment).screenComponent() as SearchComponentImpl,
) : AssistantComponent, ScreenComponent by search {

    // The assistant's product list hands its empty list on to this view model, a new one or one kept from before.
    fun viewModel(): SearchViewModel = ViewModelProvider(
        fragment,
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val history = search.searchHistory
                val assistant = search.searchAssistant
                val viewModel = SearchViewModel(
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
                )
                return viewModel as T
            }
        },
    )[SearchViewModel::class.java].also { search.assistantActions = it }
}
