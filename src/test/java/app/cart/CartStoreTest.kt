/*
 * Checks the graph's cart repository, cast to CartStore, against the StandInServer's cart.
 * Quantity changes are Completables that the test blocks on with a timeout. It then reads the
 * synchronous snapshot from getCartStore: entries, prices, totals and flags. A change for a
 * product the server lacks must fail with the server's message.
 */
package app.cart

import android.app.Application
import app.cart3.ChangeProductQuantityAction
import app.di.MainComponentImpl
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.testProduct

/** The app's cart repository (the graph's CartStore) against the stand-in server's cart. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CartStoreTest {
    /**
     * As a per-test rule, each test gets a fresh server cart.
     */
    @get:Rule
    val server = StandInServer()

    @Test
    fun addsProductsAndShowsTheServersCartWithItsTotals() {
        // A new MainComponentImpl per test keeps no cart state between tests.
        val store = MainComponentImpl(RuntimeEnvironment.getApplication()).cartRepositoryProvider.get() as CartStore
        store.changeProductQuantity(ChangeProductQuantityAction(testProduct("1001"), 2, null, null, null)).blockingAwait(20, TimeUnit.SECONDS)
        store.changeProductQuantity(ChangeProductQuantityAction(testProduct("1003"), 1, null, null, null)).blockingAwait(20, TimeUnit.SECONDS)

        val cart = store.getCartStore().value!!
        // The entries keep the order in which they were added, with the quantities 2 and 1.
        assertEquals(listOf("1001" to 2, "1003" to 1), cart.entries.map { it.code to it.inCartQuantity })
        assertEquals("Молоко 3,2%, 930 мл", cart.entries[0].title)
        // 89.9 is the unit price; with 2 units, product 1001 contributes 179.8 to the total.
        assertEquals(89.9, cart.entries[0].price!!.actualPrice, 0.001)
        assertEquals(329.3, cart.totalPrice.actualPrice, 0.001)
        assertEquals(199.0, cart.deliveryCost.actualPrice, 0.001)
        assertEquals(20.0, cart.discount!!.actualPrice, 0.001)
        // After the awaited changes the cart must be recalculated and no longer loading.
        assertTrue(cart.isRecalculated && !cart.isLoading)
    }

    @Test
    fun aChangeTheServerRefusesFails() {
        val store = MainComponentImpl(RuntimeEnvironment.getApplication()).cartRepositoryProvider.get() as CartStore
        // No product 9999 in the catalogue: the server answers 404.
        val error = runCatching {
            store.changeProductQuantity(ChangeProductQuantityAction(testProduct("9999"), 1, null, null, null)).blockingAwait(10, TimeUnit.SECONDS)
        }.exceptionOrNull()
        // Passing "$error" as the message prints the caught error when the check fails; orEmpty
        // keeps a null message from throwing.
        assertTrue("$error", "Товар 9999 не найден" in error?.message.orEmpty())
    }
}
