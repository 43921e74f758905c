/*
 * Checks how GetOrderStatusUseCase classifies a signed-in user's placed orders, and what the
 * payment repository offers and does for an order the server reports as unpaid. Each test signs a
 * phone in through the app graph of the Robolectric application. It then edits the StandInServer's
 * JSON state in place, so the next request sees the changed payment status. The class rule shares
 * one seeded server across both tests, while AppReset wraps each test on its own.
 */
package ru.av.feature.orderstatus

import app.order.StockType
import app.orders4.Confirmed
import app.orders4.NotPaid
import app.payment5.PaymentType
import org.junit.Assert.assertTrue
import orderusecases.GetOrderStatusUseCase
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.graph
import ru.av.vkusomania.signIn
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonArray

/** The order status screen's status of a placed order, through the app's graph and the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class OrderStatusTest {

    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer(seededOrders = true)
    }

    @get:Rule
    val appReset = AppReset()

    @Test
    fun aPaidOrderIsConfirmedAndAnUnpaidOneWaitsForItsPayment() {
        val graph = ApplicationProvider.getApplicationContext<App>().graph
        standIn.signIn(graph, "79990001155")
        // The use case is invoked as a function with an order code. The test casts the value it
        // blocks for to the expected status subtype, so a status of another type fails with a
        // ClassCastException rather than an assertion.
        val status = GetOrderStatusUseCase(graph.orderTrackingRepositoryProvider.get(), graph.orderHistoryRepositoryProvider.get())

        val pickup = status("A-1002").blockingGet() as Confirmed
        assertEquals(StockType.PICKUP, pickup.stockType)

        // The payment status is changed on the server's own record, with no call through the app.
        // The assertion below expects the first order in this phone's list to be A-1001.
        val orders = standIn.server.state.area("orders").getAsJsonObject("users").getAsJsonArray("79990001155") as JsonArray
        orders[0].asJsonObject.addProperty("paymentStatus", "NOT_PAID")
        val unpaid = status("A-1001").blockingGet() as NotPaid
        // The total is a Double, so it is compared within 0.001.
        assertEquals(238.8, unpaid.totalPrice, 0.001)
        assertEquals(0, unpaid.secondsToCancel)
    }

    @Test
    fun anUnpaidOrderIsOfferedTheServersMethodsAndItsPaymentIsDeclined() {
        val graph = ApplicationProvider.getApplicationContext<App>().graph
        standIn.signIn(graph, "79990001166")
        val payments = graph.paymentRepositoryProvider.get()
        // The status is fetched once before this phone's order list is read from the server state,
        // and the lookup below relies on that list being there by this point.
        graph.orderTrackingRepositoryProvider.get().getOrderStatus("A-1002").blockingGet()
        val orders = standIn.server.state.area("orders").getAsJsonObject("users").getAsJsonArray("79990001166")
        // Unlike the first test, the order is found by its code rather than by its position in the
        // list.
        orders.map { it.asJsonObject }.first { it.get("code").asString == "A-1002" }.addProperty("paymentStatus", "NOT_PAID")

        // A pick-up order may also be paid in cash; SberPay is left out without its SDK.
        val methods = payments.getOrderPaymentMethods("A-1002").blockingGet().map { it.type }
        // The whole list is compared, so the methods must arrive in exactly this order and with no
        // others.
        assertEquals(listOf(PaymentType.CARD, PaymentType.SBP, PaymentType.CASH), methods)
        // runCatching turns an error raised by blockingGet into a failed Result; the declined
        // payment must surface as an error, not as a success value.
        val paid = runCatching { payments.payForOrder("A-1002", "newCard", null, null, PaymentType.CARD).blockingGet() }
        assertTrue(paid.isFailure)
        // After the failed payment, the order is still reported as NotPaid.
        assertTrue(graph.orderTrackingRepositoryProvider.get().getOrderStatus("A-1002").blockingGet() is NotPaid)
    }
}
