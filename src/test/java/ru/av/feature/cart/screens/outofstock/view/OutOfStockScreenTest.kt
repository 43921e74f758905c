package ru.av.feature.cart.screens.outofstock.view

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.cart.CartStore
import app.cart3.ChangeProductQuantityAction
import app.db.DefaultValues
import app.delivery.UnavailableProductsHolder
import app.screen.args.ProductAvailabilityData
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import rootdeps.RootDependenciesImpl
import ru.av.widgets.alert.OptionsFragment
import ru.av.widgets.bottomsheet.basebottomsheet.BaseBottomSheetDialog
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.R
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.graph
import ru.av.vkusomania.idleMain
import ru.av.vkusomania.open
import ru.av.vkusomania.startRoot
import ru.av.vkusomania.testProduct

/**
 * The out-of-stock screen, opened through the root router with the key that the app's screen provider makes of the cart's
 * unavailable products (as the delivery screen's warning does): it lists them, and each row's remove action takes its
 * product out of the cart.
 */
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

    /** Puts 1004 (no stock in the catalogue) and 1001 in [store]'s cart as the server has it, and gives the cart's unavailable products once 1004 is among them. */
    private fun cartWithAnUnavailableProduct(store: CartStore): () -> List<ProductAvailabilityData> {
        store.changeProductQuantity(ChangeProductQuantityAction(testProduct("1004"), 1, null, null, null))
            .andThen(store.changeProductQuantity(ChangeProductQuantityAction(testProduct("1001"), 2, null, null, null)))
            // The cart as the server has it (the cart screen loads it so when it opens).
            .andThen(store.loadCart(false).ignoreElement())
            .subscribeOn(Schedulers.io()).subscribe()
        val holder = UnavailableProductsHolder(store, DefaultValues())
        val unavailable = { holder.findUnavailableProducts(store.getCartStore().value!!) }
        waitFor { unavailable().map { it.code } == listOf("1004") }
        return unavailable
    }

    @Test
    fun listsTheCartsUnavailableProductsAndRemovingThemEmptiesTheScreen() {
        val activity = startRoot()
        val app = activity.application as App
        val store = app.graph.cartRepositoryProvider.get() as CartStore
        // 1004 has no stock in the catalogue; 1001 has.
        val unavailable = cartWithAnUnavailableProduct(store)
        assertEquals(listOf("1004"), unavailable().map { it.code })

        activity.open(RootDependenciesImpl.lazyScreenProvider { app }.createOutOfStockScreen(unavailable())!!)
        val rows = {
            (activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot) as OutOfStockFragment)
                .requireView().findViewById<RecyclerView>(R.id.recyclerViewOutOfStockProducts)!!
                .apply { measure(0, 0); layout(0, 0, 540, 4000) }
                .let { list -> (0 until list.childCount).map { list.getChildAt(it) } }
        }
        val titles = { rows().map { it.findViewById<TextView>(R.id.cartEntryTitle)?.text.toString() } }
        waitFor { titles() == listOf("Сыр российский, 200 г") }
        assertEquals(listOf("Сыр российский, 200 г"), titles())

        // The row's remove action (under the swiped row) takes the product out of the cart, and the row goes.
        rows()[0].findViewById<View>(R.id.layoutRemoveItem)!!.performClick()
        waitFor { rows().isEmpty() }
        assertEquals(emptyList<View>(), rows())
        assertEquals(listOf("1001"), store.getCartStore().value!!.entries.map { it.code })
    }

    @Test
    fun aRowsMenuOpensTheOptionsSheetWhoseChoiceTakesTheProductOut() {
        val activity = startRoot()
        val app = activity.application as App
        val store = app.graph.cartRepositoryProvider.get() as CartStore
        val unavailable = cartWithAnUnavailableProduct(store)
        activity.open(RootDependenciesImpl.lazyScreenProvider { app }.createOutOfStockScreen(unavailable())!!)
        val screen = { activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot) as OutOfStockFragment }
        val rows = {
            screen().requireView().findViewById<RecyclerView>(R.id.recyclerViewOutOfStockProducts)!!
                .apply { measure(0, 0); layout(0, 0, 540, 4000) }
                .let { list -> (0 until list.childCount).map { list.getChildAt(it) } }
        }
        waitFor { rows().size == 1 }

        // The row's menu opens the options sheet over the screen: the product's replacement first, its removal last.
        rows()[0].findViewById<View>(R.id.cartEntryMoreAction)!!.performClick()
        val sheet = { screen().childFragmentManager.findFragmentByTag("OptionsFragment") as BaseBottomSheetDialog? }
        val options = { sheet()?.childFragmentManager?.findFragmentById(R.id.bottomSheetContent) as OptionsFragment? }
        waitFor { options()?.view != null }
        val container = options()!!.binding.container
        val labels = (0 until container.childCount).map { (container.getChildAt(it) as TextView).text.toString() }
        assertEquals(listOf(activity.getString(R.string.cart_entry_action_find_replacement), activity.getString(R.string.cart_entry_action_remove_from_cart)), listOf(labels.first(), labels.last()))

        // Choosing the removal closes the sheet and takes the product out of the cart.
        container.getChildAt(container.childCount - 1).performClick()
        waitFor { rows().isEmpty() && sheet() == null }
        assertEquals(emptyList<View>(), rows())
        assertEquals(null, sheet())
        assertEquals(listOf("1001"), store.getCartStore().value!!.entries.map { it.code })
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!runCatching(condition).getOrDefault(false) && System.currentTimeMillis() < deadline) idleMain(1)
    }
}
