/*
 * Builds a ProductDetailsViewModel by hand from the app graph's repositories and mappers, then
 * drives it with user events against the catalogue served by the StandInServer class rule. Each
 * test asks viewModel for a fresh instance, and that call returns only after the first load has
 * run, so details() can read the loaded state straight away. Sign-in, delivery type and cart
 * changes go through the same graph repositories that the view model reads, so each test checks
 * that a change made there reaches its rows. AppReset is a per-test rule, while one server
 * instance is shared by every test in the class.
 */
package app.productdetail

import analytics.AnalyticsManager
import analytics.EventTrackerBase
import analytics.params.AnalyticsEvent
import analytics.params.AnalyticsEvent2
import androidx.lifecycle.SavedStateHandle
import app.cart.CartStore
import app.cart3.ChangeProductQuantityAction
import app.cart.ui.AddToCartClicked
import app.cart.usecase.AddToCartUseCase
import app.cart.usecase.CartItemFactory
import app.cart4.CartPresenter
import app.delivery.DeliveryTypeInfoProvider
import app.enums.NoReviewsTitle
import app.enums.ProductDetailsMapper
import app.enums.ProductReviewMapper
import app.enums.ProductReviewUiModel
import app.module.Effect
import app.module.EffectObserver
import app.navigation2.AppRouter
import app.parcel.ProductDetailsScreenArguments
import app.processing2.ProcessingDone
import app.product.effects.ProductEffectRouter
import app.product6.ProductFetchUseCase
import app.product6.ProductRepositoryHolder
import app.product6.ProductSyncUseCase
import app.product6.ProductsLoader
import app.productcard2.ImageMapper
import app.productcard2.ProductCardUiModel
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
import favorites.action.FavoriteActionHandler
import favorites.action.PreOrderLikeActionProcessor
import java.lang.reflect.Proxy
import java.text.SimpleDateFormat
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.channels.Channel
import network.ProductsNetworkSourceImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.R
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.graph
import ru.av.vkusomania.idleMain
import ru.av.vkusomania.idleUntil
import ru.av.vkusomania.signIn

/** The product details' view model, built as the screen's graph builds it, against the stand-in server's catalogue. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class ProductDetailsViewModelTest {
    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    @get:Rule
    val appReset = AppReset()

    /**
     * A getter, not a stored value, so every read returns the application Robolectric created for
     * the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as App

    /**
     * Passes positional constructor arguments in the order ProductDetailsViewModel takes them, so
     * reordering here changes which dependency fills which slot. The product code is the only
     * input that varies between tests.
     */
    private fun viewModel(code: String): ProductDetailsViewModel {
        val graph = app.graph
        // The jobs tested open no screen: any call on this provider fails the test.
        val screens = Proxy.newProxyInstance(ScreenProvider::class.java.classLoader, arrayOf(ScreenProvider::class.java)) { _, m, _ -> error(m.name) } as ScreenProvider
        val router = AppRouter()
        val cart = graph.cartRepositoryProvider.get()
        val products = graph.productRepositoryProvider.get()
        val sessions = SessionProvider(graph.authRepositoryProvider.get())
        // This FavoriteActionHandler is passed to the view model twice, in two different
        // constructor slots.
        val cards = FavoriteActionHandler(router, screens, sessions, ProductFetchUseCase(products), ProductRepositoryHolder(products), ProductEffectRouter())
        // The presenter reads the same cart and delivery type repositories as the rest of the
        // graph, so a delivery type set on the graph reaches its warning.
        val presenter = CartPresenter(CartItemFactory(cart, graph.deliveryTypeRepositoryProvider.get()), AddToCartUseCase(cart), screens, router,
            app, SimpleDateFormat("d MMMM"), EffectObserver(1))
        val units = QuantityUnitFactory(app)
        val uiFactory = ProductUiFactory(units, ImageMapper(),
            ProductCardUiModelFactory(ProductToCounterUiModelMapper(app, ProductCounterLimitMapper(), units), units, ProductPriceMapper()), ProductPriceMapper())
        // ProductDetailsScreenArguments(code) picks which catalogue product the view model loads,
        // and the review mapper's date pattern includes the year.
        return ProductDetailsViewModel(SavedStateHandle(), cards, router, screens, ProductDetailsScreenArguments(code),
            ProductsLoader(products, SyncProductsDataUseCase(cart), ProfileCartRepositories(graph.userProfileRepositoryProvider.get(), cart)),
            sessions, ProductDetailsMapper(app, uiFactory, ProductReviewMapper(app, SimpleDateFormat("d MMMM yyyy"))), presenter, cards,
            DeliveryTypeInfoProvider(graph.deliveryTypeRepositoryProvider.get()), graph.reviewEventProvider.get(),
            PreOrderLikeActionProcessor(router, screens, sessions, ProductSyncUseCase(products)))
            .also { it.lifecycle.observeForever { }; idleMain() }
    }

    /**
     * Reads the current state as loaded details; the cast fails the test if the view model is in
     * any other state at that moment.
     */
    private fun ProductDetailsViewModel.details() = (lifecycle.value as ProductDetailsLoaded).productDetails

    /** The product comes into the header; with no delivery type the cart controller asks for one; the reviews tab says there are none. */
    @Test
    fun theProductLoadsIntoItsRows() {
        // No sign-in and no delivery type here, so the header's name comes from product 1001 and
        // the cart controller shows the select-delivery-type warning.
        val viewModel = viewModel("1001")
        assertEquals("Молоко 3,2%, 930 мл", viewModel.details().header.productName)
        assertEquals(app.getString(R.string.product_details_warning_select_delivery_type), viewModel.details().cartStateControllerUiModel!!.warning)
        // The tab change triggers further main-thread work, and idleMain(5) drains it before the
        // items are checked for the no-reviews title.
        viewModel.handle(OnTabChanged(ProductDetailsTab.REVIEWS))
        idleMain(5)
        assertTrue(viewModel.details().items.contains(NoReviewsTitle.instance))
    }

    /** The rating's tap (UnitEvent) opens the reviews tab and tracks a review click on the product. */
    @Test
    fun theRatingsTapOpensTheReviewsAndIsTracked() {
        // Collects every tracked AnalyticsEvent; the tracker below passes events through mapEvent
        // unchanged and ignores any AnalyticsEvent2 that is not an AnalyticsEvent.
        val events = mutableListOf<AnalyticsEvent>()
        AnalyticsManager.trackers += object : EventTrackerBase() {
            override fun mapEvent(event: AnalyticsEvent2) = event
            override fun track(event: AnalyticsEvent2) { (event as? AnalyticsEvent)?.let { events += it } }
            override fun init() {}
        }
        val viewModel = viewModel("1001")
        // UnitEvent is the rating's tap; it both switches the selected tab and sends one tracked
        // event.
        viewModel.handle(UnitEvent)
        idleMain(5)
        assertEquals(ProductDetailsTab.REVIEWS, viewModel.details().selectedTab)
        // The itemId parameter is compared as the Int 1001, although the screen argument was the
        // String "1001", and exactly one review_click event must be tracked.
        assertEquals(listOf(1001), events.filter { it.eventName == "review_click" }.map { it.params["itemId"] })
    }

    /** A review sent from the form: the product loaded again shows it in the reviews tab, and the screen tells the user. */
    @Test
    fun aSentReviewShowsInTheReviewsTab() {
        // Signs in before the review is posted to the server.
        standIn.signIn(app.graph, "+79990005566")
        val viewModel = viewModel("1003")
        viewModel.handle(OnTabChanged(ProductDetailsTab.REVIEWS))
        val products = app.graph.productRepositoryProvider.get()
        (products.networkSource as ProductsNetworkSourceImpl).api.postReview("1003", "{\"comment\":\"Отличный товар\",\"rating\":5}").blockingAwait()
        // Reloads product 1003 into the product repository, so it holds the new review before the
        // view model is told to refresh.
        products.getProduct("1003", null).blockingFirst()
        // ProcessingDone goes to the same review event provider instance that was handed to the
        // view model, and it is this signal that the reload and the ReviewSent effect are checked
        // against.
        app.graph.reviewEventProvider.get().accept(ProcessingDone)
        idleMain()
        assertEquals(listOf("Отличный товар"), viewModel.details().items.filterIsInstance<ProductReviewUiModel>().map { it.comment })
        @Suppress("UNCHECKED_CAST")
        val effect = ((viewModel.component as EffectObserver).delegate as Channel<Effect>).tryReceive().getOrNull()
        assertEquals(ReviewSent, effect)
    }

    /** With a delivery type chosen, the cart controller's add puts the product in the server's cart. */
    @Test
    fun theCartControllerAddsTheProduct() {
        standIn.signIn(app.graph, "+79990007788")
        // Pushing a SpecialOrder into the local delivery types gives the cart controller a
        // delivery type, so it shows no warning.
        app.graph.deliveryTypeRepositoryProvider.get().localDataSource.deliveryTypes.onNext(SpecialOrder("1", null, null, null, null))
        val viewModel = viewModel("1002")
        assertEquals(null, viewModel.details().cartStateControllerUiModel!!.warning)
        // The add goes through the view model's cart controller action and not through the cart
        // store, and idleMain lets the request finish.
        viewModel.handle(CartControllerAction(AddToCartClicked(false)))
        idleMain()
        // Reads the cart back from the CartStore; single fails unless exactly one entry has code
        // 1002, and that entry must hold quantity 1.
        val cart = (app.graph.cartRepositoryProvider.get() as CartStore).loadCart(true).blockingGet()
        assertEquals(1, cart.entries.single { it.code == "1002" }.inCartQuantity)
    }

    /** The products recommended with the product close its rows (wine without a yes to the age question), each in step with the cart. */
    @Test
    fun theLinkedProductsFollowTheCart() {
        standIn.signIn(app.graph, "+79990009911")
        val viewModel = viewModel("1001")
        // A safe-cast version of details() that returns an empty list while the state is not
        // loaded, so it can be polled before the linked block arrives.
        fun linked() = (viewModel.lifecycle.value as? ProductDetailsLoaded)?.productDetails?.linkedProducts?.productList.orEmpty().map { it as ProductCardUiModel }
        idleUntil { linked().isNotEmpty() }
        // Two linked products, 1002 and 1004, both start at zero in the cart.
        assertEquals(listOf("1002" to 0, "1004" to 0), linked().map { it.id to it.inCartQuantity })
        val bread = linked().first().product
        (app.graph.cartRepositoryProvider.get() as CartStore).changeProductQuantity(ChangeProductQuantityAction(bread, 2, null, null, null))
            .blockingAwait(20, TimeUnit.SECONDS)
        // The card's quantity follows the cart only after the store's change reaches the view
        // model, hence the polling wait.
        idleUntil { linked().first().inCartQuantity == 2 }
        assertEquals(listOf("1002" to 2, "1004" to 0), linked().map { it.id to it.inCartQuantity })
        assertEquals(app.getString(R.string.product_details_linked_products_block_title), viewModel.details().linkedProducts!!.title)
    }
}
