package ru.av.feature.catalog

import android.view.View
import ru.av.vkusomania.texts
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import app.search.screens.SearchScreen
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import paging.ui.PagedItem
import paging.ui.PagingAdapter
import product.ui.ProductCardWrapperUiModel
import ru.av.feature.catalog.screens.search.screens.searchresult.view.SearchResultFragment
import org.junit.ClassRule
import com.google.android.material.chip.Chip
import ru.av.feature.filters.screens.filters.view.FiltersFragment
import ru.av.widgets.alert.MessageFragment
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.av.vkusomania.App
import ru.av.vkusomania.graph
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.all
import ru.av.vkusomania.R
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.idleMain
import ru.av.vkusomania.idleUntil
import ru.av.vkusomania.openScreen
import ru.av.vkusomania.signInWithProfile
import ru.av.vkusomania.waitFor
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import androidx.appcompat.widget.Toolbar
import loyalty.LoyaltyRepository
import org.robolectric.RuntimeEnvironment

/**
 * The search screen, opened by its key: typed text shows the server's suggestions in its assistant; a submit opens the results with
 * their taps and the products whose names hold every word of the query, in the chosen sort; a query that nothing matches shows the
 * list's empty state.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class SearchScreenTest {
    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    @get:Rule
    val appReset = AppReset()

    @Test
    fun typedTextShowsSuggestionsAndASubmitOpensTheResults() {
        val activity = openScreen(SearchScreen("catalog"))
        idleMain()
        val bar = activity.findViewById<SearchView>(R.id.searchViewToolbar)!!
        bar.setQuery("молоко", false)
        idleMain(120)
        val suggestions = activity.findViewById<ViewGroup>(R.id.searchHistory)!!.texts()
        assertTrue(suggestions.toString(), suggestions.containsAll(listOf("Молоко 3,2%, 930 мл", "Молоко топлёное 4%")))

        bar.setQuery("молоко", true)
        idleMain(120)
        val taps = activity.findViewById<ViewGroup>(R.id.chipGroupSuggestions)!!.texts()
        assertTrue(taps.toString(), taps.contains("Молоко"))
        // The results' product list pages the query's products from the server's catalogue, in the chosen sort.
        fun cards() = (activity.findViewById<RecyclerView>(R.id.recyclerViewProducts)!!.adapter as PagingAdapter).currentList
            .mapNotNull { ((it as? PagedItem)?.item as? ProductCardWrapperUiModel)?.productCardUiModel?.id }
        assertEquals(listOf("1001", "1005"), cards())
        // The sort button opens the sorting sheet over the search; the sort chosen there re-pages the results.
        activity.findViewById<View>(R.id.sorting)!!.performClick()
        idleMain(60)
        val sorts = activity.supportFragmentManager.all().single { it.javaClass.simpleName == "SortingFragment" }.requireView()
            .findViewById<RecyclerView>(R.id.sortTypesRecyclerView)!!
        (0 until sorts.childCount).map { sorts.getChildAt(it) }.first { it.findViewById<TextView>(R.id.textViewSortName)?.text == "Сначала дороже" }.performClick()
        idleMain(80)
        assertEquals(listOf("1005", "1001"), cards())
        assertEquals("Сначала дороже", activity.findViewById<TextView>(R.id.sorting)!!.text.toString())
    }

    @Test
    fun theResultsFiltersButtonOpensTheSheetWhoseChoiceNarrowsTheResultsAndClearDropsIt() {
        val activity = openScreen(SearchScreen("catalog"))
        idleMain()
        activity.findViewById<SearchView>(R.id.searchViewToolbar)!!.setQuery("молоко", true)
        idleMain(120)
        fun cards() = (activity.findViewById<RecyclerView>(R.id.recyclerViewProducts)!!.adapter as PagingAdapter).currentList
            .mapNotNull { ((it as? PagedItem)?.item as? ProductCardWrapperUiModel)?.productCardUiModel?.id }
        assertEquals(listOf("1001", "1005"), cards())

        // The filters button opens the sheet over the search with the found products' brands; a ticked brand, applied, re-pages the results.
        activity.findViewById<View>(R.id.buttonCategoryFacets)!!.performClick()
        idleMain(60)
        val filters = activity.supportFragmentManager.all().filterIsInstance<FiltersFragment>().single()
        val brand = filters.binding.recyclerFiltersList.findViewHolderForAdapterPosition(0)!!.itemView
        fun View.chips(): List<Chip> = if (this is Chip) listOf(this) else (this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).chips() } }.orEmpty()
        brand.chips().single { it.text == "Простоквашино" }.performClick()
        idleMain(20)
        filters.requireView().findViewById<View>(R.id.filtersButtonApplyFilters)!!.performClick()
        idleMain(80)
        assertEquals(listOf("1005"), cards())
        assertEquals("1", activity.findViewById<TextView>(R.id.filtersCounterTextView)!!.text.toString())
        // The clear button drops the chosen filters: the results are the query's again.
        activity.findViewById<View>(R.id.clearButton)!!.performClick()
        idleMain(80)
        assertEquals(listOf("1001", "1005"), cards())
        assertEquals(View.GONE, activity.findViewById<TextView>(R.id.filtersCounterTextView)!!.visibility)
    }

    @Test
    fun aQueryThatNothingMatchesShowsTheEmptyState() {
        val activity = openScreen(SearchScreen("catalog"))
        idleMain()
        activity.findViewById<SearchView>(R.id.searchViewToolbar)!!.setQuery("ананас", true)
        idleMain(120)
        val stub = activity.findViewById<View>(R.id.braveLinView)!!
        assertTrue(stub.isShown)
        assertTrue(stub.texts().toString(), stub.texts().contains("Ничего не нашлось"))
        assertEquals(0, activity.findViewById<RecyclerView>(R.id.recyclerViewProducts)!!.adapter!!.itemCount)
    }

    @Test
    fun theResultsListTheSubmittedQuerysProducts() {
        val activity = openScreen(SearchScreen("catalog"))
        idleMain()
        // The words in another order: the search finds the cheese, the assistant's suggestions (the text as typed) nothing.
        activity.findViewById<SearchView>(R.id.searchViewToolbar)!!.setQuery("российский сыр", true)
        idleMain(120)
        val results = activity.supportFragmentManager.all().single { it is SearchResultFragment }.requireView()
        val names = (results.findViewById<RecyclerView>(R.id.recyclerViewProducts)!!.adapter as PagingAdapter).currentList
            .mapNotNull { (((it as? PagedItem)?.item ?: it) as? ProductCardWrapperUiModel)?.productCardUiModel?.name }
        assertEquals(listOf("Сыр российский, 200 г"), names)
    }

    @Test
    fun alcoholStaysOutOfTheResultsAndTheAgeSheetKeepsAYes() {
        val activity = openScreen(SearchScreen("catalog"))
        idleMain()
        activity.findViewById<SearchView>(R.id.searchViewToolbar)!!.setQuery("вино", true)
        // Less than the snack bar's five seconds.
        idleMain(60)
        fun names() = (activity.findViewById<RecyclerView>(R.id.recyclerViewProducts)!!.adapter as PagingAdapter).currentList
            .mapNotNull { (((it as? PagedItem)?.item ?: it) as? ProductCardWrapperUiModel)?.productCardUiModel?.name }
        assertEquals(emptyList<String>(), names())

        // The 18+ snack bar's action asks the age; a yes closes the sheet, is kept and re-pages the results with the wine.
        activity.findViewById<View>(com.google.android.material.R.id.snackbar_action)!!.performClick()
        idleMain(60)
        activity.supportFragmentManager.all().single { it is MessageFragment }.requireView().findViewById<View>(R.id.buttonPositive)!!.performClick()
        idleMain(120)
        assertTrue(activity.supportFragmentManager.all().none { it is MessageFragment })
        assertTrue((activity.application as App).graph.adultSettingsRepositoryProvider.get().observeIsAdult().blockingFirst())
        assertTrue(names().toString(), names().any { it.contains("Вино") })
    }

    @Test
    fun aSubmittedQueryStaysInTheAssistantsHistoryUntilItsClearButton() {
        val first = openScreen(SearchScreen("catalog"))
        idleMain()
        first.findViewById<SearchView>(R.id.searchViewToolbar)!!.setQuery("сыр", true)
        idleMain(120)

        // The search opened again: its assistant lists the query under its heading; the clear button empties the list and
        // hides itself and the heading.
        val activity = openScreen(SearchScreen("catalog"))
        idleMain()
        val history = activity.findViewById<RecyclerView>(R.id.historyList)!!
        idleUntil(600) { history.adapter?.itemCount == 1 }
        history.measure(0, 0); history.layout(0, 0, 1080, 2000)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.historyTitle)!!.visibility)
        assertEquals(listOf("сыр"), (0 until history.childCount).flatMap { history.getChildAt(it).findViewById<TextView>(R.id.valueText)!!.texts() })
        activity.findViewById<View>(R.id.clearHistory)!!.performClick()
        idleUntil(600) { history.adapter?.itemCount == 0 }
        assertEquals(0, history.adapter!!.itemCount)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.clearHistory)!!.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.historyTitle)!!.visibility)
    }

    /** A signed-in user's search bar takes the colour of the user's loyalty level (the app graph's user theme). */
    @Test
    fun theSearchBarTakesTheColourOfTheUsersLoyaltyLevel() {
        val app = RuntimeEnvironment.getApplication() as App
        standIn.signInWithProfile(app.graph, "79990001133")
        (app.graph.loyaltyRepositoryProvider.get() as LoyaltyRepository).syncLoyaltyLevels().blockingAwait()
        val activity = openScreen(SearchScreen("catalog"))
        idleMain()
        val bar = activity.findViewById<Toolbar>(R.id.toolbar)!!
        waitFor { (bar.background as? ColorDrawable)?.color == Color.parseColor("#9E9E9E") }
        assertEquals(Color.parseColor("#9E9E9E"), (bar.background as ColorDrawable).color)
    }
}
