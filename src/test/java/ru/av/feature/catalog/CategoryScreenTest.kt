package ru.av.feature.catalog

import ru.av.vkusomania.locateTheDeviceNearArbat
import analytics.AnalyticsManager
import analytics6.DebugAnalyticsSource
import analyticsevents.DebugAnalyticsEvent
import android.view.View
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import loyalty.LoyaltyRepository
import ru.av.vkusomania.signInWithProfile
import app.analytics2.AppMetricaTracker
import app.db.DefaultValues
import app.debug.DebugEventHolder
import app.receipt.mapping.ReceiptMapper
import io.reactivex.rxjava3.subjects.ReplaySubject
import org.robolectric.RuntimeEnvironment
import temporal.query.DateTimeQuery
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.catalog.navigation.CatalogScreen
import app.catalog.navigation.CategoryScreen
import app.category.CategoryScreenArguments
import app.categorylist.CategoryListScreenArguments
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import paging.ui.PagedItem
import product.ui.ProductCardWrapperUiModel
import paging.ui.PagingAdapter
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.av.feature.main.screens.root.view.RootActivity
import ru.av.widgets.emptystubview.BraveLinView
import ru.av.widgets.alert.MessageFragment
import ru.av.widgets.expandablechipgroup.ExpandableChipGroup
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.all
import ru.av.vkusomania.R
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.idleMain
import ru.av.vkusomania.idleUntil
import ru.av.vkusomania.texts
import ru.av.vkusomania.openScreen
import ru.av.vkusomania.graph
import org.robolectric.Robolectric
import ru.av.vkusomania.waitFor
import ru.av.feature.filters.screens.filters.view.FiltersFragment
import ru.av.feature.main.screens.main.view.MainFragment
import app.delivery.method.DeliveryMethod
import app.delivery3.OnSelectDeliveryTab
import ru.av.feature.deliverytypes.screens.applystore.view.ApplyStoreFragment
import ru.av.feature.deliverytypes.screens.deliverytypestabs.view.DeliveryTypesTabsFragment
import ru.av.feature.deliverytypes.screens.taltarix.view.DeliveryTypesMapFragment
import ru.av.feature.timeslots.pickTheFirstSpecialOrderDay
import ru.av.widgets.counter.CounterView
import ru.av.widgets.navigation.bottombar.BottomNavigationBar

/** The category screen: a catalogue tile opens it with the category's products from the stand-in server; its chips, sort, error stub and age check. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class CategoryScreenTest {
    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    @get:Rule
    val appReset = AppReset()

    /** The category screen shown last (a chip opens the next one over it). */
    private fun RootActivity.category(): View =
        supportFragmentManager.all().last { it.javaClass.simpleName == "CategoryFragment" && it.isVisible }.requireView()

    private fun View.productNames(): List<String> = (findViewById<RecyclerView>(R.id.recyclerViewProducts)!!.adapter as PagingAdapter).currentList
        .mapNotNull { (((it as? PagedItem)?.item ?: it) as? ProductCardWrapperUiModel)?.productCardUiModel?.name }

    @Test
    fun aCatalogueTileOpensItsCategoryWithItsProductsAndAProductOpensItsCard() {
        val activity = openScreen(CatalogScreen(CategoryListScreenArguments(isMainListOfProducts = true)))
        idleMain(60)
        val tiles = activity.findViewById<RecyclerView>(R.id.recyclerCategories)!!
        (0 until tiles.childCount).map { tiles.getChildAt(it) }
            .first { it.findViewById<TextView?>(R.id.titleTextView)?.text?.toString() == "Молоко, сыр, яйца" }.performClick()
        idleMain(60)

        // The dairy category: its name, its subcategories as chips, its and its subcategories' products.
        val category = activity.category()
        assertEquals("Молоко, сыр, яйца", category.findViewById<Toolbar>(R.id.expandableToolbar)!!.title.toString())
        assertEquals(listOf("Молоко", "Сыр"), category.findViewById<ExpandableChipGroup>(R.id.chipGroupSubcategories)!!.chips.map { it.text })
        assertEquals(listOf("Молоко 3,2%, 930 мл", "Сыр российский, 200 г", "Молоко топлёное 4%"), category.productNames())
        // Each card reads its minimum step and the piece's weight from the server's data.
        val cheese = (category.findViewById<RecyclerView>(R.id.recyclerViewProducts)!!.adapter as PagingAdapter).currentList
            .mapNotNull { (((it as? PagedItem)?.item ?: it) as? ProductCardWrapperUiModel)?.productCardUiModel }.first { it.name.startsWith("Сыр") }
        assertEquals("1 ${activity.getString(R.string.product_quantity_unit_pieces)}, 200 ${activity.getString(R.string.prooduct_quantity_unit_grams)}", cheese.priceDescription)

        // A product opens its card.
        category.findViewById<RecyclerView>(R.id.recyclerViewProducts)!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idleMain(60)
        assertEquals(1, activity.supportFragmentManager.all().count { it.javaClass.simpleName == "ProductDetailsFragment" })

        // The card closes with the products recommended with it.
        val card = activity.supportFragmentManager.all().single { it.javaClass.simpleName == "ProductDetailsFragment" }
        val rows = card.requireView().findViewById<RecyclerView>(R.id.productDetailsRecyclerView)!!
        // The carousel lays out the first card (the bread) in the test's screen width.
        val linked = listOf("Рекомендуем попробовать", "Хлеб бородинский")
        idleUntil { rows.scrollToPosition(rows.adapter!!.itemCount - 1); rows.texts().containsAll(linked) }
        assertTrue(rows.texts().toString(), rows.texts().containsAll(linked))
    }

    @Test
    fun aSubcategoryChipOpensItsProductsAndASortReordersThem() {
        val activity = openScreen(CategoryScreen(CategoryScreenArguments("catalog/dairy")))
        idleMain(60)

        // The sort sheet lists the server's sorts; "by name" reorders the list and shows in the header.
        activity.category().findViewById<View>(R.id.buttonSort)!!.performClick()
        idleMain(60)
        val sorts = activity.supportFragmentManager.all().single { it.javaClass.simpleName == "SortingFragment" }.requireView()
            .findViewById<RecyclerView>(R.id.sortTypesRecyclerView)!!
        (0 until sorts.childCount).map { sorts.getChildAt(it) }.first { it.findViewById<TextView>(R.id.textViewSortName)?.text == "По названию" }.performClick()
        idleMain(60)
        assertEquals(listOf("Молоко 3,2%, 930 мл", "Молоко топлёное 4%", "Сыр российский, 200 г"), activity.category().productNames())
        assertEquals("По названию", activity.category().findViewById<TextView>(R.id.sortTypeText)!!.text.toString())

        // The cheese chip opens the cheese subcategory with only its products.
        val chips = activity.category().findViewById<ExpandableChipGroup>(R.id.chipGroupSubcategories)!!
        (0 until chips.childCount).map { chips.getChildAt(it) as TextView }.first { it.text.toString() == "Сыр" }.performClick()
        idleMain(60)
        assertEquals("Сыр", activity.category().findViewById<Toolbar>(R.id.expandableToolbar)!!.title.toString())
        assertEquals(listOf("Сыр российский, 200 г"), activity.category().productNames())
    }

    @Test
    fun eachOpenedCategoryTellsAnalyticsItIsChosenAndShown() {
        val holder = DebugEventHolder(ReplaySubject.create())
        AnalyticsManager.trackers += AppMetricaTracker(RuntimeEnvironment.getApplication(), DebugAnalyticsSource(holder),
            ReceiptMapper(DateTimeQuery(9), DefaultValues()))
        fun chosen() = holder.debugEventProcessor.values.map { it as DebugAnalyticsEvent }.filter { it.name == "category_choose" }
            .map { listOf(it.params["screenName"], it.params["categoryName"], it.params["categoryId"]) }
        fun shown() = holder.debugEventProcessor.values.map { it as DebugAnalyticsEvent }.filter { it.name == "screen_view" }
            .map { it.params["screenName"] }.filter { it.toString().startsWith("Category") }

        // The dairy category, a top-level one, once; its cheese chip opens the cheese subcategory, one level deeper.
        val activity = openScreen(CategoryScreen(CategoryScreenArguments("catalog/dairy")))
        idleMain(60)
        assertEquals(listOf(listOf("Category_0", "Молоко, сыр, яйца", "dairy")), chosen())
        // Its screen is reported as shown, named by its level.
        assertEquals(listOf("Category_0"), shown())
        val chips = activity.category().findViewById<ExpandableChipGroup>(R.id.chipGroupSubcategories)!!
        (0 until chips.childCount).map { chips.getChildAt(it) as TextView }.first { it.text.toString() == "Сыр" }.performClick()
        idleMain(60)
        assertEquals(listOf("Category_1", "Сыр", "cheese"), chosen().last())
        assertEquals(2, chosen().size)
        assertEquals(listOf("Category_0", "Category_1"), shown())
    }

    /** "To cart" with no delivery chosen yet offers the choice: the root's snack bar says so, and its button opens the delivery types. */
    @Test
    fun toCartWithNoDeliveryChosenOffersTheDeliveryChoice() {
        val activity = openScreen(CategoryScreen(CategoryScreenArguments("catalog/bakery")))
        idleMain(60)
        activity.category().findViewById<View>(R.id.cscButtonAddToCart)!!.performClick()
        idleMain(10)
        val content = activity.findViewById<View>(android.R.id.content)!!
        assertEquals(activity.getString(R.string.snackbar_add_to_cart_choose_delivery_title), content.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)!!.text.toString())
        content.findViewById<View>(com.google.android.material.R.id.snackbar_action)!!.performClick()
        idleMain(30)
        assertTrue(activity.supportFragmentManager.all().any { it.javaClass.simpleName == "DeliveryTypesHostFragment" })
    }

    /**
     * "To cart" held until a pick-up is chosen from the snack bar's button (its store, then its day, on a screen that replaces the
     * category's for a while): the server's cart gets the product, and its card shows the counter in place of the button.
     */
    @Test
    fun anAddHeldUntilAPickUpIsChosenShowsTheCardsCounter() {
        locateTheDeviceNearArbat()
        val activity = openScreen(CategoryScreen(CategoryScreenArguments("catalog/bakery")))
        idleMain(60)
        activity.category().findViewById<View>(R.id.cscButtonAddToCart)!!.performClick()
        idleMain(10)
        activity.findViewById<View>(android.R.id.content)!!.findViewById<View>(com.google.android.material.R.id.snackbar_action)!!.performClick()
        val tabs = { activity.supportFragmentManager.all().filterIsInstance<DeliveryTypesTabsFragment>().firstOrNull { it.view != null } }
        val map = { tabs()?.childFragmentManager?.findFragmentById(R.id.fragmentContainerView) as? DeliveryTypesMapFragment }
        assertTrue(waitFor { map()?.view != null })
        tabs()!!.processor.process(OnSelectDeliveryTab(DeliveryMethod.PICKUP))
        assertTrue(waitFor { map()!!.getMapView().map.mapObjects.placemarks().isNotEmpty() })
        val arbat = map()!!.getMapView().map.mapObjects.placemarks().first { it.geometry.latitude == 55.7518 }
        arbat.parent.tap(arbat, arbat.geometry)
        idleMain()
        (map()!!.childFragmentManager.findFragmentById(R.id.fragmentContainerApplyStore) as ApplyStoreFragment)
            .requireView().findViewById<View>(R.id.progressButtonApply)!!.performClick()
        activity.pickTheFirstSpecialOrderDay()

        val inCart = { standIn.server.state.area("cart").getAsJsonObject("carts")?.getAsJsonObject("guest")?.getAsJsonArray("entries")
            ?.any { it.asJsonObject.get("code").asString == "1002" } == true }
        val counter = { activity.category().findViewById<CounterView>(R.id.cscCounterView)!! }
        assertTrue(waitFor { inCart() && counter().visibility == View.VISIBLE })
        // The list goes on following the cart: its "+" counts two.
        counter().findViewById<View>(R.id.buttonIncrement)!!.performClick()
        assertTrue(waitFor { counter().state?.count == 2 })
    }

    @Test
    fun anAlcoholCategoryAsksTheAgeAndShowsItsProductsOnlyAfterAYes() {
        val activity = openScreen(CategoryScreen(CategoryScreenArguments("catalog/wine")))
        idleMain(60)
        fun sheet() = activity.supportFragmentManager.all().single { it is MessageFragment }.requireView()

        // The age sheet asks first; the server gives none of the category's products until a yes.
        assertEquals(activity.getString(R.string.age_confirmation_dialog_title), sheet().findViewById<TextView>(R.id.textTitle)!!.text.toString())
        assertEquals(emptyList<String>(), activity.category().productNames())

        // A no keeps them hidden and shows the 18+ snack bar, whose action asks again.
        sheet().findViewById<View>(R.id.buttonNegative)!!.performClick()
        idleMain(60)
        assertEquals(emptyList<String>(), activity.category().productNames())
        val snackText = activity.category().findViewById<TextView>(com.google.android.material.R.id.snackbar_text)!!
        assertEquals(activity.getString(R.string.search_not_adult_message_snackbar), snackText.text.toString())
        activity.category().findViewById<View>(com.google.android.material.R.id.snackbar_action)!!.performClick()
        idleMain(60)

        // A yes reopens the category with its products, the card's weight written with the device's decimal comma.
        sheet().findViewById<View>(R.id.buttonPositive)!!.performClick()
        idleMain(60)
        assertEquals(listOf("Вино красное сухое, 750 мл"), activity.category().productNames())
        val list = activity.category().findViewById<RecyclerView>(R.id.recyclerViewProducts)!!.apply { measure(0, 0); layout(0, 0, 1080, 2000) }
        assertTrue(list.texts().toString(), list.texts().contains("1 шт, 1,2 кг"))
    }

    @Test
    fun aCategoryTheCatalogueLacksShowsTheErrorStub() {
        // The dairy's id is not its path (catalog/dairy): no category of the catalogue has it.
        val activity = openScreen(CategoryScreen(CategoryScreenArguments("dairy")))
        idleMain(60)
        val category = activity.category()
        assertEquals(View.VISIBLE, category.findViewById<View>(R.id.cardViewBraveLinView)!!.visibility)
        assertEquals(View.GONE, category.findViewById<View>(R.id.layoutListConfiguration)!!.visibility)
        assertEquals(activity.getString(R.string.category_error_title), category.findViewById<View>(R.id.cardViewBraveLinView)!!.findViewById<BraveLinView>(R.id.braveLinView)!!.title.toString())
    }

    /** The filters badge counts the values ticked in the filters sheet; after a reset it is gone. */
    @Test
    fun theFiltersBadgeCountsTheTickedValuesUntilAReset() {
        val activity = openScreen(CategoryScreen(CategoryScreenArguments("catalog/dairy")))
        idleMain(60)
        fun sheet(): FiltersFragment {
            activity.category().findViewById<View>(R.id.buttonFilter)!!.performClick()
            idleMain(60)
            return activity.supportFragmentManager.all().filterIsInstance<FiltersFragment>().last { it.isVisible }
        }
        val filters = sheet()
        val brand = filters.binding.recyclerFiltersList.findViewHolderForAdapterPosition(0)!!.itemView
        (brand.findViewById<ExpandableChipGroup>(R.id.chipGroup)!!.getChildAt(0) as TextView).performClick()
        idleMain(20)
        filters.binding.filtersButtonApplyFilters.performClick()
        idleMain(60)
        val badge = { activity.category().findViewById<TextView>(R.id.filtersView)!! }
        assertEquals("1", badge().text.toString())

        val again = sheet()
        again.binding.filtersButtonResetFilters.performClick()
        idleMain(20)
        again.binding.filtersButtonApplyFilters.performClick()
        idleMain(60)
        assertEquals(View.GONE, badge().visibility)
    }

    /** A category opened from the catalogue tab stays in that tab: another tab shows without it, and the catalogue shows it again. */
    @Test
    fun aCategoryOpenedInTheCatalogueTabStaysInThatTab() {
        (RuntimeEnvironment.getApplication() as App).graph.splashRepositoryProvider.get().preferencesSource.isOnboardingPassed = true
        val activity = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        waitFor { activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot) is MainFragment }
        idleMain()
        val bar = activity.findViewById<BottomNavigationBar>(R.id.historyRecycler)!!
        bar.selectedItemId = R.id.menuItemCatalog
        val tiles = { activity.findViewById<RecyclerView?>(R.id.recyclerCategories)?.let { t -> (0 until t.childCount).map { t.getChildAt(it) } }.orEmpty() }
        waitFor { tiles().any { it.findViewById<TextView?>(R.id.titleTextView)?.text?.toString() == "Хлеб и выпечка" } }
        tiles().first { it.findViewById<TextView?>(R.id.titleTextView)?.text?.toString() == "Хлеб и выпечка" }.performClick()
        val shown = { activity.supportFragmentManager.all().any { it.javaClass.simpleName == "CategoryFragment" && it.isVisible } }
        assertTrue(waitFor(shown))

        bar.selectedItemId = R.id.menuItemFeed
        idleMain(60)
        assertTrue(!shown())
        bar.selectedItemId = R.id.menuItemCatalog
        idleMain(60)
        assertTrue(shown())
    }

    /** A signed-in user's category screen and its chip row take the colour of the user's loyalty level. */
    @Test
    fun aCategoryTakesTheColourOfTheUsersLoyaltyLevel() {
        val app = RuntimeEnvironment.getApplication() as App
        standIn.signInWithProfile(app.graph, "79990001133")
        // The start syncs the levels (the splash's start-up step).
        (app.graph.loyaltyRepositoryProvider.get() as LoyaltyRepository).syncLoyaltyLevels().blockingAwait()
        val activity = openScreen(CategoryScreen(CategoryScreenArguments("catalog/bakery")))
        idleMain(60)
        val category = activity.category()
        waitFor { (category.background as? ColorDrawable)?.color == Color.parseColor("#9E9E9E") }
        assertEquals(Color.parseColor("#9E9E9E"), (category.background as ColorDrawable).color)
        assertEquals(Color.parseColor("#9E9E9E"), (category.findViewById<View>(R.id.chipGroupSubcategories)!!.background as ColorDrawable).color)
    }
}
