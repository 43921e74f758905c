package app.product2

import android.content.Context
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.bridge.ProcessorBridge
import app.callbacks3.ResultConsumer
import app.cart.usecase.AddToCartUseCase
import app.cart.usecase.CartItemFactory
import app.cart.usecase.CartProductSync
import app.cart.usecase.DeleteFromCartUseCase
import app.cart4.CartPresenter
import app.di.MainComponentImpl
import app.effects2.ErrorHandler
import app.mapping2.ProductListActionHandler
import app.mapping2.ProductListViewModel as ProductReplacementViewModel
import app.module.Effect
import app.module.EffectFlow
import app.module.EffectObserver
import app.module.Registrar
import app.navigation2.AppRouter
import app.product.effects.FavoritesSnack
import app.product.effects.ProductEffectRouter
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
import app.screen.args.ProductReplacementArguments2
import app.screen.provider.ScreenProvider
import app.settings3.Marker
import favorites.action.ProductScreenActionProcessor
import loyalty.LoyaltyStatusMapper
import app.sync.SyncProductsDataUseCase
import auth2.SessionProvider
import effects.EffectPublisher
import favorites.action.CancelFavoriteActionProcessor
import favorites.action.FavoriteActionHandler
import favorites.action.PreOrderLikeActionProcessor
import favorites.action.ProductCardActionDispatcher
import io.reactivex.rxjava3.processors.BehaviorProcessor
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Provider
import rootdeps.RootDependenciesImpl
import ru.av.feature.cart.screens.replacement.view.ProductReplacementFragment
import ru.av.vkusomania.App

/**
 * The product replacement screen's graph, one per fragment (the fragment names it ReplacementComponentImpl,
 * whose R8 form stays out): the screen's own router, in which the replacements' list opens, the list's
 * config bus on which the view model posts the product, the list's presenter over the app graph's cart,
 * product and auth repositories, and the product cards' handlers.
 */
class ProductReplacementComponentImpl(
    val fragment: ProductReplacementFragment,
    /** The screen's arguments: the product to replace, and the slot. */
    val presenterParams: ProductReplacementArguments2,
) : ReplacementComponent {
    private val app get() = fragment.requireContext().applicationContext as App

    /** The app graph. */
    val dependencies: MainComponentImpl get() = app.mainComponent.component() as MainComponentImpl

    /** The app's screen keys, looked up at each call (the root's graph holds them). */
    val screenProvider: ScreenProvider = RootDependenciesImpl.lazyScreenProvider { app }

    /** The error module the fragment's error delegate is made from (none: the delegate needs only the handler). */
    val eventTracker: Any? = null

    private val router = AppRouter()

    /** The screen's own router: the list opens in the screen's container, and the cards' actions go on from there. */
    val httpClientProvider: Provider<Marker> = Provider { router }

    private val configBus = ProductListConfigConsumer(BehaviorProcessor.create())

    /** The list's config bus: the view model posts the product to replace on it. */
    val dataSourceProvider: Provider<ResultConsumer> = Provider { configBus }

    private val errorHandler = ErrorHandler()

    /** The screen's error handler (the view model's and the list's), whose alerts the fragment shows. */
    val modelProvider: Provider<ErrorHandler> = Provider { errorHandler }

    private val payloads = ProcessorBridge(BehaviorProcessor.create())
    private val items = ProcessorBridge(BehaviorProcessor.create())
    private val favoriteSnacks = FavoriteSnacks()

    private val presenter: ProductListActionHandler by lazy {
        val context = app.applicationContext
        val cart = dependencies.cartRepositoryProvider.get()
        val quantities = QuantityUnitFactory(context)
        ProductListActionHandler(
            payloads,
            context,
            CartProductSync(cart, SyncProductsDataUseCase(cart)),
            SessionProvider(dependencies.authRepositoryProvider.get()),
            ProductUiFactory(quantities, ImageMapper(), ProductCardUiModelFactory(ProductToCounterUiModelMapper(context, ProductCounterLimitMapper(), quantities), quantities, ProductPriceMapper()), ProductPriceMapper()),
            configBus,
            favoriteActionProcessor(),
            errorHandler,
            SimpleDateFormat("yyyy-MM-dd", Locale.US),
        )
    }

    private val cardActions: ProductCardActionDispatcher by lazy {
        cardActions(dependencies, router, screenProvider, app.applicationContext, SimpleDateFormat("d MMMM", Locale("ru")), dependencies.rootTransportEffects, favoriteSnacks)
    }

    override fun productListConfigEventPublisher() = configBus
    override fun productListConfigEventAcceptor() = configBus
    override fun productListDelegate() = presenter
    override fun effectPublisher(): Registrar<Effect> = favoriteSnacks
    override fun productListPayloadEventPublisher() = payloads
    override fun favoriteActionProcessor() = cardActions
    override fun productListItemsEventPublisher() = items

    /** The favourites' effects of the cards: the list shows their snackbars. */
    internal class FavoriteSnacks : Registrar<Effect>, EffectPublisher<FavoritesSnack> {
        private val router = ProductEffectRouter()
        private val snacks = MutableLiveData<FavoritesSnack>()
        override val effects: LiveData<FavoritesSnack> get() = snacks
        override fun getComponent(): EffectFlow = router.component
        override fun register(effect: Effect) {
            router.register(effect)
            if (effect is FavoritesSnack) snacks.postValue(effect)
        }
    }

    companion object {
        /** The card actions of a product list, in the dispatcher's order (the collection and search graphs build theirs here too). */
        internal fun cardActions(
            graph: MainComponentImpl, router: Marker, screens: ScreenProvider, context: Context, dayMonth: DateFormat,
            cartEffects: EffectFlow, favoriteEffects: Registrar<Effect>,
        ): ProductCardActionDispatcher {
            val cart = graph.cartRepositoryProvider.get()
            val products = graph.productRepositoryProvider.get()
            return ProductCardActionDispatcher(
                ProductScreenActionProcessor(router, screens, 0),
                CartPresenter(CartItemFactory(cart, graph.deliveryTypeRepositoryProvider.get()), AddToCartUseCase(cart), screens, router, context, dayMonth, cartEffects),
                ProductScreenActionProcessor(router, screens, 1),
                CancelFavoriteActionProcessor(ProductRepositoryConsumer(products)),
                FavoriteActionHandler(router, screens, SessionProvider(graph.authRepositoryProvider.get()), ProductFetchUseCase(products),
                    ProductRepositoryHolder(products), favoriteEffects),
                ProductScreenActionProcessor(LoyaltyStatusMapper(), favoriteEffects),
                PreOrderLikeActionProcessor(router, screens, context, dayMonth),
                ProductScreenActionProcessor(router, screens, 2),
                ProductScreenActionProcessor(router, screens, 3),
            )
        }

        /** The merged ScreenDispatchLambda's kind 13: the graph of [fragment], over its arguments. */
        @JvmStatic
        fun create(fragment: ProductReplacementFragment) = ProductReplacementComponentImpl(fragment, fragment.screenArguments)

        /** The replacement view model's factory (the merged ServiceProvider's createProductReplacementPresenter). */
        @JvmStatic
        fun createProductReplacementPresenter(
            fragment: ProductReplacementFragment,
            arguments: ProductReplacementArguments2,
            navigator: Marker,
            productListConfigEventAcceptor: ResultConsumer,
            deleteFromCartUseCase: DeleteFromCartUseCase,
            errorHandler: ErrorHandler,
        ): ViewModelProvider.Factory = object : AbstractSavedStateViewModelFactory(fragment, null) {
            override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
                ProductReplacementViewModel(handle, productListConfigEventAcceptor, arguments, navigator, deleteFromCartUseCase, errorHandler) as T
        }

        /** The screen's view model, kept in its store (the merged SearchHistoryFactory's provideProductReplacementViewModel). */
        @JvmStatic
        fun provideProductReplacementViewModel(fragment: ProductReplacementFragment, factory: ViewModelProvider.Factory): ProductReplacementViewModel =
            ViewModelProvider(fragment.viewModelStore, factory)[ProductReplacementViewModel::class.java]
    }
}
