package ru.av.feature.feed.screens.feed.view

import app.cart.CartStore
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.JsonObject
import androidx.recyclerview.widget.RecyclerView
import additionaloptions.MultiTypeAdapter
import android.content.Intent
import androidx.fragment.app.Fragment
import app.promo.banner.PromoBannerItemUiModel
import feed.FeedScreen
import paging.ui.PagedItem
import paging.ui.PagingAdapter
import product.ui.ProductCardWrapperUiModel
import ru.av.feature.obrorix.screens.details.view.PromoDetailsFragment
import app.promo.details.PromoDetailsHeaderUiModel
import ru.av.feature.catalog.screens.search.view.SearchFragment
import ru.av.roulette.screens.host.view.RouletteHostFragment
import ru.av.feature.orderhistory.screens.details.view.OrderDetailsFragment
import app.anniversary.tag.PromoSubscribeRequestNetworkData
import ru.av.avanniversary.screens.details.view.AvAnniversaryDetailsFragment
import ru.av.feature.checkout.screens.orderconfirmation.view.OrderStatusFragment
import ru.av.feature.norsanix.screens.norsanix.view.StampProgramFragment
import ru.av.feature.selvodor.screens.splash.view.CustomerInStoreFragment
import com.google.gson.JsonParser
import ru.av.mainfeed.MainFeedRouletteWidgetView
import app.delivery.method.DeliveryMethod
import app.delivery3.SelectedDeliveryMethodState
import ru.av.feature.deliverytypes.screens.deliverytypestabs.view.DeliveryTypesTabsFragment
import ru.av.widgets.tile.TileWidgetView
import ru.av.vkusomania.idleMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.av.feature.main.screens.root.view.RootActivity
import ru.av.vkusomania.App
import ru.av.vkusomania.openScreen
import ru.av.vkusomania.texts
import app.featuretoggles.data.FeatureTogglesMapper
import feature.toggle.FeatureToggleDatabaseModel
import features.FeatureToggle
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers
import ru.av.vkusomania.graph
import ru.av.vkusomania.waitFor
import ru.av.vkusomania.signIn
import ru.av.feature.auth.screens.auth.view.AuthFragment
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.R
import ru.av.vkusomania.StandInServer
import server.Response

/** The home tab, opened by its key through the root router, shows the server's home blocks in their order. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class FeedScreenTest {
    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    @get:Rule
    val appReset = AppReset()

    /** Idles the main looper until [done] holds (what the step needs, however long a busy machine takes; 60 s at most, as [waitFor]). */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) break
            Thread.sleep(50)
        }
    }

    /**
     * Each block's title: a title row's text, a carousel's title, the promo banners' texts, "sign-in" for the sign-in suggestion, the
     * search card's hint, the last order's status (scrolled to each in turn).
     */
    private fun blocks(list: RecyclerView) = (0 until list.adapter!!.itemCount).map {
        list.scrollToPosition(it)
        shadowOf(Looper.getMainLooper()).idle()
        val row = list.findViewHolderForAdapterPosition(it)!!.itemView
        val banners = row.findViewById<RecyclerView?>(R.id.bannersWidgetRecyclerView)
        when {
            row is TextView -> row.text.toString()
            row.findViewById<View?>(R.id.homeFeedAuthorizationView) != null -> "sign-in"
            row.findViewById<TextView?>(R.id.textSearch) != null -> "search: " + row.findViewById<TextView>(R.id.textSearch)!!.text
            row.findViewById<TextView?>(R.id.lastOrderTextViewHeader) != null -> "order: " + row.findViewById<TextView>(R.id.lastOrderTextViewHeader)!!.text
            row.findViewById<TextView?>(R.id.mainFeedStampsWidgetTitle) != null -> row.findViewById<TextView>(R.id.mainFeedStampsWidgetTitle)!!.text.toString()
            row.findViewById<View?>(R.id.anniversaryWidget) != null -> row.findViewById<TextView>(R.id.textViewHeader)!!.text.toString()
            row.findViewById<TextView?>(R.id.textViewQuestTitle) != null -> "quest: " + row.findViewById<TextView>(R.id.textViewQuestTitle)!!.text
            row.findViewById<ViewGroup?>(R.id.chipGroupThemes) != null -> "themes: " + row.findViewById<ViewGroup>(R.id.chipGroupThemes)!!.texts()
            row is TileWidgetView -> "tiles: " + row.uiModel!!.title
            row.findViewById<TextView?>(R.id.textViewAddress) != null -> "delivery: " + row.findViewById<TextView>(R.id.textViewAddress)!!.text
            banners != null -> (banners.adapter as MultiTypeAdapter).currentList.joinToString("\n") { (it as PromoBannerItemUiModel).text.orEmpty() }
            else -> (row.findViewById<TextView?>(R.id.textTitle) ?: row.findViewById(R.id.textViewTitle)
                ?: row.findViewById(R.id.popularCategoriesWidgetTextViewHeader) ?: row.findViewById(R.id.title))!!.text.toString()
        }
    }

    private fun openHome(): RootActivity {
        val activity = openScreen(FeedScreen())
        return activity
    }

    @Test
    fun showsTheHomeBlocksWithoutTheAdultOnes() {
        val activity = openHome()
        val list = { activity.findViewById<RecyclerView?>(R.id.recyclerViewContent) }
        idleUntil { (list()?.childCount ?: 0) > 0 }
        val texts = blocks(list()!!)
        // The data file's fourth block (wines) is for adults only, and the user has not confirmed their age.
        assertEquals(listOf("search: Искать в магазине", "delivery: ${activity.getString(R.string.delivery_block_address_not_set)}", "Скидки недели\nНовинки", "Истории", "Подборки", "Партнёры", "Наклейки за покупки", "Юбилейная игра", "quest: Квест «Завтраки»", "Вопросы и ответы", "Рулетка призов", "themes: Завтраки, Фрукты", "Популярные категории", "tiles: Рекомендуем", "sign-in"), texts)
    }

    /** The search block's card opens the search screen; the roulette block's card follows its link to its roulette. */
    @Test
    fun theSearchCardOpensSearchAndTheRouletteItsGame() {
        val activity = openHome()
        idleUntil { activity.findViewById<View?>(R.id.textSearch) != null }
        (activity.findViewById<View>(R.id.textSearch)!!.parent as View).performClick()
        idleMain(10)
        fun Fragment.all(): List<Fragment> = listOf(this) + childFragmentManager.fragments.flatMap { it.all() }
        assertTrue(activity.supportFragmentManager.fragments.flatMap { it.all() }.any { it is SearchFragment })

        val second = openHome()
        val list = { second.findViewById<RecyclerView?>(R.id.recyclerViewContent) }
        idleUntil { (list()?.adapter?.itemCount ?: 0) > 5 }
        val roulette = (0 until list()!!.adapter!!.itemCount).firstNotNullOf {
            list()!!.scrollToPosition(it)
            shadowOf(Looper.getMainLooper()).idle()
            list()!!.findViewHolderForAdapterPosition(it)?.itemView?.takeIf { row -> row.findViewById<View?>(R.id.widget) is MainFeedRouletteWidgetView }
        }
        roulette.performClick()
        idleMain(20)
        assertTrue(second.supportFragmentManager.fragments.flatMap { it.all() }.any { it is RouletteHostFragment })
    }

    /** A promo banner follows its link: an app link opens its promo's details, a web link the browser. */
    @Test
    fun aPromoBannerOpensItsLink() {
        val activity = openHome()
        val list = { activity.findViewById<RecyclerView?>(R.id.bannersWidgetRecyclerView) }
        idleUntil { (list()?.childCount ?: 0) > 0 }
        val banner = { index: Int -> list()!!.getChildAt(index).findViewById<View>(R.id.imageView)!! }
        banner(0).performClick()
        idleMain(10)
        fun Fragment.all(): List<Fragment> = listOf(this) + childFragmentManager.fragments.flatMap { it.all() }
        assertTrue(activity.supportFragmentManager.fragments.flatMap { it.all() }.any { it is PromoDetailsFragment })

        val second = openHome()
        idleUntil { (second.findViewById<RecyclerView?>(R.id.bannersWidgetRecyclerView)?.childCount ?: 0) > 1 }
        second.findViewById<RecyclerView>(R.id.bannersWidgetRecyclerView)!!.getChildAt(1).findViewById<View>(R.id.imageView)!!.performClick()
        val browser = shadowOf(second).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://shop.local/promo", browser.dataString)
    }

    /** The products of the category screen shown last. */
    private fun RootActivity.openedCategoryProducts(): List<String?> {
        idleMain(60)
        fun Fragment.all(): List<Fragment> = listOf(this) + childFragmentManager.fragments.flatMap { it.all() }
        val category = supportFragmentManager.fragments.flatMap { it.all() }.last { it.javaClass.simpleName == "CategoryFragment" }
        return (category.requireView().findViewById<RecyclerView>(R.id.recyclerViewProducts)!!.adapter as PagingAdapter).currentList
            .mapNotNull { (((it as? PagedItem)?.item ?: it) as? ProductCardWrapperUiModel)?.productCardUiModel?.name }
    }

    /**
     * A special collection's card and a popular category follow their link: the data file's fruits collection opens the fruits
     * category, the first popular category (by position) the dairy one.
     */
    @Test
    fun aSpecialCollectionAndAPopularCategoryOpenTheirCategory() {
        val activity = openHome()
        activity.rowWith(R.id.listOffers)
        val cards = { activity.findViewById<RecyclerView?>(R.id.listOffers) }
        idleUntil { (cards()?.childCount ?: 0) > 0 }
        assertEquals("Фрукты", cards()!!.getChildAt(0).findViewById<TextView>(R.id.offerCardTextViewHeader)!!.text.toString())
        cards()!!.getChildAt(0).performClick()
        assertEquals(listOf("Яблоки сезонные, 1 кг"), activity.openedCategoryProducts())

        val second = openHome()
        val list = { second.findViewById<RecyclerView?>(R.id.recyclerViewContent) }
        idleUntil { (list()?.adapter?.itemCount ?: 0) > 5 }
        list()!!.scrollToPosition(list()!!.adapter!!.itemCount - 1)
        idleUntil { second.findViewById<ViewGroup?>(R.id.popularCategoriesWidgetLinearLayoutItemsContainer) != null }
        val categories = second.findViewById<ViewGroup>(R.id.popularCategoriesWidgetLinearLayoutItemsContainer)!!
        assertEquals("Молоко, сыр, яйца", categories.getChildAt(0).findViewById<TextView>(R.id.popularCategoriesTextViewHeader)!!.text.toString())
        categories.getChildAt(0).performClick()
        assertEquals(3, second.openedCategoryProducts().size)
    }

    /**
     * A guest's feed ends with the sign-in suggestion, which opens sign-in; a signed-in user's feed has none, and shows their order under
     * way below the search (the data file's user 79990001122's), which opens its details (its number, status, address and product).
     */
    @Test
    fun theSignInSuggestionIsAGuestsAndOpensSignIn() {
        val activity = openHome()
        val list = { activity.findViewById<RecyclerView?>(R.id.recyclerViewContent) }
        idleUntil { (list()?.adapter?.itemCount ?: 0) > 5 }
        list()!!.scrollToPosition(list()!!.adapter!!.itemCount - 1)
        idleUntil { activity.findViewById<View?>(R.id.homeFeedAuthorizationView) != null }
        activity.findViewById<View>(R.id.homeFeedAuthorizationView)!!.performClick()
        idleMain(10)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot) is AuthFragment)

        standIn.signIn((activity.application as App).graph, "79990001122")
        val signedIn = openHome()
        idleUntil { (signedIn.findViewById<RecyclerView?>(R.id.recyclerViewContent)?.adapter?.itemCount ?: 0) > 5 }
        val blocks = blocks(signedIn.findViewById(R.id.recyclerViewContent)!!)
        assertEquals("tiles: Рекомендуем", blocks.last())
        assertEquals("order: Собран", blocks[1])
        signedIn.findViewById<RecyclerView>(R.id.recyclerViewContent)!!.scrollToPosition(0)
        idleUntil { signedIn.findViewById<View?>(R.id.lastOrderTextViewHeader) != null }
        // The toggles as the start stores them (the details read the support chat's).
        (FeatureTogglesMapper((signedIn.application as App).graph.featureToggleRepositoryProvider.get(), 1)
            .apply(listOf(FeatureToggleDatabaseModel(FeatureToggle.SUPPORT_CHAT, false))) as Completable).subscribeOn(Schedulers.io()).blockingAwait()
        (signedIn.findViewById<View>(R.id.lastOrderTextViewHeader)!!.parent as View).performClick()
        idleMain(20)
        fun Fragment.all(): List<Fragment> = listOf(this) + childFragmentManager.fragments.flatMap { it.all() }
        assertTrue(signedIn.supportFragmentManager.fragments.flatMap { it.all() }.any { it is OrderDetailsFragment })
        // Its details, as a union order's (by its id): the order's number, status and address, its product.
        val details = signedIn.supportFragmentManager.fragments.flatMap { it.all() }.filterIsInstance<OrderDetailsFragment>().single()
        val rows = details.binding.recyclerViewOrderDetails
        idleUntil { (rows.adapter?.itemCount ?: 0) > 3 }
        rows.measure(0, 0); rows.layout(0, 0, 1080, 4000)
        assertEquals(listOf(signedIn.getString(R.string.order_details_order_number_header, "A-1002"), "Собран", "Москва, Тверская улица, 9", "Можно забрать до 15 декабря, 21:00"), rows.getChildAt(0).texts())
        assertEquals("Сыр российский", rows.getChildAt(3).findViewById<TextView>(R.id.cartEntryTitle)!!.text.toString())
    }

    /** A new user has no orders: their feed shows no order of another's (the data file's orders are its user's). */
    @Test
    fun aNewUsersFeedShowsNoOrder() {
        standIn.signIn((org.robolectric.RuntimeEnvironment.getApplication() as App).graph, "79990001419")
        val activity = openHome()
        val list = { activity.findViewById<RecyclerView?>(R.id.recyclerViewContent) }
        idleUntil { (list()?.adapter?.itemCount ?: 0) > 5 && blocks(list()!!).last() == "tiles: Рекомендуем" }
        assertEquals("tiles: Рекомендуем", blocks(list()!!).last())
        assertTrue(blocks(list()!!).toString(), blocks(list()!!).none { it.startsWith("order:") })
    }

    private fun Fragment.all(): List<Fragment> = listOf(this) + childFragmentManager.fragments.flatMap { it.all() }
    private fun RootActivity.allFragments() = supportFragmentManager.fragments.flatMap { it.all() }

    /** The feed's row holding the view [id], scrolled to. */
    private fun RootActivity.rowWith(id: Int): View {
        val list = { findViewById<RecyclerView?>(R.id.recyclerViewContent) }
        idleUntil { (list()?.adapter?.itemCount ?: 0) > 5 }
        return (0 until list()!!.adapter!!.itemCount).firstNotNullOf {
            list()!!.scrollToPosition(it)
            shadowOf(Looper.getMainLooper()).idle()
            list()!!.findViewHolderForAdapterPosition(it)?.itemView?.takeIf { row -> row.findViewById<View?>(id) != null }
        }
    }

    /** The stamps block shows its programme's product (the product source's, by the block's code); a tap opens the programme. */
    @Test
    fun theStampsBlockShowsItsProductAndOpensItsProgramme() {
        val activity = openHome()
        val row = activity.rowWith(R.id.mainFeedStampsWidget)
        idleUntil { row.findViewById<TextView>(R.id.productTitle)!!.text.isNotEmpty() }
        assertEquals("Сковорода за наклейки", row.findViewById<TextView>(R.id.productTitle)!!.text.toString())
        row.findViewById<View>(R.id.mainFeedStampsWidget)!!.performClick()
        idleMain(20)
        assertTrue(activity.allFragments().any { it is StampProgramFragment })
    }

    /** The anniversary block shows the game and its details button; a tap follows the game's link to its details once joined. */
    @Test
    fun theAnniversaryBlockOpensTheGame() {
        val graph = (org.robolectric.RuntimeEnvironment.getApplication() as App).graph
        standIn.signIn(graph, "79990001412")
        graph.loyaltyApiProvider.get().subscribeToFeed(PromoSubscribeRequestNetworkData("a1", "SPECIAL_GIFT", emptyList())).blockingGet()
        val activity = openHome()
        val row = activity.rowWith(R.id.anniversaryWidget)
        assertEquals("Подробнее", row.findViewById<TextView>(R.id.textViewMoreInfo)!!.text.toString())
        row.performClick()
        idleMain(30)
        assertTrue(activity.allFragments().any { it is AvAnniversaryDetailsFragment })
    }

    private fun ViewGroup.texts() = (0 until childCount).joinToString(", ") { (getChildAt(it) as TextView).text.toString() }

    /**
     * The themes collection shows its themes' chips (by order), the first chosen: its banner and its products, then its show-all
     * button; a chip chooses its theme, and the chosen theme's banner follows its link (the fruits theme's, the fruits category).
     */
    @Test
    fun theThemesCollectionShowsItsThemesAndOpensTheChosenOnesLink() {
        val activity = openHome()
        val row = activity.rowWith(R.id.chipGroupThemes)
        val title = { row.findViewById<TextView>(R.id.textViewBannerTitle)!!.text.toString() }
        assertEquals("Идеи для завтрака", title())
        val products = row.findViewById<RecyclerView>(R.id.recyclerViewProductLine)!!
        idleUntil { products.adapter?.itemCount == 3 }
        products.scrollToPosition(2)
        shadowOf(Looper.getMainLooper()).idle()
        val showAll = products.findViewHolderForAdapterPosition(2)!!.itemView
        assertEquals("Все товары", showAll.findViewById<TextView>(R.id.textViewShowAllCollection)!!.text.toString())
        row.findViewById<ViewGroup>(R.id.chipGroupThemes)!!.getChildAt(1).performClick()
        assertEquals("Сезонные фрукты", title())
        row.findViewById<View>(R.id.imageViewBannerBackground)!!.performClick()
        assertEquals(listOf("Яблоки сезонные, 1 кг"), activity.openedCategoryProducts())
    }

    /**
     * A new model that keeps the collection's themes and adds one after them shows the added theme's chip too, the first still
     * chosen; a tap on the added chip chooses it, and it stays chosen.
     */
    @Test
    fun aThemesCollectionGivenAnAddedThemeShowsItsChip() {
        val activity = openHome()
        val view = activity.rowWith(R.id.chipGroupThemes) as ru.av.widgets.feed.view.themescollection.view.ThemesCollectionView
        val model = view.uiModel!!
        view.uiModel = model.copy(themesContent = model.themesContent + model.themesContent[1], chips = model.chips + model.chips[1].copy(name = "Овощи"))
        val chips = view.findViewById<com.google.android.material.chip.ChipGroup>(R.id.chipGroupThemes)!!
        assertEquals("Завтраки, Фрукты, Овощи", chips.texts())
        assertEquals(chips.getChildAt(0).id, chips.checkedChipId)
        chips.getChildAt(2).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(chips.getChildAt(2).id, chips.checkedChipId)
        assertEquals(2, view.uiModel!!.indexSelectedTheme)
    }

    /** A theme without a background image, chosen after one whose image showed, shows its colour alone: the image goes. */
    @Test
    fun aThemeWithoutImageChosenAfterOneWithImageShowsOnlyItsColour() {
        val activity = openHome()
        val view = activity.rowWith(R.id.chipGroupThemes) as ru.av.widgets.feed.view.themescollection.view.ThemesCollectionView
        val banner = view.findViewById<android.widget.ImageView>(R.id.imageViewBannerBackground)!!
        val model = view.uiModel!!
        banner.setImageDrawable(android.graphics.drawable.ColorDrawable(android.graphics.Color.RED))
        view.uiModel = model.copy(themesContent = model.themesContent.mapIndexed { i, theme -> if (i == 1) theme.copy(backgroundImageUrl = null) else theme }, indexSelectedTheme = 1)
        assertEquals(null, banner.drawable)
        assertEquals(android.graphics.Color.parseColor("#E8F5E9"), (banner.background as android.graphics.drawable.ColorDrawable).color)
    }

    /** A themes collection's product card opens its product's details (product 1001, the first of the breakfast theme). */
    @Test
    fun aThemesProductCardOpensItsProduct() {
        val activity = openHome()
        val products = activity.rowWith(R.id.chipGroupThemes).findViewById<RecyclerView>(R.id.recyclerViewProductLine)!!
        val end = System.currentTimeMillis() + 60_000
        while (products.findViewHolderForAdapterPosition(0) == null && System.currentTimeMillis() < end) idleMain(1)
        products.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val details = { activity.allFragments().lastOrNull { it.javaClass.simpleName == "ProductDetailsFragment" } }
        while (details() == null && System.currentTimeMillis() < end + 30_000) idleMain(1)
        val arguments = details()!!.requireArguments().getParcelable<app.parcel.ProductDetailsScreenArguments>("ru.av.feature.productdetails.screens.view.KEY_PRODUCT_ARGUMENTS")
        assertEquals("1001", arguments!!.productCode)
    }

    /** The recommended block shows its tiles by order; a tile follows its link (the fruits tile, the fruits category). */
    @Test
    fun theRecommendedBlocksTileOpensItsCategory() {
        val activity = openHome()
        val list = { activity.findViewById<RecyclerView?>(R.id.recyclerViewContent) }
        val end = System.currentTimeMillis() + 60_000
        while ((list()?.adapter?.itemCount ?: 0) < 5 && System.currentTimeMillis() < end) idleMain(1)
        val tiles = (0 until list()!!.adapter!!.itemCount).firstNotNullOf {
            list()!!.scrollToPosition(it)
            shadowOf(Looper.getMainLooper()).idle()
            (list()!!.findViewHolderForAdapterPosition(it)?.itemView as? TileWidgetView)?.findViewById<RecyclerView>(R.id.recyclerView)
        }
        while (tiles.childCount < 2 && System.currentTimeMillis() < end) idleMain(1)
        assertEquals(listOf("Фрукты сезона", "Хлеб к завтраку"), (0 until tiles.childCount).map { tiles.getChildAt(it).findViewById<TextView>(R.id.titleTextView)!!.text.toString() })
        tiles.getChildAt(0).performClick()
        assertEquals(listOf("Яблоки сезонные, 1 кг"), activity.openedCategoryProducts())
    }

    /**
     * The delivery block shows the address (none chosen yet) over its ways of delivery by order; a way's tap opens the delivery
     * types on that way (the pick-up row, pick-up); the address of a way chosen shows at once.
     */
    @Test
    fun theDeliveryBlockShowsItsWaysAndOpensTheTappedOne() {
        val activity = openHome()
        val row = activity.rowWith(R.id.textViewAddress)
        assertEquals(activity.getString(R.string.delivery_block_address_not_set), row.findViewById<TextView>(R.id.textViewAddress)!!.text.toString())
        val ways = row.findViewById<RecyclerView>(R.id.recyclerView)!!
        val end = System.currentTimeMillis() + 60_000
        while ((ways.adapter?.itemCount ?: 0) < 2 && System.currentTimeMillis() < end) idleMain(1)
        val way = { at: Int ->
            ways.scrollToPosition(at)
            idleMain(1)
            ways.findViewHolderForAdapterPosition(at)!!.itemView
        }
        assertEquals(listOf(activity.getString(R.string.delivery_block_delivery_header), activity.getString(R.string.delivery_block_pickup_header)), (0..1).map { way(it).findViewById<TextView>(R.id.textViewDeliveryType)!!.text.toString() })
        way(1).performClick()
        while (activity.allFragments().none { it is DeliveryTypesTabsFragment } && System.currentTimeMillis() < end) idleMain(1)
        val tabs = activity.allFragments().filterIsInstance<DeliveryTypesTabsFragment>().single()
        assertEquals(SelectedDeliveryMethodState(DeliveryMethod.PICKUP), tabs.stateProvider.lifecycle.value)
        // A way chosen (here, pick-up at a store, which the server's cart takes) shows its address in the block once the cart
        // loads. It is chosen once the pick-up tab's own load of the cart is over, so that its answer can't come after.
        val carts = (activity.application as App).graph.cartRepositoryProvider.get() as CartStore
        assertTrue(waitFor { "GET /cart" in standIn.server.log && carts.memorySource.cartProcessor.value?.isLoading == false })
        carts.selectPickupPoint("s102").andThen(carts.loadCart(false)).blockingGet()
        val address = { activity.rowWith(R.id.textViewAddress).findViewById<TextView>(R.id.textViewAddress)!!.text.toString() }
        assertTrue(address(), waitFor { address() == "Москва, улица Арбат, 12" })
    }

    /** The header row of the promo details screen shown last (a quest's details). */
    private fun RootActivity.openedPromoHeader(): String {
        idleUntil { allFragments().any { it is PromoDetailsFragment && it.adapter.currentList.isNotEmpty() } }
        val details = allFragments().last { it is PromoDetailsFragment } as PromoDetailsFragment
        return details.adapter.currentList.filterIsInstance<PromoDetailsHeaderUiModel>().single().header
    }

    /** A quest the user has not joined shows its header and the text below it; a tap opens the quest, where it is joined. */
    @Test
    fun aQuestNotJoinedOpensTheQuest() {
        val activity = openHome()
        val row = activity.rowWith(R.id.textViewQuestSubtitle)
        assertEquals("Четыре недели — четыре подарка", row.findViewById<TextView>(R.id.textViewQuestSubtitle)!!.text.toString())
        row.performClick()
        assertEquals("Квест «Завтраки»", activity.openedPromoHeader())
    }

    /** A quest the user has joined shows the steps done of its steps; a tap opens the quest. */
    @Test
    fun aJoinedQuestShowsItsStepsAndOpensTheQuest() {
        val graph = (org.robolectric.RuntimeEnvironment.getApplication() as App).graph
        standIn.signIn(graph, "79990001415")
        graph.loyaltyApiProvider.get().subscribeToFeed(PromoSubscribeRequestNetworkData("q1", "QUEST", emptyList())).blockingGet()
        val activity = openHome()
        val row = activity.rowWith(R.id.textViewQuestStepsCount)
        assertEquals("1${activity.getString(R.string.quest_steps_count_divider)}4", row.findViewById<TextView>(R.id.textViewQuestStepsCount)!!.text.toString())
        row.performClick()
        assertEquals("Квест «Завтраки»", activity.openedPromoHeader())
    }

    /** The signed-in user's last order, made unpaid: its pay button opens the order's status screen, where it is paid. */
    @Test
    fun theLastOrdersPayButtonOpensItsPayment() {
        standIn.signIn((org.robolectric.RuntimeEnvironment.getApplication() as App).graph, "79990001413")
        lastOrder("79990001413").apply {
            addProperty("orderStatus", "UNPAID")
            add("paymentStatus", JsonParser.parseString("""{"code": "NOT_PAID", "type": "NOT_PAID"}"""))
        }
        val activity = openHome()
        val row = activity.rowWith(R.id.buttonPayLastOrder)
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.buttonPayLastOrder)!!.visibility)
        row.findViewById<View>(R.id.buttonPayLastOrder)!!.performClick()
        idleMain(20)
        assertTrue(activity.allFragments().any { it is OrderStatusFragment })
    }

    /** A last order that may be collected in the store shows the in-store button, which opens the "I am in the shop" sheet. */
    @Test
    fun theLastOrdersInStoreButtonOpensTheInStoreSheet() {
        standIn.signIn((org.robolectric.RuntimeEnvironment.getApplication() as App).graph, "79990001414")
        lastOrder("79990001414").addProperty("inShopNotificationDate", "2026-12-15T09:00:00+0300")
        val activity = openHome()
        val row = activity.rowWith(R.id.buttonGetOrderInStore)
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.buttonGetOrderInStore)!!.visibility)
        row.findViewById<View>(R.id.buttonGetOrderInStore)!!.performClick()
        idleMain(20)
        assertTrue(activity.allFragments().any { it is CustomerInStoreFragment })
    }

    /**
     * The sheet counts down to the order's collection (the store was told [timeToCollect] ms after now): the call button
     * waits, the time left goes down each second.
     */
    @Test
    fun theInStoreSheetCountsDownToTheOrdersCollection() {
        val sheet = openInStoreSheet("79990001416", notifiedMsAgo = 0, timeToCollect = 120_000).inStoreSheet()
        val left = { sheet.findViewById<TextView>(R.id.selvoDorDescriptionTextView)!!.text.toString() }
        idleUntil { left().matches(Regex("[12]:\\d\\d")) }
        val first = left()
        assertTrue(first, first.matches(Regex("2:00|1:5\\d")))
        val call = sheet.findViewById<TextView>(R.id.buttonCallStoreWorker)!!
        assertEquals(sheet.context.getString(R.string.customer_in_store_button_wait_text), call.text.toString())
        assertEquals(false, call.isEnabled)
        assertEquals(View.GONE, sheet.findViewById<View>(R.id.buttonIGotOrder)!!.visibility)
        idleUntil { left() != first }
        assertTrue(left() < first)
    }

    /** Once the time to collect has passed the sheet shows the order's success text; "I got my order" closes the notification. */
    @Test
    fun theInStoreSheetShowsTheSuccessOnceTheTimeIsUpAndGotMyOrderHidesIt() {
        val sheet = openInStoreSheet("79990001417", notifiedMsAgo = 600_000, timeToCollect = 300_000).inStoreSheet()
        assertEquals("Your order A-1002 is at the checkout", sheet.findViewById<TextView>(R.id.selvoDorDescriptionTextView)!!.text.toString())
        assertEquals(View.GONE, sheet.findViewById<View>(R.id.buttonCallStoreWorker)!!.visibility)
        assertEquals(View.VISIBLE, sheet.findViewById<View>(R.id.buttonCustomerNeedHelp)!!.visibility)
        sheet.findViewById<View>(R.id.buttonIGotOrder)!!.performClick()
        idleMain(5)
        assertEquals(View.GONE, sheet.findViewById<View>(R.id.layoutSelvoDorNotification)!!.visibility)
    }

    /** "I need help" goes back from the sheet to the feed. */
    @Test
    fun theInStoreSheetsNeedHelpGoesBack() {
        val activity = openInStoreSheet("79990001418", notifiedMsAgo = 600_000, timeToCollect = 0)
        activity.inStoreSheet().findViewById<View>(R.id.buttonCustomerNeedHelp)!!.performClick()
        idleMain(20)
        assertTrue(activity.allFragments().none { it is CustomerInStoreFragment })
    }

    /** The in-store sheet of [phone]'s last order, the store told [notifiedMsAgo] ms ago, opened by the feed's in-store button. */
    private fun openInStoreSheet(phone: String, notifiedMsAgo: Long, timeToCollect: Int): RootActivity {
        standIn.signIn((org.robolectric.RuntimeEnvironment.getApplication() as App).graph, phone)
        lastOrder(phone).apply {
            val told = java.util.Date(System.currentTimeMillis() - notifiedMsAgo)
            addProperty("inShopNotificationDate", java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", java.util.Locale.US).format(told))
            addProperty("inShopNotificationSuccessText", "Your order A-1002 is at the checkout")
            addProperty("timeToCollect", timeToCollect)
        }
        val activity = openHome()
        activity.rowWith(R.id.buttonGetOrderInStore).findViewById<View>(R.id.buttonGetOrderInStore)!!.performClick()
        idleMain(20)
        return activity
    }

    private fun RootActivity.inStoreSheet() = allFragments().first { it is CustomerInStoreFragment }.requireView()

    /** The stand-in's order under way (the pick-up order A-1002) of [phone], given the data file's user's orders on the first call. */
    private fun lastOrder(phone: String): JsonObject {
        val users = standIn.server.state.area("orders").getAsJsonObject("users")
        val orders = users.getAsJsonArray(phone) ?: users.getAsJsonArray("79990001122").deepCopy().also { users.add(phone, it) }
        return orders.map { it.asJsonObject }.first { it.get("code").asString == "A-1002" }
    }

    /** A failed structure shows the error row; tapping it loads the blocks again. */
    @Test
    fun aFailedStructureShowsTheErrorRowThatReloads() {
        // The structure is the only request with the restricted-content flag and no path values.
        val down: (server.Request) -> Response? = {
            if (it.path.isEmpty() && "confirmToGetRestrictedContent" in it.query) Response(503, JsonObject()) else null
        }
        standIn.server.gates += down
        val activity = openHome()
        val error = { activity.findViewById<View?>(R.id.braveLinView) }
        idleUntil { error()?.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, error()!!.visibility)
        standIn.server.gates -= down
        error()!!.performClick()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerViewContent)!!
        idleUntil { list.childCount > 0 }
        assertTrue(blocks(list).contains("Подборки"))
        assertEquals(View.GONE, error()!!.visibility)
    }

    /** A search block whose colour the server left blank still shows its card. */
    @Test
    fun aSearchBlockWithABlankColourShowsItsCard() {
        val search = standIn.server.state.area("feed").getAsJsonArray("widgets")
            .map { it.asJsonObject }.first { it.get("loyaltyType").asString == "WIDGET_SEARCH" }.getAsJsonObject("search")
        val colour = search.get("backgroundColor")
        search.addProperty("backgroundColor", "")
        try {
            val activity = openHome()
            idleUntil { activity.findViewById<View?>(R.id.textSearch) != null }
            assertEquals("Искать в магазине", activity.findViewById<TextView>(R.id.textSearch)!!.text.toString())
        } finally {
            search.add("backgroundColor", colour)
        }
    }
}
