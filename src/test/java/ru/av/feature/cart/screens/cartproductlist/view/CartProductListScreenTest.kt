/*
 * Drives the cart screen under Robolectric against a local server that every test of the class
 * shares, while AppReset runs around each test. Each test first fills the cart through the app's
 * cart repository, a promo code call or the server's JSON state. It then opens CartScreen with
 * openScreen or openCartWith and clicks views in the list. The cart calls run on the io scheduler
 * and return at once, so every check goes through waitFor, which idles the main looper between
 * polls, and is then repeated as an assertion. Rows are read after laidOut or an inline measure
 * and layout, which bind the RecyclerView's children.
 */
package ru.av.feature.cart.screens.cartproductlist.view

import ru.av.vkusomania.waitRounds
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.cart.ui2.CartProductsCarouselUiModel
import app.cart3.ChangeProductQuantityAction
import app.catalog.bindings.CartAdapter
import app.products.block.ProductsLoaded
import ru.av.feature.main.screens.root.view.RootActivity
import ru.av.widgets.banners.BannerView
import ru.av.widgets.carousel.product.ProductsCarouselView
import io.reactivex.rxjava3.schedulers.Schedulers
import navigation.screen.CartScreen
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.R
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.graph
import ru.av.vkusomania.openScreen
import ru.av.vkusomania.testProduct
import ru.av.vkusomania.signIn
import androidx.fragment.app.Fragment
import com.google.gson.JsonParser
import org.junit.Assert.assertTrue
import ru.av.feature.checkout.screens.orderconfirmation.view.OrderStatusFragment
import app.parcel2.CartEntryUiModel
import ru.av.feature.cart.screens.replacement.view.ProductReplacementFragment
import ru.av.vkusomania.all

/**
 * The cart tab's screen, opened by its key through the root router, lists the server's cart in its product list
 * (`CartProductListFragment`, its child): the header, then each entry; a row's remove action takes its product out of
 * the cart, and the header's clear button empties it; after the entries, the server's banners and the reference
 * products carousel of the cart's promo, whose taps open their links; above them, the alert of the customer's unpaid order.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class CartProductListScreenTest {
    /**
     * Held in a JvmField ClassRule, so JUnit applies the server once around the whole class and
     * its state and request log carry over between tests; each test signs in with its own phone
     * number, which keys its cart in the server's state.
     */
    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer(seededOrders = true)
    }

    @get:Rule
    val appReset = AppReset()

    @Test
    fun cartListsTheServersEntriesAndTheirRowsRemoveThem() {
        // Filled through the repository rather than the UI: 1001 with quantity 2, then 1003 with
        // quantity 1. andThen subscribes the second call only after the first completes, which
        // keeps that order. subscribe returns at once, so the screen can open before the cart is
        // filled.
        val app = RuntimeEnvironment.getApplication() as App
        val cart = app.graph.cartRepositoryProvider.get()
        cart.changeProductQuantity(ChangeProductQuantityAction(testProduct("1001"), 2, null, null, null))
            .andThen(cart.changeProductQuantity(ChangeProductQuantityAction(testProduct("1003"), 1, null, null, null)))
            .subscribeOn(Schedulers.io()).subscribe()
        val activity = openScreen(CartScreen())
        // Measures and lays out the list on every call, at 540 by 4000 pixels, so Robolectric
        // binds a child view for each item that fits, then returns the children in order; it is a
        // lambda because the children change after each click.
        val rows = {
            activity.findViewById<RecyclerView>(R.id.cartRecycler)!!.apply { measure(0, 0); layout(0, 0, 540, 4000) }
                .let { list -> (0 until list.childCount).map { list.getChildAt(it) } }
        }
        // Each row gives its entry title or, for the header, its title; rows with neither, such as
        // banners, are dropped, so the expected list is the header text followed by the entries in
        // cart order.
        val texts = {
            rows().mapNotNull { (it.findViewById<TextView>(R.id.cartEntryTitle) ?: it.findViewById(R.id.textViewTitleProducts))?.text?.toString() }
        }
        val milk = "Молоко 3,2%, 930 мл"
        // waitFor returns without failing when its rounds run out, so the assertion that follows
        // each waitFor is what fails the test.
        waitFor { texts() == listOf(activity.getString(R.string.cart_products_title), milk, "Яблоки сезонные, 1 кг") }
        assertEquals(listOf(activity.getString(R.string.cart_products_title), milk, "Яблоки сезонные, 1 кг"), texts())
        // The loading placeholders, the cart rows' skeletons, are gone once the list shows.
        assertEquals(listOf(View.GONE, View.GONE, View.GONE, View.GONE), listOf(R.id.skeletonItemOne, R.id.skeletonItemTwo, R.id.skeletonItemThree,
            R.id.skeletonItemFour).map { activity.findViewById<CartProductListSkeleton>(it)!!.apply { assertEquals(2, skeletons.size) }.visibility })

        // Index 2 is the second entry, 1003, since index 0 is the header and index 1 is 1001.
        rows()[2].findViewById<View>(R.id.layoutRemoveItem)!!.performClick()
        waitFor { texts() == listOf(activity.getString(R.string.cart_products_title), milk) }
        assertEquals(listOf(activity.getString(R.string.cart_products_title), milk), texts())
        // The removal reaches the repository's store too, leaving only 1001.
        assertEquals(listOf("1001"), cart.getCartStore().value!!.entries.map { it.code })

        // The clear button sits in the header, at index 0.
        rows()[0].findViewById<View>(R.id.buttonClearProducts)!!.performClick()
        // Once the cart is empty the header goes as well, so no row is left.
        waitFor { rows().isEmpty() }
        assertEquals(emptyList<String>(), texts())
        assertEquals(0, cart.getCartStore().value!!.entries.size)
        // The checkout bar goes with the goods, its sum with it.
        waitFor { activity.findViewById<View>(R.id.checkoutView)!!.visibility == View.GONE }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.checkoutView)!!.visibility)
        // The server's cart is emptied too.
        waitFor { standIn.server.log.contains("DELETE /cart/clearall") }
        // Reads the cart from the repository again, blocking the test thread on the io scheduler,
        // once the server has logged the clear request.
        assertEquals(0, cart.observeCart().subscribeOn(Schedulers.io()).blockingGet().entries.size)
    }

    @Test
    fun referenceProductsRowShowsTheCartsPromoProductsAndItsAllButtonOpensTheCollection() {
        val activity = openCartWith("1001")
        // The list may not exist right after the screen opens, so it is waited for before its
        // reference is kept.
        waitFor { activity.findViewById<RecyclerView>(R.id.cartRecycler) != null }
        val list = activity.findViewById<RecyclerView>(R.id.cartRecycler)!!
        // Reads the adapter's models instead of views, so the carousel is found whether or not its
        // row is bound.
        val carousel = { (list.adapter as CartAdapter).currentList.filterIsInstance<CartProductsCarouselUiModel>().firstOrNull() }
        waitFor { carousel() != null }
        // The promo line less the product the cart holds, as the catalogue's cards.
        val products = (carousel()!!.productsCarouselUiModel as ProductsLoaded).products
        assertEquals(listOf("1002", "1004"), products.map { it.id })

        // first throws when no laid-out child is a ProductsCarouselView.
        val row = laidOut(list).first { it is ProductsCarouselView }
        row.findViewById<View>(R.id.feedWidgetHeaderTextViewAll)!!.performClick()
        // peekNextStartedActivity leaves the recorded intent in place; nextStartedActivity on the
        // next line takes it and checks its data URI.
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(Uri.parse("https://example.org/collection"), shadowOf(activity).nextStartedActivity.data)
    }

    @Test
    fun bannerRowShowsTheServersBannerAndItsTapOpensItsLink() {
        val activity = openCartWith("1003")
        waitFor { activity.findViewById<RecyclerView>(R.id.cartRecycler) != null }
        val list = activity.findViewById<RecyclerView>(R.id.cartRecycler)!!
        // The banner row may appear after the entries, so each round lays the list out again
        // before looking for it.
        waitFor { laidOut(list).any { it is BannerView } }
        val banner = laidOut(list).first { it is BannerView }
        assertEquals("Бесплатная доставка от 1500 ₽", banner.findViewById<TextView>(R.id.textViewBannerDescription)!!.text.toString())

        banner.performClick()
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(Uri.parse("https://example.org/delivery"), shadowOf(activity).nextStartedActivity.data)
    }

    /** A signed-in customer's order placed unpaid a minute ago: the alert counts down the time left to pay it and opens the order. */
    @Test
    fun unpaidOrdersAlertCountsDownAndOpensTheOrder() {
        val graph = (RuntimeEnvironment.getApplication() as App).graph
        // The orders below are written under the same phone number that is signed in here.
        standIn.signIn(graph, "79990001501")
        // The server's orders area is edited in place: defaults is copied with deepCopy so the
        // edits below leave it unchanged, and a users object is added when the area has none.
        val area = standIn.server.state.area("orders")
        val orders = area.getAsJsonArray("defaults").deepCopy()
        (area.getAsJsonObject("users") ?: com.google.gson.JsonObject().also { area.add("users", it) }).add("79990001501", orders)
        // Order A-1002 is made unpaid and placed a minute before now, in the pattern's form with
        // an offset such as +0300; first throws if the copy has no A-1002.
        orders.map { it.asJsonObject }.first { it.get("code").asString == "A-1002" }.apply {
            addProperty("orderStatus", "UNPAID")
            add("paymentStatus", JsonParser.parseString("""{"code": "NOT_PAID", "type": "NOT_PAID"}"""))
            addProperty("placed", java.time.ZonedDateTime.now().minusMinutes(1).format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ")))
        }
        val activity = openCartWith("1001")
        waitFor { activity.findViewById<RecyclerView>(R.id.cartRecycler) != null }
        val list = activity.findViewById<RecyclerView>(R.id.cartRecycler)!!
        val title = { laidOut(list).firstNotNullOfOrNull { it.findViewById<TextView>(R.id.alertTitleTextView) }?.text?.toString() }
        // The title, then the time left (of the 15 minutes to pay), as the timer ticks.
        waitFor { title()?.matches(Regex(".* 1[34]:\\d\\d")) == true }
        // With 15 minutes to pay and one already gone, the timer reads about 14:00, then 13:xx as
        // seconds pass, hence 1[34]. The expected prefix is the title formatted with 1002, escaped
        // so any regex characters in it match literally.
        assertTrue(title(), title()!!.matches(Regex(Regex.escape(activity.getString(R.string.cart_alert_unpaid_order_title, "1002")) + " 1[34]:\\d\\d")))

        laidOut(list).first { it.findViewById<View>(R.id.alertTitleTextView) != null }.performClick()
        // Walks a fragment and all its descendants depth-first, since OrderStatusFragment may sit
        // in a child fragment manager rather than the activity's.
        fun Fragment.all(): List<Fragment> = listOf(this) + childFragmentManager.fragments.flatMap { it.all() }
        waitFor { activity.supportFragmentManager.fragments.flatMap { it.all() }.any { it is OrderStatusFragment } }
        assertTrue(activity.supportFragmentManager.fragments.flatMap { it.all() }.any { it is OrderStatusFragment })
    }

    /** A row's counter changes its product's quantity in the server's cart: one more, then one less. */
    @Test
    fun aRowsCounterChangesItsQuantityInTheServersCart() {
        standIn.signIn((RuntimeEnvironment.getApplication() as App).graph, "79990002801")
        val activity = openCartWith("1001")
        // Each step is null-safe and singleOrNull gives null unless there is exactly one entry, so
        // the lambda gives null until the server holds the cart and waitFor keeps polling.
        val quantity = {
            standIn.server.state.area("cart").getAsJsonObject("carts")?.getAsJsonObject("79990002801")
                ?.getAsJsonArray("entries")?.singleOrNull()?.asJsonObject?.get("quantity")?.asInt
        }
        val list = { activity.findViewById<RecyclerView>(R.id.cartRecycler)!! }
        // The entry model from the adapter, null while the list holds none or more than one.
        val row = { (list().adapter as CartAdapter).currentList.filterIsInstance<CartEntryUiModel>().singleOrNull() }
        val counter = { laidOut(list()).firstNotNullOf { it.findViewById<View>(R.id.cartEntryCounter) } }
        // The entry as the server's cart gives it (with its stock), once the cart is loaded again.
        waitFor { row()?.title == "Молоко 3,2%, 930 мл" && row()?.inCartQuantity == 1 }

        // The server's quantity and the row's model both go from 1 to 2; the decrement below
        // brings both back to 1.
        counter().findViewById<View>(R.id.buttonIncrement)!!.performClick()
        waitFor { quantity() == 2 && row()?.inCartQuantity == 2 }
        assertEquals(2, quantity())
        counter().findViewById<View>(R.id.buttonDecrement)!!.performClick()
        waitFor { quantity() == 1 && row()?.inCartQuantity == 1 }
        assertEquals(1, quantity())
        assertEquals(1, row()!!.inCartQuantity)
    }

    /** The marked-down twin and the full-price product are two rows at their own prices, both in the total; the twin's '−' takes out its row alone. */
    @Test
    fun theMarkdownTwinAndTheFullPriceProductAreTwoRowsAndTheTwinsMinusTakesOutOnlyIt() {
        val graph = (RuntimeEnvironment.getApplication() as App).graph
        standIn.signIn(graph, "79990002803")
        val cart = graph.cartRepositoryProvider.get()
        // The same product twice, the markdown copy first, so the cart has two entries with one
        // code but different conditions.
        cart.changeProductQuantity(ChangeProductQuantityAction(testProduct("1008").copy(condition = "markdown"), 1, null, null, null))
            .andThen(cart.changeProductQuantity(ChangeProductQuantityAction(testProduct("1008"), 1, null, null, null)))
            .subscribeOn(Schedulers.io()).subscribe()
        val activity = openScreen(CartScreen())
        // Keeps only the entry rows, those with an entry title, so header and banner rows are left
        // out.
        val rows = { laidOut(activity.findViewById<RecyclerView>(R.id.cartRecycler)!!).filter { it.findViewById<View>(R.id.cartEntryTitle) != null } }
        val prices = { rows().map { it.findViewById<TextView>(R.id.textViewOne)!!.text.toString() } }
        val total = { activity.findViewById<View>(R.id.checkoutView)!!.findViewById<TextView>(R.id.textViewOne)!!.text.toString() }
        // Gives null for an entry with no condition, which is how the full-price entry shows.
        val conditions = {
            standIn.server.state.area("cart").getAsJsonObject("carts").getAsJsonObject("79990002803")
                .getAsJsonArray("entries").map { it.asJsonObject.get("condition")?.asString }
        }
        // The markdown row comes first at 315 and the full-price one at 450; the total 765 is 315
        // plus 450, so both count.
        waitFor { prices() == listOf("315 00 ₽", "450 00 ₽") && total() == "765 00 ₽" }
        assertEquals(listOf("315 00 ₽", "450 00 ₽"), prices())
        assertEquals("765 00 ₽", total())

        // The first row is the twin with quantity 1, so its minus takes it out, and the full-price
        // entry stays with a null condition on the server.
        rows().first().findViewById<View>(R.id.buttonDecrement)!!.performClick()
        waitFor { prices() == listOf("450 00 ₽") && conditions() == listOf(null) }
        assertEquals(listOf("450 00 ₽"), prices())
        assertEquals(listOf<String?>(null), conditions())
    }

    /** A row's replace action opens, over the cart, the replacements that the server offers for its product. */
    @Test
    fun aRowsReplaceActionOpensTheProductsReplacements() {
        standIn.signIn((RuntimeEnvironment.getApplication() as App).graph, "79990002802")
        val activity = openCartWith("1001")
        val list = { activity.findViewById<RecyclerView>(R.id.cartRecycler) }
        // Waits until some laid-out row carries a replace action, then clicks the first one.
        waitFor { list()?.let(::laidOut)?.any { it.findViewById<View>(R.id.layoutReplaceItem) != null } == true }
        laidOut(list()!!).firstNotNullOf { it.findViewById<View>(R.id.layoutReplaceItem) }.performClick()

        // Finds ProductReplacementFragment anywhere in the activity's fragments and reads the
        // names on the cards it has bound; with no fragment or view yet, childCount is taken as 0
        // and the list is empty.
        val names = {
            val products = activity.supportFragmentManager.all().filterIsInstance<ProductReplacementFragment>().firstOrNull()?.view
                ?.findViewById<RecyclerView>(R.id.recyclerViewProducts)
            (0 until (products?.childCount ?: 0)).mapNotNull { products!!.getChildAt(it).findViewById<TextView?>(R.id.productCardTextViewProductName)?.text?.toString() }
        }
        waitFor { names().isNotEmpty() }
        assertEquals(listOf("Молоко топлёное 4%"), names())
    }

    /** A gift (the stand-in's GIFT code brings the cheese free) is taken out of the server's cart only once its question is accepted. */
    @Test
    fun aGiftsRemoveActionAsksFirst() {
        val graph = (RuntimeEnvironment.getApplication() as App).graph
        // Signed in first, so the GIFT code applied next goes to this phone's cart. The code goes
        // straight through the network api, and blockingGet waits for the server's answer before
        // the cart screen opens. The cast throws if the repository is not a CartStore.
        standIn.signIn(graph, "79990002901")
        (graph.cartRepositoryProvider.get() as app.cart.CartStore).networkSource.api
            .applyPromoCode(app.cart.network.PromoCodeNetworkData("GIFT")).subscribeOn(Schedulers.io()).blockingGet()
        val activity = openCartWith("1001")
        val codes = {
            standIn.server.state.area("cart").getAsJsonObject("carts").getAsJsonObject("79990002901")
                .getAsJsonArray("entries").map { it.asJsonObject.get("code").asString }.toSet()
        }
        val list = { activity.findViewById<RecyclerView>(R.id.cartRecycler) }
        val gift = { list()?.let(::laidOut)?.firstOrNull { it.findViewById<TextView>(R.id.cartEntryTitle)?.text?.toString() == "Сыр российский, 200 г" } }
        // Waits for both the gift's row and the server's cart holding 1001 and 1004.
        waitFor { gift() != null && codes() == setOf("1001", "1004") }
        gift()!!.findViewById<View>(R.id.layoutRemoveItem)!!.performClick()

        // The question is a MessageFragment found anywhere in the fragment tree; null until it has
        // a view.
        val question = { activity.supportFragmentManager.all().filterIsInstance<ru.av.widgets.alert.MessageFragment>().firstOrNull()?.view }
        waitFor { question() != null }
        assertEquals(activity.getString(R.string.cart_confirm_gift_deletion_message), question()!!.findViewById<TextView>(R.id.textDescription)!!.text.toString())
        // Showing the question changes nothing on the server.
        assertEquals(setOf("1001", "1004"), codes())
        // Accepting removes 1004 from the server's cart and its row from the list.
        question()!!.findViewById<View>(R.id.buttonPositive)!!.performClick()
        waitFor { codes() == setOf("1001") && gift() == null }
        assertEquals(setOf("1001"), codes())
    }

    /**
     * Adds one unit of the product asynchronously and opens the cart at once, so callers wait for
     * the list and its rows.
     */
    private fun openCartWith(code: String): RootActivity {
        val cart = (RuntimeEnvironment.getApplication() as App).graph.cartRepositoryProvider.get()
        cart.changeProductQuantity(ChangeProductQuantityAction(testProduct(code), 1, null, null, null)).subscribeOn(Schedulers.io()).subscribe()
        return openScreen(CartScreen())
    }

    /**
     * Measures with a zero spec, which is UNSPECIFIED, and lays out at 540 by 4000, so the
     * RecyclerView binds views for the items that fit.
     */
    private fun laidOut(list: RecyclerView): List<View> {
        list.measure(0, 0)
        list.layout(0, 0, 540, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Each round runs the main looper's queued tasks, then checks the condition. runCatching
     * counts a throw, such as a !! on a missing view, as false. The 50 ms sleep lets io-thread
     * work go on. After the last of waitRounds() it returns without failing.
     */
    private fun waitFor(condition: () -> Boolean) {
        for (i in waitRounds()) {
            shadowOf(Looper.getMainLooper()).idle()
            if (runCatching(condition).getOrDefault(false)) return
            Thread.sleep(50)
        }
    }
}
