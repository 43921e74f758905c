/*
 * Assembles SearchViewModel from the graph's Retrofit, Gson and product repository, and drives it
 * through one SearchEventRelay that is passed to it twice. The test subscribes to that relay and
 * records what passes through it, which includes the QueryTextSubmit events produced from its
 * input. Typing a query fills the suggestions from the server. A keyboard submit becomes a
 * QueryTextSubmit and lands in the history kept in SharedPreferences. Tapping the history entry
 * yields another submit, marked as coming from the history.
 */
package ru.av.feature.catalog

import analytics.params2.SearchType
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import api.ProductApi
import api.SearchSuggestApi
import app.navigation2.AppRouter
import app.search.model.QueryTextChanged
import app.search.model.QueryTextKeyboardSubmit
import app.search.model.QueryTextSubmit
import app.search.model.SearchEvent
import app.search.model.SearchEventRelay
import app.search.products.SearchProductsInStockByIdsUseCase
import app.search.usecase.AddSearchHistoryRecordUseCase
import app.search.usecase.ClearSearchHistoryUseCase
import app.search.usecase.ClearSearchHistoryValueUseCase
import app.search.usecase.GetSearchAssistantInfoUseCase
import app.search.usecase.GetSearchHistoryUseCase
import app.search3.SearchContentState
import app.search3.SearchHistoryValueClicked
import app.search3.SearchProductsInStocksRelay
import app.search3.SearchViewModel
import app.search6.SearchAssistantRepository
import app.search6.SearchHistoryRepository
import app.searchhistory.SearchHistoryPreferences
import chipgroup.ChipUiModel
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.processors.PublishProcessor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import product.ProductRepository
import product.ProductSearchRepository
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.graph
import ru.av.vkusomania.idleMain
import searchmappers.AssistantInfoMapper
import searchmappers.SearchSuggestionsToSearchAssistantInfoMapper

/** The search assistant's view model, built over the app's graph as its component builds it, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class SearchAssistantTest {
    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    @get:Rule
    val appReset = AppReset()

    @Test
    fun typedTextShowsTheServersSuggestionsAndASubmitGoesToTheHistory() {
        val app = ApplicationProvider.getApplicationContext<App>()
        val retrofit = app.graph.retrofitProvider.get()
        // The history lives in the search_history preferences file, serialised with the graph's
        // Gson. The entries written here are the ones the state's searchHistory lists.
        val history = SearchHistoryRepository(
            SearchHistoryPreferences(app.getSharedPreferences("search_history", Context.MODE_PRIVATE), app.graph.gsonProvider.get())
        )
        val events = SearchEventRelay()
        // Like the event relay, the in-stock relay is passed to the view model twice.
        val inStock = SearchProductsInStocksRelay(PublishProcessor.create(), SearchProductsInStockByIdsUseCase(app.graph.productRepositoryProvider.get()))
        // Two sources feed the assistant: product lookups through ProductApi and suggestions
        // through SearchSuggestApi, each with its own mapper.
        val assistant = SearchAssistantRepository(
            ProductRepository(retrofit.create(ProductApi::class.java)), AssistantInfoMapper(),
            ProductSearchRepository(retrofit.create(SearchSuggestApi::class.java)), SearchSuggestionsToSearchAssistantInfoMapper(),
        )
        val viewModel = SearchViewModel(
            AppRouter(), AddSearchHistoryRecordUseCase(history), ClearSearchHistoryUseCase(history),
            GetSearchAssistantInfoUseCase(assistant), ClearSearchHistoryValueUseCase(history), GetSearchHistoryUseCase(history),
            events, events, inStock, inStock,
        )
        val published = mutableListOf<SearchEvent>()
        // Subscribed before the view model is observed and before any event is accepted, so
        // nothing sent afterwards is missed.
        Flowable.fromPublisher(events).subscribe { published += it }
        viewModel.lifecycle.observeForever { }

        // Typed text with no submit, so only suggestions are fetched.
        events.accept(QueryTextChanged("молоко"))
        idleMain(120)
        val found = viewModel.lifecycle.value as SearchContentState
        // The two product names the server suggests for молоко, read as chip texts. A suggestion
        // that is not a ChipUiModel would fail the cast.
        assertEquals(listOf("Молоко 3,2%, 930 мл", "Молоко топлёное 4%"), found.suggestions.map { (it as ChipUiModel).text })
        assertTrue(found.isProductsContainerTitleVisible)

        // A keyboard submit keeps the query in the history and asks the search screen for its results.
        events.accept(QueryTextKeyboardSubmit("хлеб"))
        idleMain(30)
        // The keyboard submit comes back as a QueryTextSubmit of type Text with the same query.
        assertTrue(published.contains(QueryTextSubmit("хлеб", SearchType.Text)))
        // The history holds exactly the submitted query; the typed молоко is not in it.
        assertEquals(listOf("хлеб"), (viewModel.lifecycle.value as SearchContentState).searchHistory.map { it.value })

        // The history entry's tap searches it again, as a search from the history.
        viewModel.handle(SearchHistoryValueClicked((viewModel.lifecycle.value as SearchContentState).searchHistory.single()))
        idleMain(30)
        // The same query again, this time with SearchType.History.
        assertTrue(published.contains(QueryTextSubmit("хлеб", SearchType.History)))
    }
}
