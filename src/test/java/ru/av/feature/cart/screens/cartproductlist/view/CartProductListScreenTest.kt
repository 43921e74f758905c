package ru.av.feature.cart.screens.cartproductlist.view

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.cart3.ChangeProductQuantityAction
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

/**
 * The cart tab's screen, opened by its key through the root router, lists the server's cart in its product list
 * (`CartProductListFragment`, its child): the header, then each entry; a row's remove action takes its product out of
 * the cart, and the header's clear button empties it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class CartProductListScreenTest {
    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    @get:Rule
    val appReset = AppReset()

    @Test
    fun cartListsTheServersEntriesAndTheirRowsRemoveThem() {
        val app = RuntimeEnvironment.getApplication() as App
        val cart = app.graph.cartRepositoryProvider.get()
        cart.changeProductQuantity(ChangeProductQuantityAction(testProduct("1001"), 2, null, null, null))
            .andThen(cart.changeProductQuantity(ChangeProductQuantityAction(testProduct("1003"), 1, null, null, null)))
            .subscribeOn(Schedulers.io()).subscribe()
        val activity = openScreen(CartScreen())
        val rows = {
            activity.findViewById<RecyclerView>(R.id.cartRecycler)!!.apply { measure(0, 0); layout(0, 0, 540, 4000) }
                .let { list -> (0 until list.childCount).map { list.getChildAt(it) } }
        }
        val texts = {
            rows().map { (it.findViewById<TextView>(R.id.cartEntryTitle) ?: it.findViewById(R.id.textViewTitleProducts))!!.text.toString() }
        }
        val milk = "Молоко 3,2%, 930 мл"
        waitFor { texts() == listOf("Products", milk, "Яблоки сезонные, 1 кг") }
        assertEquals(listOf("Products", milk, "Яблоки сезонные, 1 кг"), texts())

        rows()[2].findViewById<View>(R.id.layoutRemoveItem)!!.performClick()
        waitFor { texts() == listOf("Products", milk) }
        assertEquals(listOf("Products", milk), texts())
        assertEquals(listOf("1001"), cart.getCartStore().value!!.entries.map { it.code })

        rows()[0].findViewById<View>(R.id.buttonClearProducts)!!.performClick()
        waitFor { rows().isEmpty() }
        assertEquals(emptyList<String>(), texts())
        assertEquals(0, cart.getCartStore().value!!.entries.size)
    }

    private fun waitFor(condition: () -> Boolean) {
        for (i in 0 until 600) {
            shadowOf(Looper.getMainLooper()).idle()
            if (runCatching(condition).getOrDefault(false)) return
            Thread.sleep(50)
        }
    }
}
