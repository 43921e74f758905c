package app.delivery

import android.app.Application
import app.cart.CartStore
import app.cart.usecase.DeleteFromCartUseCase
import app.cart3.ChangeProductQuantityAction
import app.di.MainComponentImpl
import app.product.StockLevelStatus
import app.screen.args.ProductAvailabilityData
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.testProduct

/** The products a delivery time slot cannot bring (the graph's OutOfStockCartHolder over the stand-in server's `products/light`). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OutOfStockCartHolderTest {
    /**
     * A rule built with each test instance, so this test's server.log holds only the requests this
     * test makes.
     */
    @get:Rule
    val standIn = StandInServer()
    private val server get() = standIn.server

    @Test
    fun listsTheCartsUnavailableProductsWithTheirQuantitiesAndDropsOneTakenOut() {
        val graph = MainComponentImpl(RuntimeEnvironment.getApplication())
        val store = graph.cartRepositoryProvider.get() as CartStore
        // blockingAwait with a timeout returns false instead of throwing when time runs out, and
        // the result is ignored; the later assertions are what catch a cart change that did not
        // land.
        store.changeProductQuantity(ChangeProductQuantityAction(testProduct("1001"), 2, null, null, null)).blockingAwait(20, TimeUnit.SECONDS)
        store.changeProductQuantity(ChangeProductQuantityAction(testProduct("1002"), 1, null, null, null)).blockingAwait(20, TimeUnit.SECONDS)

        // 1003 is not in the cart, so it is not listed; the others keep the slot's order and their cart quantities.
        val asked = listOf(ProductAvailabilityData("1002", "low"), ProductAvailabilityData("1001", null), ProductAvailabilityData("1003", null))
        // test() subscribes at once, and the TestObserver keeps every emitted list so later steps
        // can read the newest one.
        val lists = graph.outOfStockCartHolder().fetchProducts(asked).test()
        // Waits, with the observer's default timeout, until at least one list has arrived.
        lists.awaitCount(1)
        // The newest emission is read, in case more than one list arrived already.
        val first = lists.values().last()
        assertEquals(listOf("1002" to 1, "1001" to 2), first.map { it.code to it.inCartQuantity })
        assertEquals("Хлеб бородинский", first[0].title)
        assertEquals(59.0, first[0].price!!.actualPrice, 0.001)
        // "low" is the condition given for 1002 in the asked data, so the listed product takes its
        // condition from the slot's data.
        assertEquals("low", first[0].product.condition)
        assertEquals(StockLevelStatus.OUT_OF_STOCK, first[0].product.stockLevelStatus)

        // Deletes through the same store the holder is watching; nothing here asks the holder to
        // fetch again.
        DeleteFromCartUseCase(store).deleteProduct("1002", null, null).blockingAwait(20, TimeUnit.SECONDS)
        val deadline = System.currentTimeMillis() + 20_000
        // Polls for up to 20 seconds. Each round idles the Robolectric main looper so work posted
        // to the main thread runs, and stops once the newest list has one entry.
        while (lists.values().last().size != 1 && System.currentTimeMillis() < deadline) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(50)
        }
        assertEquals(listOf("1001"), store.getCartStore().value!!.entries.map { it.code })
        assertEquals(listOf("1001"), lists.values().last().map { it.code })
        // Exactly one products/light request in the whole test: the shorter list after the delete
        // came without a second fetch.
        assertEquals(listOf("POST /products/light"), server.log.filter { it.contains("products/light") })
    }
}
