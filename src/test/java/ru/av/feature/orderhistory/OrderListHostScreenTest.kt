package ru.av.feature.orderhistory

import android.content.Intent
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import ru.av.vkusomania.startRoot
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
import ru.av.vkusomania.idleMain
import ru.av.vkusomania.texts
import ru.av.vkusomania.signIn

/**
 * The order history, opened by its key through the root's router: its three tabs, the first listing the signed-in user's orders by day;
 * an in-store purchase's row opens its details: the receipt and the button that opens the receipt's page; an online
 * order's row its delivery, its products, its summary with the receipt and its action buttons (repeating the order puts its
 * products in the cart); an unpaid one's warning its status screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class OrderListHostScreenTest {

    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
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
    fun anInStorePurchaseShowsItsReceiptWhoseButtonOpensTheReceiptsPage() {
        val (activity, list) = openOrders("79990001134")
        list.getChildAt(3).performClick()
        idleMain()

        val details = activity.allFragments().filterIsInstance<OrderDetailsFragment>().single()
        val blocks = details.binding.recyclerViewOrderDetails
        blocks.measure(0, 0); blocks.layout(0, 0, 1080, 4000)
        assertEquals(details.stateProvider.lifecycle.value.toString(), 2, blocks.adapter!!.itemCount)
        assertEquals(listOf("Purchase R-2001", "12 декабря 2026", "Магазин на Тверской"), blocks.getChildAt(0).texts())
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

        val details = activity.allFragments().filterIsInstance<OrderDetailsFragment>().single()
        val blocks = details.binding.recyclerViewOrderDetails
        blocks.measure(0, 0); blocks.layout(0, 0, 1080, 4000)
        assertEquals(details.stateProvider.lifecycle.value.toString(), 5, blocks.adapter!!.itemCount)
        assertEquals(
            listOf("Order No. A-1002", "Собран", "Москва, Тверская улица, 9", "Можно забрать до 15 декабря, 21:00"),
            blocks.getChildAt(0).texts(),
        )
        // Its product under their header, on the entry card, whose favourite button marks it a favourite.
        val product = blocks.getChildAt(2)
        assertEquals("Сыр российский", product.findViewById<TextView>(R.id.cartEntryTitle)!!.text.toString())
        product.findViewById<View>(R.id.cartEntryMoreAction)!!.performClick()
        idleMain(10)
        val favourites = standIn.server.state.area("catalog").getAsJsonObject("favorites").getAsJsonArray("79990001135")
        assertEquals("1004", favourites.single().asString)
        // The summary: an online order's receipt starts collapsed; a tap on its toggle shows its lines.
        val receipt = blocks.getChildAt(3).findViewById<View>(R.id.orderReceiptView)!!
        assertEquals(View.GONE, receipt.visibility)
        blocks.getChildAt(3).findViewById<View>(R.id.textViewCollapseExpandIcon)!!.performClick()
        idleMain(5)
        blocks.measure(0, 0); blocks.layout(0, 0, 1080, 4000)
        val expanded = blocks.getChildAt(3).findViewById<View>(R.id.orderReceiptView)!!
        assertEquals(View.VISIBLE, expanded.visibility)
        assertTrue(expanded.texts().toString(), listOf("Сыр российский", "Скидка по карте", "Бонусы за покупку").all { it in expanded.texts() })

        // A pick-up: its store on the map, no receipt's page yet.
        val buttons = blocks.getChildAt(4)
        assertEquals(View.GONE, buttons.findViewById<View>(R.id.imageViewReceiptButton)!!.visibility)
        buttons.findViewById<View>(R.id.imageViewStoreLocationButton)!!.performClick()
        idleMain(5)
        assertTrue(activity.allFragments().any { it is StoreLocatorFragment })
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

        val details = activity.allFragments().filterIsInstance<OrderDetailsFragment>().single()
        val blocks = details.binding.recyclerViewOrderDetails
        blocks.measure(0, 0); blocks.layout(0, 0, 1080, 4000)
        assertEquals(listOf("Pay for the order within 12 min, or it will be cancelled", "Pay"), blocks.getChildAt(0).texts())
        blocks.getChildAt(0).findViewById<View>(R.id.button)!!.performClick()
        idleMain(20)
        assertTrue(activity.allFragments().any { it is OrderStatusFragment })
    }

    @Test
    fun repeatingAnOrderPutsItsProductsInTheCart() {
        val (activity, list) = openOrders("79990001137")
        list.getChildAt(5).performClick()
        idleMain()

        val details = activity.allFragments().filterIsInstance<OrderDetailsFragment>().single()
        val blocks = details.binding.recyclerViewOrderDetails
        blocks.measure(0, 0); blocks.layout(0, 0, 1080, 4000)
        // Its delivery, its two products under their header, its summary and its buttons.
        assertEquals(listOf("Товары"), blocks.getChildAt(1).texts())
        assertEquals(listOf("Молоко 3,2%", "Хлеб бородинский"), (2..3).map { blocks.getChildAt(it).findViewById<TextView>(R.id.cartEntryTitle)!!.text.toString() })
        blocks.getChildAt(5).findViewById<View>(R.id.imageViewRepeatOrderButton)!!.performClick()
        idleMain(20)
        val cart = standIn.server.state.area("cart").getAsJsonObject("carts").getAsJsonObject("79990001137")
        assertEquals(setOf("1001", "1002"), cart.getAsJsonArray("entries").map { it.asJsonObject.get("code").asString }.toSet())
    }

    private fun RootActivity.allFragments(): List<Fragment> {
        fun walk(manager: FragmentManager): List<Fragment> = manager.fragments.flatMap { listOf(it) + walk(it.childFragmentManager) }
        return walk(supportFragmentManager)
    }
}
