package cart.ui.state

import androidx.fragment.app.Fragment
import app.cart.CartStore
import app.cart3.ChangeProductQuantityAction
import app.screen.args.OutOfStockForDeliveryScreenArguments
import app.screen.args.ProductAvailabilityData
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import outofstockdi.OutOfStockComponentImpl
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.graph
import ru.av.vkusomania.idleMain
import ru.av.vkusomania.startRoot
import ru.av.vkusomania.testProduct

/** The out-of-stock screen's view model, built by its graph: a delivery slot's unavailable products, removed from the cart. */
@RunWith(RobolectricTestRunner::class)
class OutOfStockViewModelTest {
    companion object {
        // App reads the server's address when it starts, before a test's own rules run.
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    @get:Rule
    val reset = AppReset()

    @Test
    fun listsTheUnavailableProductsAndRemovingThemEmptiesTheList() {
        val activity = startRoot()
        val store = (activity.application as App).graph.cartRepositoryProvider.get() as CartStore
        // The additions report to the app's trackers on the main thread, so they run while the test idles it.
        store.changeProductQuantity(ChangeProductQuantityAction(testProduct("1001"), 2, null, null, null))
            .andThen(store.changeProductQuantity(ChangeProductQuantityAction(testProduct("1002"), 1, null, null, null)))
            .subscribeOn(Schedulers.io()).subscribe()
        waitFor { store.getCartStore().value?.entries?.size == 2 }
        val host = Fragment()
        activity.supportFragmentManager.beginTransaction().add(host, "host").commitNow()
        val arguments = OutOfStockForDeliveryScreenArguments(null, listOf(ProductAvailabilityData("1002", null), ProductAvailabilityData("1001", null)))
        val viewModel = OutOfStockComponentImpl(host, arguments).createStateProvider()
        val rows = { (viewModel.lifecycle.value as? CartContent)?.cartEntries }

        waitFor { rows() != null }
        assertEquals(listOf("1002" to "Хлеб бородинский", "1001" to "Молоко 3,2%, 930 мл"), rows()!!.map { it.code to it.title })
        rows()!!.toList().forEach { viewModel.handle(RemoveFromCart(it)) }
        waitFor { rows()!!.isEmpty() }
        assertEquals(emptyList<String>(), store.getCartStore().value!!.entries.map { it.code })
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < deadline) idleMain(1)
    }
}
