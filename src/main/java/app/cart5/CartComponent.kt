/*
 * Assembles the cart screen's object graph by hand for one CartFragment. Property initializers
 * build the provider fields during construction. createCartViewModel is the entry point: it builds
 * mappers and use cases, calls createCartActionProcessor and createCartUiMapper for the two action
 * handlers, and passes everything to a CartViewModelFactory. It then requests the CartViewModel
 * with the fragment's viewModelStore. Every method casts dependencies to CartDependenciesImpl to
 * reach context, repositories and use cases, and app-wide repositories come from its appComponent
 * cast to AppComponentImpl. The provider fields are public vars read at call time, so replacing
 * one before a method runs changes what that method wires in.
 */
package app.cart5

import androidx.emoji2.text.q_2
import androidx.fragment.app.Fragment
import app.banner.data.BannerRepository
import app.cart.command.CartRepositoryCommand
import app.cart4.CartPresenter
import app.cart.deps.CartDependencies
import app.cart.deps.CartDependenciesImpl
import app.cart.entry.EventBusKeys
import app.cart.ui2.CartFragmentUiModelMapper
import app.cart.ui.CartProductMapper
import app.cart.ui2.DeliveryTimeFormatter
import app.cart.ui.TimerTextFormatter
import app.cart.usecase.BannersLoader
import app.cart.usecase.CartActionProvider
import app.cart.usecase.CartDeliveryTypeHolder
import app.cart.usecase.CartItemFactory
import app.cart.usecase.CartRepositoryHolder
import app.cart.usecase.CartUseCase
import app.cart.usecase.ProductCartAdder
import app.cart.usecase.UnpaidOrderRepositoryHolder
import app.cart.usecase.UnpaidOrderStream
import app.cart.viewmodel.CartViewModel
import app.welmeza.CartPromoInteractor
import app.welmeza.CartPromoSyncCoordinator
import app.cartpromo.data.CartPromoCarouselRepository
import app.catalog.mapping.CatalogPriceMapper
import app.catalog.mapping.CatalogProductMapper
import app.common2.TypedHolder
import app.delivery.DeliveryTypeInfoProvider
import app.di.CachingProvider
import app.di.InjectChecks
import app.effects.api.EffectDependencies
import app.effects.impl.EffectComponent
import app.effects.impl.EffectComponentImpl
import app.effects2.ErrorHandler
import app.events.EventHandler
import app.factory.TripleProviderFactory
import app.format.DateFormats
import app.format.type.DateFormatType
import app.injection.AppComponentImpl
import app.labels.LabelListMapper
import app.labels.LabelMapper
import loyalty.levels2.LoyaltyLevelMapper
import app.module.Registrar
import app.navigation.Navigator
import app.navigation.di.NavigatorFactories
import favorites.action.ProductCardActionDispatcher
import app.productcard.ProductCardActionHandler
import app.productcard.ProductCardCartHandler
import app.productcard.ProductCardDeliveryHandler
import app.productcard.ProductCardUpdateHandler
import app.productcard.mapping.ProductCardEffectMapper
import app.productparams.ProductParamsMapper
import app.productcard2.ImageMapper
import app.productcard2.ProductCardUiModelFactory
import app.productcard2.ProductCounterLimitMapper
import app.productcard2.ProductPriceMapper
import app.productcard2.ProductToCounterUiModelMapper
import app.productcard2.ProductToTextInfoMapper
import app.productcard2.ProductUiFactory
import app.productcard2.QuantityUnitFactory
import app.promo.data.PromoRepository
import providerholder.ValueProvider
import app.providers.ProviderFactory
import app.cart2.ProcessorAdapter
import app.redeem.di.RedeemComponent
import app.redeem.di.RedeemDependencies
import app.sort.Comparators
import app.timer.TimerFormatter
import app.tutorial2.TutorialProgressStore
import app.tutorial2.TutorialStateProvider
import app.tutorial.data.TutorialRepository
import app.wrap.ProviderWrapper
import ru.av.feature.cart.screens.cart.view.CartFragment

/**
 * The constructor only stores its arguments and runs the provider initializers; every other object
 * is built only when a method is called.
 */
class CartComponent(
    dependencies: CartDependencies,
    redeemDependencies: RedeemDependencies,
    effectComponent: EffectComponentImpl,
    fragment: CartFragment,
) : CartFeatureComponent {

    val fragment: CartFragment = fragment
    val dependencies: CartDependencies = dependencies
    /**
     * effectComponent is kept only as EffectDependencies, and createCartUiMapper casts it back to
     * EffectComponent to reach the effect bus.
     */
    val effectDependencies: EffectDependencies = effectComponent
    /**
     * In this class it is read only in createCartViewModel, where it is cast to RedeemComponent.
     */
    val redeemDependencies: RedeemDependencies = redeemDependencies

    // Scoped providers, created in this order.
    var navigatorProvider: ValueProvider<*> = CachingProvider.of(NavigatorFactories.navigatorFactory)
    /**
     * In this class each publisher provider is read only in createCartActionProcessor, where its
     * value is cast to Registrar, so it must yield a Registrar.
     */
    var cartEffectPublisherProvider: ValueProvider<*> = CachingProvider.of(com.bumptech.glide.d_2.X)
    var productCardEffectPublisherProvider: ValueProvider<*> = CachingProvider.of(com.bumptech.glide.c_2.q)
    /**
     * Read in createCartViewModel as a Comparator<*> and handed to CartFragmentUiModelMapper.
     */
    var timeComparatorProvider: ValueProvider<*> = CachingProvider.of(Comparators.cartEntryFactory)
    /**
     * This one is not wrapped in CachingProvider; it is passed directly as an input to
     * errorHandlerProvider and cartEntryOptionsStateProvider, and its trailing 1 differs from the
     * 0 of the inner CartDependencyProvider below.
     */
    var dependencyProvider: CartDependencyProvider = CartDependencyProvider(dependencies, 1)
    /**
     * Kotlin runs property initializers top to bottom, so this initializer and
     * cartEntryOptionsStateProvider's can read navigatorProvider, dependencyProvider and
     * cartEntryOptionsProvider only because those are declared above; a provider must stay below
     * every field its initializer reads.
     */
    var errorHandlerProvider: ValueProvider<*> =
        CachingProvider.of(ProviderFactory(navigatorProvider, dependencyProvider, 24))
    /**
     * A separate CartDependencyProvider over the same dependencies, wrapped twice by
     * ProviderWrapper. createCartViewModel reads it twice and casts the value once to EventHandler
     * and once to Registrar, so the value must implement both.
     */
    var cartEntryOptionsProvider: ValueProvider<*> =
        CachingProvider.of(ProviderWrapper(ProviderWrapper(CartDependencyProvider(dependencies, 0), 22), 23))
    /**
     * Combines cartEntryOptionsProvider, navigatorProvider and dependencyProvider, so it must be
     * declared after all three.
     */
    var cartEntryOptionsStateProvider: ValueProvider<*> =
        CachingProvider.of(TripleProviderFactory(cartEntryOptionsProvider, navigatorProvider, dependencyProvider, 29))

    /**
     * Builds a fresh CartPresenter, with its own CartItemFactory, on each call.
     * createCartViewModel reaches it twice, directly and through createCartActionProcessor, so the
     * factory and the action dispatcher hold separate presenters.
     */
    fun createCartUiMapper(): CartPresenter {
        val dependenciesImpl = dependencies as CartDependenciesImpl
        val addToCartUseCase = CartItemFactory(dependenciesImpl.cartRepository(), dependenciesImpl.deliveryRepository())
        val removeFromCartUseCase = dependenciesImpl.removeFromCartUseCase()
        val screenProvider = dependenciesImpl.screenProvider()
        val navigator = navigatorProvider.get() as Navigator
        val context = dependenciesImpl.context()
        val dateFormat = DateFormats.defaultFormat()
        // effectDependencies must be an EffectComponent or this cast throws ClassCastException;
        // the bus goes through InjectChecks.checkFromComponent before the presenter gets it.
        val effectBus = (effectDependencies as EffectComponent).effectBus()
        InjectChecks.checkFromComponent(effectBus)
        return CartPresenter(
            addToCartUseCase,
            removeFromCartUseCase,
            screenProvider,
            navigator,
            context,
            dateFormat,
            effectBus
        )
    }

    /**
     * Everything below is constructed on each call, before the view model is requested. The rough
     * order is product and card mappers, the cart items mapper, cart use cases, app-wide
     * repositories with their use cases, entry-options pieces, and then the factory.
     */
    fun createCartViewModel(): CartViewModel {
        val dependenciesImpl = dependencies as CartDependenciesImpl
        val context = dependenciesImpl.context()
        // cartPresenter holds the ProductCardActionDispatcher and fills the factory's
        // productCardActionProcessor slot; the CartPresenter itself arrives later as
        // cartActionProcessorDelegate.
        val cartPresenter = createCartActionProcessor()
        val unused = CartFragmentUiModelMapper.IGNORED_ENTRY_TYPES

        // Each createCartDataSource call returns a new QuantityUnitFactory over the same context.
        // Each mapper below gets its own, just as each gets its own ImageMapper or
        // ProductPriceMapper, so none of these instances is shared.
        val productQuantityUnits = createCartDataSource()
        val productPriceMapper = ProductPriceMapper()
        val textInfoQuantityUnits = createCartDataSource()
        val textInfoImageMapper = ImageMapper()
        val textInfoContext = dependenciesImpl.context()
        val textInfoMapper = ProductToTextInfoMapper(textInfoContext, textInfoImageMapper, textInfoQuantityUnits)
        val cartProductMapper = CartProductMapper(productQuantityUnits, productPriceMapper, textInfoMapper)

        val cardQuantityUnits = createCartDataSource()
        val counterLimitMapper = ProductCounterLimitMapper()
        val counterContext = dependenciesImpl.context()
        val counterQuantityUnits = createCartDataSource()
        val counterImageMapper = ImageMapper()
        val counterUiModelMapper = ProductToCounterUiModelMapper(counterContext, counterImageMapper, counterQuantityUnits)
        val productUiQuantityUnits = createCartDataSource()
        val productUiPriceMapper = ProductPriceMapper()
        // Card models nest: the counter mapper feeds ProductUiFactory, which feeds
        // ProductCardUiModelFactory together with the limit mapper and another price mapper.
        val productUiFactory = ProductUiFactory(counterUiModelMapper, productUiQuantityUnits, productUiPriceMapper)
        val cardPriceMapper = ProductPriceMapper()
        val productCardUiModelFactory =
            ProductCardUiModelFactory(cardQuantityUnits, counterLimitMapper, productUiFactory, cardPriceMapper)

        val mapperContext = dependenciesImpl.context()
        val productParamsHolder = TypedHolder(ProductParamsMapper())
        // Throws ClassCastException if timeComparatorProvider yields anything other than a
        // Comparator.
        val comparator = timeComparatorProvider.get() as Comparator<*>
        val labelListMapper = LabelListMapper(LabelMapper())
        val timerTextContext = dependenciesImpl.context()
        val timerFormatType = DateFormatType.TIMER
        // Both timer formatters get a context and the result of com.bumptech.glide.c_2.i for
        // DateFormatType.TIMER, computed separately for each.
        val timerTextFormatter = TimerTextFormatter(timerTextContext, com.bumptech.glide.c_2.i(timerFormatType))
        val timerContext = dependenciesImpl.context()
        val timerFormatter = TimerFormatter(timerContext, com.bumptech.glide.c_2.i(timerFormatType))
        val cartItemsStateMapper = CartFragmentUiModelMapper(
            cartProductMapper,
            productCardUiModelFactory,
            mapperContext,
            productParamsHolder,
            comparator,
            labelListMapper,
            timerTextFormatter,
            timerFormatter
        )

        // These cart use cases take their repositories from dependencies, while the bonus,
        // carousel, order, banner, promo and tutorial pieces further down take theirs from
        // appComponent.
        val getCartUseCase = CartUseCase(
            dependenciesImpl.cartRepository(),
            dependenciesImpl.catalogRepository(),
            dependenciesImpl.deliveryRepository()
        )
        val addToCartUseCase = CartItemFactory(dependenciesImpl.cartRepository(), dependenciesImpl.deliveryRepository())
        val appComponent = dependenciesImpl.appComponent
        // appComponent must be an AppComponentImpl, and the same cast is repeated below for the
        // other app-wide repositories.
        val unpaidOrderRepository = (appComponent as AppComponentImpl).orderRepository()
        InjectChecks.checkFromComponent(unpaidOrderRepository)
        val observeUnpaidOrderUseCase = UnpaidOrderStream(unpaidOrderRepository)
        val navigator = navigatorProvider.get() as Navigator
        val removeFromCartUseCase = dependenciesImpl.removeFromCartUseCase()
        val deleteFromCartUseCase = ProductCartAdder(dependenciesImpl.cartRepository())
        // restoreCartUseCase and clearOutOfStockProductsUseCase are the same class over the same
        // cart repository, told apart only by the trailing integer.
        val clearCartUseCase = CartRepositoryCommand(dependenciesImpl.cartRepository(), 0)
        val restoreCartUseCase = CartActionProvider(dependenciesImpl.cartRepository(), 1)
        val recalculateCartUseCase = CartRepositoryHolder(dependenciesImpl.cartRepository())
        val checkAuthStateUseCase = dependenciesImpl.checkAuthStateUseCase()
        val deliveryDateFormat = DateFormats.deliveryDateFormat()
        val deliveryTimeFormat = DateFormats.deliveryTimeFormat()
        val deliveryContext = dependenciesImpl.context()
        val deliveryMethodMapper = DeliveryTimeFormatter(deliveryDateFormat, deliveryTimeFormat, deliveryContext, 0)
        val screenProvider = dependenciesImpl.screenProvider()
        val errorHandler = errorHandlerProvider.get() as ErrorHandler
        // redeemDependencies must be a RedeemComponent and its publisher provider must yield a
        // ProcessorAdapter, or a cast throws.
        val redeemCatalogEventPublisher =
            (redeemDependencies as RedeemComponent).redeemCatalogEventPublisherProvider.get() as ProcessorAdapter
        InjectChecks.checkFromComponent(redeemCatalogEventPublisher)

        val appComponentImpl = appComponent as AppComponentImpl
        val bonusCartRepository = appComponentImpl.cartRepository()
        InjectChecks.checkFromComponent(bonusCartRepository)
        val bonusDeliveryRepository = appComponentImpl.deliveryRepository()
        InjectChecks.checkFromComponent(bonusDeliveryRepository)
        val observeCartBonusInfoUseCase = CartDeliveryTypeHolder(bonusCartRepository, bonusDeliveryRepository)
        // The order repository is fetched from appComponent a second time here for the request use
        // case, apart from the one wrapped by UnpaidOrderStream.
        val requestOrderRepository = appComponentImpl.orderRepository()
        InjectChecks.checkFromComponent(requestOrderRepository)
        val requestUnpaidOrderUseCase = UnpaidOrderRepositoryHolder(requestOrderRepository)
        val authStateUseCase = dependenciesImpl.authStateUseCase()
        val userRepository = appComponentImpl.userRepository()
        InjectChecks.checkFromComponent(userRepository)
        val getUserThemeUseCase = LoyaltyLevelMapper(userRepository)
        val observeSelectedDeliveryTypeUseCase = DeliveryTypeInfoProvider(dependenciesImpl.deliveryRepository())
        // A second TypedHolder over a new ProductParamsMapper, with an extra 0 argument; it is not
        // the productParamsHolder given to cartItemsStateMapper.
        val cartToProductParamsMapper = TypedHolder(ProductParamsMapper(), 0)
        val bannerRepository = appComponentImpl.bannerRepositoryProvider.get() as BannerRepository
        InjectChecks.checkFromComponent(bannerRepository)
        val getBannersUseCase = BannersLoader(bannerRepository)
        // promoRepositoryProvider is read twice: one value goes to CartPromoInteractor, and the
        // other is wrapped in TypedHolder for the carousel coordinator. Whether both are the same
        // object depends on the provider.
        val promoRepository = appComponentImpl.promoRepositoryProvider.get() as PromoRepository
        InjectChecks.checkFromComponent(promoRepository)
        val fetchCartPromoObjectsUseCase = CartPromoInteractor(promoRepository)
        val carouselPromoRepository = appComponentImpl.promoRepositoryProvider.get() as PromoRepository
        InjectChecks.checkFromComponent(carouselPromoRepository)
        val carouselPromoHolder = TypedHolder(carouselPromoRepository)
        val carouselCartRepository = appComponentImpl.cartRepository()
        InjectChecks.checkFromComponent(carouselCartRepository)
        val carouselCatalogRepository = appComponentImpl.catalogRepository()
        InjectChecks.checkFromComponent(carouselCatalogRepository)
        val carouselDeliveryRepository = appComponentImpl.deliveryRepository()
        InjectChecks.checkFromComponent(carouselDeliveryRepository)
        // The carousel repository takes its own cart, catalog and delivery repositories from
        // appComponent rather than from dependencies.
        val carouselRepository = CartPromoCarouselRepository(
            carouselCartRepository,
            carouselCatalogRepository,
            carouselDeliveryRepository
        )
        val observeCartPromoCarouselUseCase = CartPromoSyncCoordinator(carouselPromoHolder, carouselRepository)
        val tutorialRepository = appComponentImpl.tutorialRepositoryProvider.get() as TutorialRepository
        InjectChecks.checkFromComponent(tutorialRepository)
        val dispatcherProvider = appComponentImpl.dispatcherProvider
        InjectChecks.checkFromComponent(dispatcherProvider)
        val isAdditionalOptionsTutorialShownUseCase = TutorialStateProvider(tutorialRepository, dispatcherProvider)
        // The tutorial repository is read twice as well: once for reading the shown state with the
        // dispatcher provider and once for storing it.
        val progressTutorialRepository = appComponentImpl.tutorialRepositoryProvider.get() as TutorialRepository
        InjectChecks.checkFromComponent(progressTutorialRepository)
        val setAdditionalOptionsTutorialShownUseCase = TutorialProgressStore(progressTutorialRepository)

        val clearOutOfStockProductsUseCase = CartActionProvider(dependenciesImpl.cartRepository(), 0)
        val cartEntryOptionsActionProcessor = cartEntryOptionsProvider.get() as EventHandler
        val cartEntryOptionsEffectPublisher = cartEntryOptionsProvider.get() as Registrar
        val cartStateToOptionsMapper = q_2(dependenciesImpl.context(), 8)
        val cartActionProcessorDelegate = createCartUiMapper()
        val cartEntryToShortMapper = EventBusKeys(15)
        val defaultEntryMapper = CartEntryMappers.DEFAULT

        // Arguments are positional and must follow CartViewModelFactory's constructor order.
        // restoreCartUseCase and clearOutOfStockProductsUseCase are both CartActionProvider, so
        // swapping them would still compile but put each use case in the other's slot.
        val factory = CartViewModelFactory(
            fragment,
            redeemCatalogEventPublisher,
            getUserThemeUseCase,
            deliveryMethodMapper,
            context,
            cartPresenter,
            cartActionProcessorDelegate,
            navigator,
            fetchCartPromoObjectsUseCase,
            observeCartPromoCarouselUseCase,
            observeSelectedDeliveryTypeUseCase,
            observeUnpaidOrderUseCase,
            getCartUseCase,
            cartItemsStateMapper,
            addToCartUseCase,
            removeFromCartUseCase,
            deleteFromCartUseCase,
            clearCartUseCase,
            restoreCartUseCase,
            recalculateCartUseCase,
            checkAuthStateUseCase,
            authStateUseCase,
            screenProvider,
            errorHandler,
            observeCartBonusInfoUseCase,
            requestUnpaidOrderUseCase,
            cartToProductParamsMapper,
            getBannersUseCase,
            isAdditionalOptionsTutorialShownUseCase,
            setAdditionalOptionsTutorialShownUseCase,
            clearOutOfStockProductsUseCase,
            cartStateToOptionsMapper,
            cartEntryOptionsActionProcessor,
            cartEntryOptionsEffectPublisher,
            cartEntryToShortMapper
        )
        // The same fragment supplies both the factory's saved-state owner and the viewModelStore
        // used here.
        val owner: Fragment = fragment
        val viewModelStore = owner.viewModelStore
        val viewModel =
            androidx.appcompat.app.e_2(viewModelStore, factory, 0).m(CartViewModel::class.java) as CartViewModel
        InjectChecks.checkFromProvides(viewModel)
        return viewModel
    }

    /**
     * Builds a new ProductCardActionDispatcher per call from nine arguments, and each handler gets
     * its own navigatorProvider read and screenProvider call. Four ProductCardActionHandler
     * instances differ only by the trailing integer 0 to 3; a fifth takes an effect mapper and
     * publisher instead. The argument order must match the dispatcher's constructor.
     */
    fun createCartActionProcessor(): ProductCardActionDispatcher {
        val dependenciesImpl = dependencies as CartDependenciesImpl
        return ProductCardActionDispatcher(
            ProductCardActionHandler(navigatorProvider.get() as Navigator, dependenciesImpl.screenProvider(), 0),
            createCartUiMapper(),
            ProductCardActionHandler(navigatorProvider.get() as Navigator, dependenciesImpl.screenProvider(), 1),
            ProductCardUpdateHandler(dependenciesImpl.productCardSource()),
            ProductCardCartHandler(
                navigatorProvider.get() as Navigator,
                dependenciesImpl.screenProvider(),
                dependenciesImpl.checkAuthStateUseCase(),
                CatalogProductMapper(dependenciesImpl.catalogRepository()),
                CatalogPriceMapper(dependenciesImpl.catalogRepository()),
                cartEffectPublisherProvider.get() as Registrar
            ),
            ProductCardActionHandler(ProductCardEffectMapper(), productCardEffectPublisherProvider.get() as Registrar),
            ProductCardDeliveryHandler(
                navigatorProvider.get() as Navigator,
                dependenciesImpl.screenProvider(),
                dependenciesImpl.context(),
                DateFormats.defaultFormat()
            ),
            ProductCardActionHandler(navigatorProvider.get() as Navigator, dependenciesImpl.screenProvider(), 2),
            ProductCardActionHandler(navigatorProvider.get() as Navigator, dependenciesImpl.screenProvider(), 3)
        )
    }

    /**
     * Returns a new QuantityUnitFactory on each call, so no two callers share one.
     */
    fun createCartDataSource(): QuantityUnitFactory {
        return QuantityUnitFactory((dependencies as CartDependenciesImpl).context())
    }
}
