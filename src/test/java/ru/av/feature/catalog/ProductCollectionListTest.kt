/*
 * Builds the collection screen's list presenter by hand from the app graph's repositories and
 * checks the product ids it pages. The StandInServer class rule serves the catalogue. The
 * presenter reads catalog/dairy through ProductsInteractor, maps products with ProductUiFactory,
 * and posts a ProductsDataState to its lifecycle LiveData. A SortTypeChanged accepted by the
 * ProductListEventMerger makes it page again, and the local codes() reads the ids after each step.
 * The card-action dispatcher, cart presenter and effect routers are wired only to fill
 * constructors; no card is tapped.
 */
package ru.av.feature.catalog

import androidx.test.core.app.ApplicationProvider
import app.bridge.ProcessorBridge
import app.callbacks3.ProductListEventMerger
import app.cart.usecase.AddToCartUseCase
import app.cart.usecase.CartItemFactory
import app.cart4.CartPresenter
import app.catalog.events.SortTypeChanged
import app.filter.FilterEventAcceptor
import app.filter.ui.FilterParamPublisher
import app.memory.MemoryRepository
import app.module.EffectObserver
import app.navigation2.AppRouter
import app.product.effects.ProductEffectRouter
import app.product.wiring.ProductsInteractor
import app.product6.ProductFetchUseCase
import app.product6.ProductRepositoryConsumer
import app.product6.ProductRepositoryHolder
import app.productcard2.ImageMapper
import app.productcard2.ProductCardUiModelFactory
import app.productcard2.ProductCounterLimitMapper
import app.productcard2.ProductPriceMapper
import app.productcard2.ProductToCounterUiModelMapper
import app.productcard2.ProductUiFactory
import app.productcard2.QuantityUnitFactory
import app.productcollection.ProductCollectionScreenArguments
import app.productlist.ProductListStateMapper
import app.productlist.ProductsDataState
import app.productlist2.ProductListEmptyStatePresenter
import app.repositories.SortsRepositoryImpl
import app.sync.SyncProductsDataUseCase
import auth2.SessionProvider
import dates.DateFormats
import favorites.action.CancelFavoriteActionProcessor
import favorites.action.FavoriteActionHandler
import favorites.action.PreOrderLikeActionProcessor
import favorites.action.ProductCardActionDispatcher
import favorites.action.ProductScreenActionProcessor
import io.reactivex.rxjava3.processors.BehaviorProcessor
import loyalty.LoyaltyStatusMapper
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import paging.ui.PagedItem
import product.ui.ProductCardWrapperUiModel
import productfilters.ProductFiltersState
import rootdeps.RootDependenciesImpl
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.graph
import ru.av.vkusomania.idleMain

/** The product collection's list: its presenter pages the collection's products from the stand-in server as cards. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class ProductCollectionListTest {
    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    @get:Rule
    val appReset = AppReset()

    @Test
    fun theCollectionsProductsComeAsCardsInTheChosenSort() {
        val app = ApplicationProvider.getApplicationContext<App>()
        val graph = app.graph
        val router = AppRouter()
        val screens = RootDependenciesImpl.lazyScreenProvider { app }
        // The repositories come from the app's graph, so the presenter sees the same product and
        // cart objects as the rest of the app.
        val products = graph.productRepositoryProvider.get()
        val cart = graph.cartRepositoryProvider.get()
        val sessions = SessionProvider(graph.authRepositoryProvider.get())
        // One effect router is shared by FavoriteActionHandler and the loyalty
        // ProductScreenActionProcessor below.
        val effects = ProductEffectRouter(1)
        // Nine processors, in the order the dispatcher's constructor takes them.
        // ProductScreenActionProcessor appears four times with router, screens and the ints 0 to
        // 3, and once with the loyalty mapper and effects. The ints are passed as they stand.
        val cardActions = ProductCardActionDispatcher(
            ProductScreenActionProcessor(router, screens, 0),
            CartPresenter(CartItemFactory(cart, graph.deliveryTypeRepositoryProvider.get()), AddToCartUseCase(cart), screens, router, app,
                DateFormats.dayMonthFormat(), EffectObserver(1)),
            ProductScreenActionProcessor(router, screens, 1),
            CancelFavoriteActionProcessor(ProductRepositoryConsumer(products)),
            FavoriteActionHandler(router, screens, sessions, ProductFetchUseCase(products), ProductRepositoryHolder(products), effects),
            ProductScreenActionProcessor(LoyaltyStatusMapper(), effects),
            PreOrderLikeActionProcessor(router, screens, app, DateFormats.dayMonthFormat()),
            ProductScreenActionProcessor(router, screens, 2),
            ProductScreenActionProcessor(router, screens, 3),
        )
        // One QuantityUnitFactory is shared by the UI factory, the card model factory and the
        // counter mapper.
        val units = QuantityUnitFactory(app)
        // Kept in a variable because the test later sends a sort to this same merger, which is
        // also passed to the presenter.
        val config = ProductListEventMerger(BehaviorProcessor.create(), ProcessorBridge(BehaviorProcessor.create()), FilterEventAcceptor(BehaviorProcessor.create()))
        // The kept filters passed to ProductsInteractor start empty, so the first page is the
        // whole collection with no filtering.
        val presenter = ProductListEmptyStatePresenter(
            sessions, ProcessorBridge(BehaviorProcessor.create()), app, ProductCollectionScreenArguments("catalog/dairy", null, "Молочное"), cardActions,
            ProductsInteractor(products, SortsRepositoryImpl(), MemoryRepository(ProductFiltersState(BehaviorProcessor.createDefault(LinkedHashMap()))), SyncProductsDataUseCase(cart)),
            router, screens,
            ProductUiFactory(units, ImageMapper(), ProductCardUiModelFactory(ProductToCounterUiModelMapper(app, ProductCounterLimitMapper(), units), units, ProductPriceMapper()), ProductPriceMapper()),
            config, FilterParamPublisher(BehaviorProcessor.create()), ProductListStateMapper(app),
        )
        // Keeps the presenter's lifecycle LiveData observed, so its state is posted and can be
        // read from value.
        presenter.lifecycle.observeForever { }
        // Idles the main looper before every read, so the latest page has been posted. It then
        // expects each item to be a PagedItem wrapping a ProductCardWrapperUiModel; any other item
        // type throws ClassCastException and fails the test.
        fun codes(): List<String> {
            idleMain(40)
            val state = presenter.lifecycle.value as ProductsDataState
            return state.items.map { ((it as PagedItem).item as ProductCardWrapperUiModel).productCardUiModel.id }
        }

        // The dairy collection holds its milk and cheese subcategories' products, in the server's order, then by name.
        assertEquals(listOf("1001", "1004", "1005"), codes())
        // Sort key name-asc: 1001 stays first and 1005 moves ahead of 1004, so the next read
        // returns 1001, 1005, 1004.
        config.accept(SortTypeChanged("По названию", "name-asc"))
        assertEquals(listOf("1001", "1005", "1004"), codes())
    }
}
