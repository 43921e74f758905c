package ru.av.feature.orderhistory

import analytics.AnalyticsManager
import analytics.EventTrackerBase
import analytics.params.AnalyticsEvent
import analytics.params.AnalyticsEvent2
import android.content.Intent
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import ru.av.vkusomania.startRoot
import ru.av.vkusomania.waitFor
import android.view.View
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.di.MainComponentImpl
import app.featuretoggles.data.FeatureTogglesMapper
import feature.toggle.FeatureToggleDatabaseModel
import features.FeatureToggle
import com.google.gson.JsonParser
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers
import app.navigation2.LaunchCommand
import app.navigation2.Navigation
import app.order.screen.OrderListHostScreen
import app.orderdetails.state.OrderDeliveryProgressStatus
import com.yandex.mapkit.mapview.MapView
import ru.av.feature.orderhistory.screens.details.view.OrderDetailsDeliveryProgress
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.av.feature.main.screens.root.view.RootActivity
import ru.av.feature.orderhistory.screens.details.view.OrderDetailsFragment
import ru.av.feature.orderhistory.screens.list.host.view.OrderListHostFragment
import ru.av.feature.storelocator.screens.host.view.StoreLocatorFragment
import ru.av.feature.checkout.screens.orderconfirmation.view.OrderStatusFragment
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.R
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.signInWithProfile
import ru.av.vkusomania.idleMain
import ru.av.vkusomania.idleUntil
import ru.av.vkusomania.texts
import ru.av.vkusomania.signIn
import app.ui.skeleton.SkeletonHost
import server.Request
import server.Response
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import android.net.Uri
import app.deeplink.DeepLink
import app.parcel.ProductDetailsScreenArguments
import org.robolectric.RuntimeEnvironment
import ru.av.vkusomania.graph

/**
 * The order history, opened by its key through the root's router or by the app's orders link: its three tabs, the first listing the signed-in user's orders by day;
 * an in-store purchase's row opens its details: the receipt and the button that opens the receipt's page; an online
 * order's row its delivery, its products, its summary with the receipt and its action buttons (repeating the order puts its
 * products in the cart, a product's counter a step more or less of it, its cover its card); an unpaid one's warning its status screen; a packed
 * pick-up order's "I'm in the store" button tells the store; an order's banner opens its page; an express order on its way shows
 * its courier on the map and when it arrives.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class OrderListHostScreenTest {

    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer(seededOrders = true)
    }

    @get:Rule
    val appReset = AppReset()

    private fun openOrders(phone: String): Pair<RootActivity, RecyclerView> {
        val activity = startRoot()
        val graph = (activity.application as App).mainComponent.component() as MainComponentImpl
        standIn.signIn(graph, phone)
        // The feature toggles as the start-up chain stores them (the details screen reads the support chat's).
        (FeatureTogglesMapper(graph.featureToggleRepositoryProvider.get(), 1)
            .apply(listOf(FeatureToggleDatabaseModel(FeatureToggle.SUPPORT_CHAT, false))) as Completable)
            .subscribeOn(Schedulers.io()).blockingAwait()

        (activity.effectPublisher.effects as MutableLiveData<Any>)
            .value = LaunchCommand(OrderListHostScreen(), Navigation(showAnimation = false), emptyList(), true)
        repeat(60) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(20) }

        val host = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot) as OrderListHostFragment
        val pager = host.requireView().findViewById<ViewPager2>(R.id.viewPagerOrderList)!!
        assertEquals(3, pager.adapter!!.itemCount)
        val list = host.childFragmentManager.fragments.first().requireView().findViewById<RecyclerView>(R.id.ordersRecycler)!!
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        return activity to list
    }

    @Test
    fun listsTheOrdersOfTheFirstTabUnderTheirDays() {
        val (_, list) = openOrders("79990001133")
        // Newest first, each day's order under its day: 14, 12 and 10 December.
        assertEquals(6, list.adapter!!.itemCount)
        assertEquals("№ A-1002", list.getChildAt(1).findViewById<TextView>(R.id.textViewOrderNumber)!!.text.toString())
        assertEquals("Магазин на Тверской", list.getChildAt(3).findViewById<TextView>(R.id.shopNameTextView)!!.text.toString())
    }

    @Test
    fun aTabShowsItsSkeletonUntilItsOrdersArrive() {
        // The history's pages are held at the stand-in until the test lets them through.
        val held = CountDownLatch(1)
        val hold: (Request) -> Response? = { if (it.query.containsKey("pageNumber")) held.await(20, TimeUnit.SECONDS); null }
        standIn.server.gates += hold
        try {
            val (_, list) = openOrders("79990001139")
            // The tab's placeholder is the order list's own skeleton: its three rows, each a skeleton.
            val placeholder = (list.parent as View).findViewById<View>(R.id.skeleton)!!
            val skeleton = placeholder as SkeletonHost
            assertEquals(View.VISIBLE, placeholder.visibility)
            assertEquals(3, skeleton.skeletons.size)
            assertTrue(skeleton.isSkeleton())
            held.countDown()
            idleUntil(200) { list.adapter!!.itemCount > 0 }
            assertEquals(View.GONE, placeholder.visibility)
            assertTrue(!skeleton.isSkeleton())
        } finally {
            held.countDown()
            standIn.server.gates -= hold
        }
    }

    @Test
    fun anInStorePurchaseShowsItsReceiptWhoseButtonOpensTheReceiptsPage() {
        val (activity, list) = openOrders("79990001134")
        list.getChildAt(3).performClick()
        idleMain()

        val (details, blocks) = activity.openedDetails()
        assertEquals(details.stateProvider.lifecycle.value.toString(), 2, blocks.adapter!!.itemCount)
        assertEquals(listOf(activity.getString(R.string.order_offline_order_details_title_scheme, "R-2001"), "12 декабря 2026", "Магазин на Тверской"), blocks.getChildAt(0).texts())
        blocks.getChildAt(1).performClick()
        idleMain(5)
        val browser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://ofd.example/receipt/2001", browser.dataString)
    }

    @Test
    fun anOnlineOrderShowsItsDeliveryItsReceiptOnATapAndItsStoreOnTheMap() {
        val (activity, list) = openOrders("79990001135")
        list.getChildAt(1).performClick()
        idleMain()

        val (details, blocks) = activity.openedDetails()
        assertEquals(details.stateProvider.lifecycle.value.toString(), 6, blocks.adapter!!.itemCount)
        assertEquals(
            listOf(activity.getString(R.string.order_details_order_number_header, "A-1002"), "Собран", "Москва, Тверская улица, 9", "Можно забрать до 15 декабря, 21:00"),
            blocks.getChildAt(0).texts(),
        )
        // Its product under their header, on the entry card, whose favourite button marks it a favourite.
        val product = blocks.getChildAt(3)
        assertEquals("Сыр российский", product.findViewById<TextView>(R.id.cartEntryTitle)!!.text.toString())
        product.findViewById<View>(R.id.cartEntryMoreAction)!!.performClick()
        idleMain(10)
        val favourites = standIn.server.state.area("catalog").getAsJsonObject("favorites").getAsJsonArray("79990001135")
        assertEquals("1004", favourites.single().asString)
        // The summary: its total the order's sum, its goods before the card's discount.
        val price = { id: Int -> blocks.getChildAt(4).findViewById<ru.av.widgets.priceview.PriceView>(id)!!.uiModel!!.actualPrice.raw }
        assertEquals(239.0 to 279.0, price(R.id.orderSumView) to price(R.id.totalPriceView))
        // An online order's receipt starts collapsed; a tap on its toggle shows its lines.
        val receipt = blocks.getChildAt(4).findViewById<View>(R.id.orderReceiptView)!!
        assertEquals(View.GONE, receipt.visibility)
        blocks.getChildAt(4).findViewById<View>(R.id.textViewCollapseExpandIcon)!!.performClick()
        idleMain(5)
        blocks.measure(0, 0); blocks.layout(0, 0, 1080, 4000)
        val expanded = blocks.getChildAt(4).findViewById<View>(R.id.orderReceiptView)!!
        assertEquals(View.VISIBLE, expanded.visibility)
        assertTrue(expanded.texts().toString(), listOf("Сыр российский", "Скидка по карте", "Бонусы за покупку").all { it in expanded.texts() })

        // A pick-up: its store on the map, no receipt's page yet.
        val buttons = blocks.getChildAt(5)
        assertEquals(View.GONE, buttons.findViewById<View>(R.id.imageViewReceiptButton)!!.visibility)
        val events = mutableListOf<String>()
        AnalyticsManager.trackers += object : EventTrackerBase() {
            override fun mapEvent(event: AnalyticsEvent2) = event
            override fun track(event: AnalyticsEvent2) { (event as? AnalyticsEvent)?.let { events += it.eventName } }
            override fun init() {}
        }
        buttons.findViewById<View>(R.id.imageViewStoreLocationButton)!!.performClick()
        idleMain(5)
        assertTrue(activity.allFragments().any { it is StoreLocatorFragment })
        assertTrue(events.toString(), "store_location_opened" in events)
    }

    @Test
    fun anUnpaidOrdersWarningOpensItsStatusWhereItIsPaid() {
        val (activity, list) = openOrders("79990001136")
        val orders = standIn.server.state.area("orders").getAsJsonObject("users").getAsJsonArray("79990001136")
        orders.map { it.asJsonObject }.first { it.get("code").asString == "A-1001" }
            .apply {
                addProperty("orderStatus", "UNPAID"); addProperty("minutesToCancel", 12)
                add("paymentStatus", JsonParser.parseString("""{"code": "NOT_PAID", "type": "NOT_PAID"}"""))
            }
        list.getChildAt(5).performClick()
        idleMain()

        val (details, blocks) = activity.openedDetails()
        assertEquals(listOf(activity.getString(R.string.order_details_payment_error_scheme, 12), activity.getString(R.string.order_details_payment_error_button)), blocks.getChildAt(0).texts())
        blocks.getChildAt(0).findViewById<View>(R.id.button)!!.performClick()
        idleMain(20)
        assertTrue(activity.allFragments().any { it is OrderStatusFragment })
    }

    @Test
    fun repeatingAnOrderPutsItsProductsInTheCart() {
        val (activity, list) = openOrders("79990001137")
        list.getChildAt(5).performClick()
        idleMain()

        val (details, blocks) = activity.openedDetails()
        // Its delivery, its two products under their header, its summary and its buttons.
        assertEquals(listOf("Товары"), blocks.getChildAt(1).texts())
        assertEquals(listOf("Молоко 3,2%", "Хлеб бородинский"), (2..3).map { blocks.getChildAt(it).findViewById<TextView>(R.id.cartEntryTitle)!!.text.toString() })
        blocks.getChildAt(5).findViewById<View>(R.id.imageViewRepeatOrderButton)!!.performClick()
        idleMain(20)
        val cart = standIn.server.state.area("cart").getAsJsonObject("carts").getAsJsonObject("79990001137")
        // Each in its ordered quantity: two milks and a bread.
        assertEquals(mapOf("1001" to 2, "1002" to 1), cart.getAsJsonArray("entries").associate { it.asJsonObject.get("code").asString to it.asJsonObject.get("quantity").asInt })
    }

    @Test
    fun aProductRowsCounterChangesItsQuantityInTheCart() {
        val (activity, list) = openOrders("79990001138")
        list.getChildAt(5).performClick()
        idleMain()

        val (details, blocks) = activity.openedDetails()
        // The milk's counter counts its ordered two: plus sets one more in the cart, minus one less.
        val counter = blocks.getChildAt(2).findViewById<View>(R.id.cartEntryCounter)!!
        assertEquals(View.VISIBLE, counter.visibility)
        val cart = { standIn.server.state.area("cart").getAsJsonObject("carts")?.getAsJsonObject("79990001138")
            ?.getAsJsonArray("entries")?.associate { it.asJsonObject.get("code").asString to it.asJsonObject.get("quantity").asInt }.orEmpty() }
        counter.findViewById<View>(R.id.buttonIncrement)!!.performClick()
        idleUntil { cart().isNotEmpty() }
        assertEquals(mapOf("1001" to 3), cart())
        counter.findViewById<View>(R.id.buttonDecrement)!!.performClick()
        idleUntil { cart()["1001"] != 3 }
        assertEquals(mapOf("1001" to 1), cart())
    }

    @Test
    fun aPackedPickUpOrdersInStoreButtonTellsTheStoreAndItsBlockSaysSo() {
        val (activity, list) = openOrders("79990001139")
        list.getChildAt(1).performClick()
        idleMain()

        val (details, blocks) = activity.openedDetails()
        // The packed pick-up order's "I'm in the store" block, after its delivery: nothing told yet.
        val block = blocks.getChildAt(1)
        assertEquals(View.GONE, block.findViewById<View>(R.id.clientInStoreNotificationText)!!.visibility)
        // The history's first pages asked for from here on: the list behind the details reloads once the store is told.
        val firstPages = java.util.concurrent.atomic.AtomicInteger()
        val count: (Request) -> Response? = { if (it.query["pageNumber"] == "0") firstPages.incrementAndGet(); null }
        standIn.server.gates += count
        block.findViewById<View>(R.id.notificationButton)!!.performClick()
        val order = standIn.server.state.area("orders").getAsJsonObject("users").getAsJsonArray("79990001139")
            .map { it.asJsonObject }.first { it.get("code").asString == "A-1002" }
        idleUntil(200) { order.has("inShopNotificationDate") }
        // Told: the details reload and the block says the store knows.
        val told = { blocks.measure(0, 0); blocks.layout(0, 0, 1080, 4000); blocks.getChildAt(1).findViewById<TextView>(R.id.clientInStoreNotificationText)!! }
        idleUntil(200) { told().visibility == View.VISIBLE }
        assertEquals(activity.getString(R.string.order_details_customer_in_store_notification_success), told().text.toString())
        idleUntil(200) { firstPages.get() > 0 }
        standIn.server.gates -= count
        assertTrue(firstPages.get() > 0)
    }

    @Test
    fun anOrdersBannerLeadsToItsPage() {
        val (activity, list) = openOrders("79990001140")
        standIn.server.state.area("orders").getAsJsonObject("users").getAsJsonArray("79990001140")
            .map { it.asJsonObject }.first { it.get("code").asString == "A-1001" }
            .add("banner", JsonParser.parseString(
                """{"headerText": "Чек", "description": {"text": "Электронный чек заказа"}, "linkType": "HYPER_LINK", "linkValue": "https://example.org/check/1001"}""",
            ))
        list.getChildAt(5).performClick()
        idleMain()

        // The banner heads the details; a tap opens its page.
        val (_, blocks) = activity.openedDetails()
        val banner = blocks.getChildAt(0)
        assertTrue(banner.texts().toString(), "Электронный чек заказа" in banner.texts())
        banner.performClick()
        idleMain(5)
        val browser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://example.org/check/1001", browser.dataString)
    }

    @Test
    fun anExpressOrderOnItsWayShowsItsCourierOnTheMapAndWhenItArrives() {
        val (activity, list) = openOrders("79990001141")
        // A-1001 is an express order on its way, its courier 0.02° north of its address.
        standIn.server.state.area("orders").getAsJsonObject("users").getAsJsonArray("79990001141")
            .map { it.asJsonObject }.first { it.get("code").asString == "A-1001" }.apply {
                addProperty("deliveryType", "EXPRESS_DELIVERY"); addProperty("orderStatus", "DELIVERY")
                addProperty("orderStatusDisplayMessage", "Курьер в пути")
                add("deliveryCoordinates", JsonParser.parseString("""{"latitude": 55.7579, "longitude": 37.611}"""))
                add("courier", JsonParser.parseString("""{"latitude": 55.7779, "longitude": 37.611}"""))
            }
        list.getChildAt(5).performClick()
        idleMain()

        // Its map first: the courier's mark and its address's, found by the map's search.
        val (_, blocks) = activity.openedDetails()
        val map = blocks.getChildAt(0).findViewById<MapView>(R.id.mapViewOrderDetails)!!
        val marks = { map.map.mapObjects.placemarks().map { it.geometry.latitude to it.geometry.longitude }.toSet() }
        idleUntil(600) { marks().size == 2 }
        assertEquals(setOf(55.7579 to 37.611, 55.7779 to 37.611), marks())
        // Its express block: the courier's arrival (2.2 km at 15 km/h) in place of the window, the delivery stage reached.
        val express = blocks.getChildAt(1)
        assertEquals(listOf(activity.getString(R.string.order_details_order_number_header, "A-1001"), "Курьер в пути", "Москва, Тверская улица, 7", activity.resources.getQuantityString(R.plurals.order_details_estimated_time_arrival, 9, 9)), express.texts())
        assertEquals(OrderDeliveryProgressStatus.DELIVERY, express.findViewById<OrderDetailsDeliveryProgress>(R.id.progress)!!.state)
    }

    /**
     * The app's orders link, opened on the root activity, opens the history after the start: its first tab lists the user's orders.
     * An order's details open whole, on the support chat's toggle as the start stored it (the test stores none).
     */
    @Test
    fun theOrdersLinkOpensTheHistoryAfterTheStart() {
        val app = RuntimeEnvironment.getApplication() as App
        val (activity, list) = historyFromTheStart("79990283011")
        assertTrue(activity.allFragments().map { it.javaClass.simpleName }.toString(), list() != null)
        assertEquals(6, list()!!.adapter!!.itemCount)

        val toggles = app.graph.featureToggleRepositoryProvider.get()
        assertEquals(false, toggles.observeToggle(FeatureToggle.SUPPORT_CHAT).subscribeOn(Schedulers.io()).blockingGet())
        list()!!.measure(0, 0); list()!!.layout(0, 0, 1080, 4000)
        list()!!.getChildAt(1).performClick()
        val details = { activity.allFragments().filterIsInstance<OrderDetailsFragment>().firstOrNull { it.view != null } }
        assertTrue("${activity.allFragments().map { it.javaClass.simpleName }} ${details()?.binding?.recyclerViewOrderDetails?.adapter?.itemCount}",
            waitFor { (details()?.binding?.recyclerViewOrderDetails?.adapter?.itemCount ?: 0) > 3 })
    }

    /** The history opened by the app's orders link at the start of a signed-in [phone]'s app, and its first tab's list. */
    private fun historyFromTheStart(phone: String): Pair<RootActivity, () -> RecyclerView?> {
        val app = RuntimeEnvironment.getApplication() as App
        standIn.signInWithProfile(app.graph, phone)
        app.graph.splashRepositoryProvider.get().preferencesSource.isOnboardingPassed = true
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("appav://app.shop.example${DeepLink.ORDERS.path}"), app, RootActivity::class.java)
        val activity = Robolectric.buildActivity(RootActivity::class.java, intent).setup().get()
        val host = { activity.allFragments().filterIsInstance<OrderListHostFragment>().firstOrNull { it.view != null } }
        val list = { host()?.childFragmentManager?.fragments?.firstOrNull()?.view?.findViewById<RecyclerView>(R.id.ordersRecycler) }
        // The paged list shows a loading row while it asks for the next page: wait for the three days and their orders alone.
        waitFor { list()?.adapter?.itemCount == 6 }
        return activity to list
    }

    /** An order's details opened from the history: their bar's arrow goes back to the history. */
    @Test
    fun theDetailsArrowGoesBackToTheHistory() {
        val (activity, list) = historyFromTheStart("79990283013")
        list()!!.measure(0, 0); list()!!.layout(0, 0, 1080, 4000)
        list()!!.getChildAt(1).performClick()
        val details = { activity.allFragments().filterIsInstance<OrderDetailsFragment>().firstOrNull { it.isAdded } }
        assertTrue(waitFor { details()?.view != null })
        details()!!.binding.toolbar.findViewById<View>(R.id.imageViewStartElement)!!.performClick()
        assertTrue(waitFor { details() == null })
        assertTrue(activity.allFragments().any { it is OrderListHostFragment && it.isVisible })
        assertTrue(!activity.isFinishing)
    }

    /** A product row's cover in an order's details opens that product's card. */
    @Test
    fun aProductsCoverOpensItsCard() {
        val (activity, list) = openOrders("79990283012")
        list.getChildAt(5).performClick()
        idleMain()

        val (_, blocks) = activity.openedDetails()
        blocks.getChildAt(2).findViewById<View>(R.id.coverView)!!.performClick()
        val card = { activity.allFragments().firstOrNull { it.javaClass.simpleName == "ProductDetailsHostFragment" } }
        waitFor { card() != null }
        val arguments = card()!!.requireArguments().get("ru.av.feature.productdetails.screens.view.KEY_PRODUCT_ARGUMENTS")
        assertEquals("1001", (arguments as ProductDetailsScreenArguments).productCode)
    }

    /** The order details opened on the root, and its blocks laid out. */
    private fun RootActivity.openedDetails(): Pair<OrderDetailsFragment, RecyclerView> {
        val details = allFragments().filterIsInstance<OrderDetailsFragment>().single()
        val blocks = details.binding.recyclerViewOrderDetails
        blocks.measure(0, 0); blocks.layout(0, 0, 1080, 4000)
        return details to blocks
    }

    private fun RootActivity.allFragments(): List<Fragment> {
        fun walk(manager: FragmentManager): List<Fragment> = manager.fragments.flatMap { listOf(it) + walk(it.childFragmentManager) }
        return walk(supportFragmentManager)
    }
}
