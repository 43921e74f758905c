/*
 * Builds ProductDetailsViewModel for product 1006 from the app's own graph, with the real cart
 * repository behind a CartPresenter, and checks its detail rows and cart effect against
 * StandInServer. Each test first writes its stamp count into the server's profile defaults. It
 * then signs in with a phone number no other test uses, so the new profile carries that count. The
 * view model is observed and the main looper idled before any row is read. Adding is checked on
 * the server's cart, not on the rows.
 */
package app.settings4

import androidx.lifecycle.SavedStateHandle
import app.cart.CartStore
import app.cart.item.CartLimitChecker
import app.cart.item.ThresholdItem
import app.cart.item.TitleItem
import app.cart.ui.AddToCartClicked
import app.cart.ui.CartSimpleAction
import app.cart.usecase.AddToCartUseCase
import app.cart.usecase.CartClearer
import app.cart.usecase.CartItemFactory
import app.cart4.CartPresenter
import app.module.Effect
import app.module.EffectObserver
import app.navigation2.AppRouter
import app.product6.ProductsLoader
import app.productcard2.ImageMapper
import app.productcard2.ProductCardUiModelFactory
import app.productcard2.ProductCounterLimitMapper
import app.productcard2.ProductPriceMapper
import app.productcard2.ProductToCounterUiModelMapper
import app.productcard2.ProductUiFactory
import app.productcard2.QuantityUnitFactory
import app.screen.provider.ScreenProvider
import app.story.ProfileCartRepositories
import app.sync.SyncProductsDataUseCase
import auth2.SessionProvider
import delivery4.SpecialOrder
import java.lang.reflect.Proxy
import java.text.SimpleDateFormat
import kotlinx.coroutines.channels.Channel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import profile4.ProfileConfigProvider
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.R
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.graph
import ru.av.vkusomania.idleMain
import ru.av.vkusomania.signIn
import stamps.StampsAvailability

/** The stamp product details' view model: a product's stamp threshold from the stand-in server, added to the cart when the stamps held cover it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class StampProductDetailsTest {
    /**
     * One server serves the whole class, so its state, the profile defaults included, outlives
     * each test; that is why each test sets the defaults again before signing in.
     */
    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    @get:Rule
    val appReset = AppReset()

    private val app get() = RuntimeEnvironment.getApplication() as App

    /** The view model of product 1006 as the screen's graph builds it, for a user holding [stamps]; the card delegates are the cart's. */
    private fun viewModel(phone: String, stamps: Double): ProductDetailsViewModel {
        val graph = app.graph
        // The stand-in makes a new user's profile from its defaults: this user holds [stamps].
        standIn.server.state.area("profile").getAsJsonObject("defaults").getAsJsonObject("points").addProperty("stampAmount", stamps)
        standIn.signIn(graph, phone)
        val profile = graph.userProfileRepositoryProvider.get()
        // Blocks until the profile has loaded, so the view model built below starts from a profile
        // that already holds the stamps.
        profile.observeUserProfile().blockingGet()
        // Pushes a SpecialOrder as the current delivery type straight into the local data source's
        // deliveryTypes stream, with no server call.
        graph.deliveryTypeRepositoryProvider.get().localDataSource.deliveryTypes.onNext(SpecialOrder("1", null, null, null, null))
        val cart = graph.cartRepositoryProvider.get()
        // The cart's add and remove open no screen: any call on this provider fails the test.
        val screens = Proxy.newProxyInstance(ScreenProvider::class.java.classLoader, arrayOf(ScreenProvider::class.java)) { _, m, _ -> error(m.name) } as ScreenProvider
        // The one presenter fills three of the view model's delegate slots.
        val presenter = CartPresenter(CartItemFactory(cart, graph.deliveryTypeRepositoryProvider.get()), AddToCartUseCase(cart), screens, AppRouter(),
            app, SimpleDateFormat("d MMMM"), EffectObserver(1))
        val units = QuantityUnitFactory(app)
        val rows = CartLimitChecker(app, ProductUiFactory(units, ImageMapper(),
            ProductCardUiModelFactory(ProductToCounterUiModelMapper(app, ProductCounterLimitMapper(), units), units, ProductPriceMapper()), ProductPriceMapper()), units)
        // The empty observer keeps lifecycle observed, and idleMain runs the work queued on the
        // main thread, so rows() can cast the value right away.
        return ProductDetailsViewModel(SavedStateHandle(), "1006",
            ProductsLoader(graph.productRepositoryProvider.get(), SyncProductsDataUseCase(cart), ProfileCartRepositories(profile, cart)),
            SessionProvider(graph.authRepositoryProvider.get()), ProfileConfigProvider(profile), CartClearer(cart), presenter, presenter, presenter, rows)
            .also { it.lifecycle.observeForever { }; idleMain() }
    }

    /**
     * Fails on any value that is not a ProductDetailsData, null included.
     */
    private fun ProductDetailsViewModel.rows() = (lifecycle.value as ProductDetailsData).detailItems

    /**
     * Maps each product code in the server's cart to its quantity, so a product never added reads
     * as null rather than 0.
     */
    private fun serverCart() = (app.graph.cartRepositoryProvider.get() as CartStore).loadCart(true).blockingGet().entries.associate { it.code to it.inCartQuantity }

    @Test
    fun aThresholdTheStampsCoverIsAddedToTheCart() {
        // 30 stamps cover this threshold.
        val viewModel = viewModel("79990006601", 30.0)
        assertEquals("Сковорода за наклейки", viewModel.rows().filterIsInstance<TitleItem>().single().title)
        val threshold = viewModel.rows().filterIsInstance<ThresholdItem>().single()
        assertTrue(threshold.isAvailable)
        // The threshold's own price, as the feed's stamp card shows it (not the full price less its discount).
        assertEquals(1490.0, (threshold.stampPriceUiModel as StampsAvailability).priceUiModel.actualPrice.raw, 0.0)
        viewModel.handle(CscActionItem(threshold.id, AddToCartClicked(false)))
        // Idles the main looper so the add has reached the server's cart before the cart is read.
        idleMain()
        assertEquals(1, serverCart()["1006"])
    }

    @Test
    fun withTooFewStampsTheThresholdCannotBeAddedAndTheUserIsTold() {
        // 5 stamps fall short of the threshold.
        val viewModel = viewModel("79990006602", 5.0)
        val threshold = viewModel.rows().filterIsInstance<ThresholdItem>().single()
        assertFalse(threshold.isAvailable)
        // Sends the failure action the row would send, rather than an add.
        viewModel.handle(CscActionItem(threshold.id, CartSimpleAction.ADD_FAILED))
        @Suppress("UNCHECKED_CAST")
        val effect = ((viewModel.component as EffectObserver).delegate as Channel<Effect>).tryReceive().getOrNull() as SnackbarEffect
        assertEquals(R.string.product_details_stamp_failed_to_add, effect.snackbarUiModel.messageResId)
        // The result is null because the failed add put no entry for 1006 in the server's cart.
        assertEquals(null, serverCart()["1006"])
    }
}
