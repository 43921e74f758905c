/*
 * Assembles the search results' SearchViewModel for the query молоко from the graph's Retrofit and
 * Gson, and checks the states it posts. Once it is observed and the looper idles, without any
 * event sent, its state is a SearchDataState. That state holds the server's taps and the theme
 * colour from the UserTheme given to GetUserThemeUseCase. A SortTypeSelected dispatched into the
 * sorting bridge inside the ProductListEventMerger shows up as the selected sort name. A tap chip
 * action publishes TapsClicked on the event relay, and submitting a query with no matches gives a
 * SearchEmptyState.
 */
package ru.av.feature.catalog

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import api.ProductApi
import api.SearchSuggestApi
import app.bridge.ProcessorBridge
import app.callbacks3.ProductListEventMerger
import app.catalog.sort.SortTypeSelected
import app.chip.ChipClickedAction
import app.filter.FilterEventAcceptor
import app.navigation2.AppRouter
import app.search.model.QueryTextSubmit
import app.search.model.SearchEventRelay
import app.search.model.TapsClicked
import app.search.presentation.SearchDataState
import app.search.presentation.SearchEmptyState
import app.search.presentation.SearchViewModel
import app.events2.EventHandler
import app.search.usecase.AddSearchHistoryRecordUseCase
import app.search.usecase.GetSearchAssistantInfoUseCase
import app.search4.SearchResultScreenArguments
import app.search6.SearchAssistantRepository
import app.search6.SearchHistoryRepository
import app.searchhistory.SearchHistoryPreferences
import bonus.account.UserTheme
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.processors.BehaviorProcessor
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
import ru.av.feature.catalog.screens.search.screens.searchresult.presentation.ChipGroupAction
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.graph
import ru.av.vkusomania.idleMain
import searchmappers.AssistantInfoMapper
import searchmappers.SearchSuggestionsToSearchAssistantInfoMapper
import theme.GetUserThemeUseCase

/** The search results' view model, built over the app's graph as its component builds it, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class SearchResultTest {
    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    @get:Rule
    val appReset = AppReset()

    @Test
    fun theQueryGivesTheServersTapsAndTheListsSortName() {
        val app = ApplicationProvider.getApplicationContext<App>()
        val retrofit = app.graph.retrofitProvider.get()
        val history = SearchHistoryRepository(
            SearchHistoryPreferences(app.getSharedPreferences("search_history", Context.MODE_PRIVATE), app.graph.gsonProvider.get())
        )
        val assistant = SearchAssistantRepository(
            ProductRepository(retrofit.create(ProductApi::class.java)), AssistantInfoMapper(),
            ProductSearchRepository(retrofit.create(SearchSuggestApi::class.java)), SearchSuggestionsToSearchAssistantInfoMapper(),
        )
        val events = SearchEventRelay()
        // Kept in its own variable because the test dispatches a sort into it. The merger wrapping
        // it is passed to the view model twice.
        val sorting = ProcessorBridge(BehaviorProcessor.create())
        val config = ProductListEventMerger(BehaviorProcessor.create(), sorting, FilterEventAcceptor(BehaviorProcessor.create()))
        // The EventHandler given here ignores every event. The theme colour asserted below is 7,
        // the second UserTheme field.
        val viewModel = SearchViewModel(
            AppRouter(), AddSearchHistoryRecordUseCase(history), GetSearchAssistantInfoUseCase(assistant), config, config,
            ProcessorBridge(BehaviorProcessor.create()), SearchResultScreenArguments("молоко"), events, events,
            GetUserThemeUseCase(Flowable.just(UserTheme(0, 7, null))), EventHandler { },
        )
        viewModel.lifecycle.observeForever { }
        // No event has been sent; observing alone is enough for the view model to search for the
        // argument's query.
        idleMain(120)
        val found = viewModel.lifecycle.value as SearchDataState
        // The server gives one tap, Молоко, for the query.
        assertEquals(listOf("Молоко"), found.taps.map { it.text })
        assertEquals(7, found.themeColor)

        // A sort chosen in the product list shows its name; a tap searches its query in the bar.
        sorting.dispatch(SortTypeSelected("price", "По цене"))
        idleMain(10)
        assertEquals("По цене", viewModel.lifecycle.value!!.selectedSortTypeName)
        // test() subscribes only now, and assertValue requires exactly one event. So the chip tap
        // must publish TapsClicked alone, with the tap's text as its query.
        val published = Flowable.fromPublisher(events).test()
        viewModel.handle(ChipGroupAction(ChipClickedAction(found.taps[0])))
        published.assertValue(TapsClicked("Молоко"))

        // A query that finds nothing has no taps.
        events.accept(QueryTextSubmit("ананас", null))
        idleMain(120)
        assertTrue(viewModel.lifecycle.value is SearchEmptyState)
    }
}
