package ru.av.feature.cart.screens.outofstock.view

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.cart.CartStore
import app.cart3.ChangeProductQuantityAction
import app.screen.args.OutOfStockForDeliveryScreenArguments
import app.screen.args.ProductAvailabilityData
import app.screen.factory2.OutOfStockScreen
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.R
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.graph
import ru.av.vkusomania.idleMain
import ru.av.vkusomania.open
import ru.av.vkusomania.startRoot
import ru.av.vkusomania.testProduct

/** The out-of-stock screen, opened by its key through the root router: a slot's unavailable products, each row taking its product out of the cart. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class OutOfStockScreenTest {
    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    @get:Rule
    val reset = AppReset()

    @Test
    fun listsTheUnavailableProductsAndTheirRemoveActionsEmptyTheScreenAndTheCart() {
        val activity = startRoot()
        val store = (activity.application as App).graph.cartRepositoryProvider.get() as CartStore
        store.changeProductQuantity(ChangeProductQuantityAction(testProduct("1001"), 2, null, null, null))
            .andThen(store.changeProductQuantity(ChangeProductQuantityAction(testProduct("1002"), 1, null, null, null)))
            .subscribeOn(Schedulers.io()).subscribe()
        waitFor { store.getCartStore().value?.entries?.size == 2 }

        activity.open(OutOfStockScreen(OutOfStockForDeliveryScreenArguments("slot-1",
            listOf(ProductAvailabilityData("1002", null), ProductAvailabilityData("1001", null)))))
        val screen = { activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot) as OutOfStockFragment }
        val rows = {
            screen().requireView().findViewById<RecyclerView>(R.id.recyclerViewOutOfStockProducts)!!
                .apply { measure(0, 0); layout(0, 0, 540, 4000) }
                .let { list -> (0 until list.childCount).map { list.getChildAt(it) } }
        }
        val titles = { rows().map { it.findViewById<TextView>(R.id.cartEntryTitle)?.text.toString() } }
        waitFor { titles() == listOf("Хлеб бородинский", "Молоко 3,2%, 930 мл") }
        assertEquals(listOf("Хлеб бородинский", "Молоко 3,2%, 930 мл"), titles())

        // Each row's remove action (under the swiped row) takes its product out of the cart, and the row goes.
        rows()[0].findViewById<View>(R.id.layoutRemoveItem)!!.performClick()
        waitFor { titles() == listOf("Молоко 3,2%, 930 мл") }
        assertEquals(listOf("1001"), store.getCartStore().value!!.entries.map { it.code })
        rows()[0].findViewById<View>(R.id.layoutRemoveItem)!!.performClick()
        waitFor { rows().isEmpty() }
        assertEquals(emptyList<View>(), rows())
        assertEquals(emptyList<String>(), store.getCartStore().value!!.entries.map { it.code })
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!runCatching(condition).getOrDefault(false) && System.currentTimeMillis() < deadline) idleMain(1)
    }
}
