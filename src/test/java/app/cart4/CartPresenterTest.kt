/*
 * Drives CartPresenter's AddToCart and RemoveFromCart and reads the server's cart back through
 * CartStore.loadCart. With a delivery type set, adds and removes reach the server. Without one,
 * the presenter sends a ShowDeliverySnackBar effect and keeps the add in the memory source. Once a
 * delivery type is pushed, the kept add is made and cleared.
 */
package app.cart4

import analytics.params2.CartEntryEventParams
import app.cart.CartStore
import app.cart.usecase.AddToCartUseCase
import app.cart.usecase.CartItemFactory
import app.di.MainComponentImpl
import app.module.Effect
import app.navigation2.AppRouter
import app.screen.provider.ScreenProvider
import java.lang.reflect.Proxy
import app.module.EffectObserver
import app.product.AccompanyingGoodsType
import app.product.ProductShort
import app.product.ProductType
import app.product.StockLevelStatus
import cart.CartMemorySource
import delivery4.SpecialOrder
import kotlinx.coroutines.channels.Channel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.R
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.idleMain
import ru.av.vkusomania.waitFor
import snackbar.ShowDeliverySnackBar
import java.text.SimpleDateFormat

/** The product cards' cart buttons (CartPresenter): an add and a remove reach the server's cart; without a delivery type the add waits. */
@RunWith(RobolectricTestRunner::class)
class CartPresenterTest {
    @get:Rule val appReset = AppReset()
    @get:Rule val server = StandInServer()

    /**
     * lazy defers building the graph until the test body first touches it, which happens after the
     * rules, including the server, have started.
     */
    private val graph by lazy { MainComponentImpl(RuntimeEnvironment.getApplication()) }
    private val store by lazy { graph.cartRepositoryProvider.get() as CartStore }
    private val effects = EffectObserver(1)
    private val params = CartEntryEventParams("coupon", "products", "undefined", 0)
    // The add and remove paths open no screen: any call on this provider fails the test.
    private val screens = Proxy.newProxyInstance(ScreenProvider::class.java.classLoader, arrayOf(ScreenProvider::class.java)) { _, m, _ -> error(m.name) } as ScreenProvider
    /**
     * The presenter and its use cases share the single CartStore from this graph.
     */
    private val presenter by lazy {
        CartPresenter(CartItemFactory(store, graph.deliveryTypeRepositoryProvider.get()), AddToCartUseCase(store),
            screens, AppRouter(), RuntimeEnvironment.getApplication(), SimpleDateFormat("d MMMM"), effects)
    }

    private fun product(code: String, inCart: Int = 0) = ProductShort(code, "Milk", emptyList(), null, false, false, 10, inCart,
        ProductType.PIECE, emptyList(), false, true, 1, false, 10, null, null, AccompanyingGoodsType.UNKNOWN, false, null, null,
        0f, 0, null, null, null, 0, StockLevelStatus.IN_STOCK, shouldHideCartButton = false)

    /**
     * Codes that are not in the server's cart map to null, which is what the checks after a remove
     * or a held add expect.
     */
    private fun serverCart() = store.loadCart(true).blockingGet().entries.associate { it.code to it.inCartQuantity }

    @Test
    fun addAndRemoveChangeTheServersCartOnceADeliveryTypeIsChosen() {
        // A delivery type pushed before the add lets the add go straight to the server.
        graph.deliveryTypeRepositoryProvider.get().localDataSource.deliveryTypes.onNext(SpecialOrder("1", null, null, null, null))
        presenter.handle(AddToCart(product("1001"), cartEntryEventParams = params))
        idleMain()
        assertEquals(1, serverCart()["1001"])

        // The product claims 1 unit already in the cart; the remove drops the entry entirely.
        presenter.handle(RemoveFromCart(product("1001", inCart = 1), null, params))
        idleMain()
        assertEquals(null, serverCart()["1001"])
    }

    /** Without a delivery type the add is held back and the snack bar offers the choice; once one is chosen, the held add is made. */
    @Test
    fun withoutADeliveryTypeTheAddIsHeldBackAndMadeOnceOneIsChosen() {
        // The property is only read, and its value unused, so that it exists before the add.
        graph.postponedProductActions
        presenter.handle(AddToCart(product("1001"), cartEntryEventParams = params))
        idleMain()
        @Suppress("UNCHECKED_CAST")
        val effect = (effects.delegate as Channel<Effect>).tryReceive().getOrNull() as ShowDeliverySnackBar
        assertEquals(R.string.snackbar_add_to_cart_choose_delivery_button, effect.snackbarModel.actionResId)
        val held = (store.memorySource as CartMemorySource).postponesProductAction
        // The held action records the product code and the quantity 1.
        assertEquals("1001" to 1, held.value!!.value!!.let { it.productCode to it.quantity })
        assertEquals(null, serverCart()["1001"])

        graph.deliveryTypeRepositoryProvider.get().localDataSource.deliveryTypes.onNext(SpecialOrder("1", null, null, null, null))
        // waitFor polls until the held action is cleared, which marks the add as having been made.
        assertTrue(waitFor { held.value!!.value == null })
        assertEquals(1, serverCart()["1001"])
    }
}
