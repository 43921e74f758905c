/*
 * Wires by hand the object graph behind the promo details screen, starting from the feature's
 * dependencies, the root graph, the fragment, its arguments and a navigation handle. Three
 * providers wrapped in DoubleCheck build their object on the first get and return that same object
 * afterwards, so the error handler and both effect routers are shared by everything taken from
 * this component; the snack publisher is not wrapped and builds anew on each get. Every method
 * outside the companion casts dependencies to PromoDetailsDependenciesImpl, and
 * createPromoUseCases and provideViewModel also cast its core dependencies to AppComponent, so
 * another implementation fails with ClassCastException. Each value taken from the core graph
 * passes through NullChecks before use.
 */
package obrorix

import androidx.fragment.app.Fragment
import java.text.DateFormat
import androidx.lifecycle.ViewModelProvider
import auth2.ProfileProvider
import auth2.SessionProvider
import app.cart.usecase.AddToCartUseCase
import app.cart.usecase.CartItemFactory
import app.cart4.CartPresenter
import app.carousel2.PromoDetailsViewModel
import app.contract.AppComponent
import app.effects2.ErrorHandler
import dates.DateFormats
import rootdi.RootComponentImpl
import app.module.EffectFlow
import app.module.EffectObserver
import app.product.effects.FavoritesSnack
import app.product.effects.ProductEffectRouter
import androidx.lifecycle.MutableLiveData
import dagger.internal.DoubleCheck
import effects.EffectPublisher
import javax.inject.Provider
import loyalty.levels2.LoyaltyLevelMapper
import loyalty.LoyaltyStatusMapper
import mapper.style.StyledTextMapper
import app.model2.Selectable
import orderdetail.ProductSync
import profiledata.ProfileRepositoryImpl
import favorites.action.CancelFavoriteActionProcessor
import favorites.action.FavoriteActionHandler
import favorites.action.ProductCardActionDispatcher
import favorites.action.PreOrderLikeActionProcessor
import favorites.action.ProductScreenActionProcessor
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
import app.products.block.ProductBlockMapper
import anniversary.AnniversaryMissionDetailsMapper
import app.common2.EcomLoyaltySubscribedMapper
import app.deeplink.ModelMappersKt
import app.promo.mapper.AnniversaryPromoMapper
import app.promo.mapper.BranchMappers
import app.promo.mapper.DatedBranchMappers
import app.promo.mapper.DependencyMappers
import app.promo.mapper.EcomLoyaltyMissionMapper
import app.promo.mapper.EcomLoyaltyUnsubscribedMapper
import app.promo.mapper.PromoDetailsMapper
import app.promo.mapper.PrimaryMappers
import app.promo.mapper.PromoMappers
import app.promo.mapper.QuestMapper
import app.promo.mapper.QuestMissionMapper
import buttonmapping.ButtonMapper
import linkparsing.LinkMapper
import product.validity.ProductValidityMapper
import productcarousel.ProductCarouselMapper
import app.questionnaire.CheckProfileQuestionnaireRequiredUseCase
import app.promo.usecase.GetPromoDetailsUseCase
import app.obrorix.di.PromoDetailsDependencies
import app.obrorix.di.PromoDetailsDependenciesImpl
import roulette5.RouletteHistoryProvider
import app.settings3.Marker
import app.sync.SyncProductsDataUseCase
import ui.connections.ConnectionItemMapper
import checks.NullChecks
import ru.av.feature.obrorix.screens.details.view.PromoDetailsFragment

class PromoDetailsComponent(
    @JvmField val dependencies: PromoDetailsDependencies,
    rootDependencies: RootComponentImpl,
    @JvmField val promoFragment: PromoDetailsFragment,
    @JvmField val promoArguments: Selectable,
    @JvmField val navController: Marker,
) : PromoDetailsComponentContract {
    /** The root activity's graph. */
    @JvmField
    val rootDependencies: RootComponentImpl = rootDependencies

    /** The fragment the graph was made for. */
    val fragment: PromoDetailsFragment get() = promoFragment

    /**
     * Because the provider memoizes, the handler the view model receives and the one
     * errorHandlerDelegate hands the fragment are the same object. The field is a var: assigning a
     * new provider changes what later get calls return, and errorHandlerDelegate reads the field
     * each time, so it follows the change.
     */
    @JvmField
    var errorHandlerProvider: Provider<ErrorHandler> = DoubleCheck.provider(Provider { ErrorHandler() })

    /**
     * Memoized router built with 1; createPromoUseCases hands it to FavoriteActionHandler, and
     * effectPublisher observes its getComponent() stream, so both work on this one instance.
     */
    @JvmField
    var imageLoaderProvider: Provider<ProductEffectRouter> = DoubleCheck.provider(Provider { ProductEffectRouter(1) })

    /**
     * A separate memoized router built with 0, given only to the loyalty action processor;
     * effectPublisher does not observe it.
     */
    @JvmField
    var imageCacheProvider: Provider<ProductEffectRouter> = DoubleCheck.provider(Provider { ProductEffectRouter(0) })

    /** The view model's error handler, whose alerts the fragment shows. */
    val errorHandlerDelegate: Provider<ErrorHandler> get() = errorHandlerProvider

    /** The root's transport effects (the tree's RootComponent navigator is not in the build). */
    val navigator: Provider<EffectFlow> = DoubleCheck.provider(Provider { EffectObserver(1) })

    /** The favourites snacks the product cards' heart sends, while the fragment's view lives. */
    val effectPublisher: Provider<EffectPublisher<FavoritesSnack>> = Provider {
        // Each get creates a fresh LiveData and registers one more observer on the shared router,
        // bound to viewLifecycleOwner; that property throws IllegalStateException when the
        // fragment has no view, so this must run while the view exists. The observer is removed
        // when the view's lifecycle is destroyed.
        val snacks = MutableLiveData<FavoritesSnack>()
        // Effects of any other type are dropped; a FavoritesSnack replaces the previous value, so
        // an observer that attaches later still receives the most recent one.
        imageLoaderProvider.get().getComponent().observe(promoFragment.viewLifecycleOwner) { effect ->
            if (effect is FavoritesSnack) snacks.value = effect
        }
        object : EffectPublisher<FavoritesSnack> {
            override val effects = snacks
        }
    }

    /**
     * Builds the dispatcher from nine processors passed by position. Four of them are
     * ProductScreenActionProcessor built alike with codes 0, 1, 2 and 3, and a fifth uses its
     * mapper-and-cache overload, so swapping two of these arguments still compiles. Everything
     * except the memoized providers is built anew on each call.
     */
    fun createPromoUseCases(): ProductCardActionDispatcher {
        val dependenciesImpl = dependencies as PromoDetailsDependenciesImpl
        val productScreenActionProcessor =
            ProductScreenActionProcessor(navController, dependenciesImpl.screenProvider(), 0)
        val appComponent = dependenciesImpl.coreDependencies as AppComponent
        val cartRepository = appComponent.cartRepository()
        NullChecks.checkComponentValue(cartRepository)
        val deliveryTypeRepository = appComponent.deliveryTypeRepository()
        NullChecks.checkComponentValue(deliveryTypeRepository)
        val cartItemFactory = CartItemFactory(cartRepository, deliveryTypeRepository)
        val addToCartRepository = appComponent.cartRepository()
        NullChecks.checkComponentValue(addToCartRepository)
        val addToCartUseCase = AddToCartUseCase(addToCartRepository)
        val cartScreenProvider = dependenciesImpl.screenProvider()
        val cartContext = dependenciesImpl.context()
        val cartDateFormat = DateFormats.dayMonthFormat()
        // The memoized navigator, so the cart presenter shares one EffectObserver with any other
        // user of this component.
        val navigator = this.navigator.get()
        NullChecks.checkComponentValue(navigator)
        val cartPresenter = CartPresenter(
            cartItemFactory,
            addToCartUseCase,
            cartScreenProvider,
            navController,
            cartContext,
            cartDateFormat,
            navigator
        )
        val favoriteActionProcessor =
            ProductScreenActionProcessor(navController, dependenciesImpl.screenProvider(), 1)
        val fetchProductRepository = appComponent.productRepository()
        NullChecks.checkComponentValue(fetchProductRepository)
        val cancelFavoriteActionProcessor =
            CancelFavoriteActionProcessor(ProductRepositoryConsumer(fetchProductRepository))
        val handlerScreenProvider = dependenciesImpl.screenProvider()
        val authRepository = appComponent.authRepository()
        NullChecks.checkComponentValue(authRepository)
        val getSessionUseCase = SessionProvider(authRepository)
        val consumerProductRepository = appComponent.productRepository()
        NullChecks.checkComponentValue(consumerProductRepository)
        val productConsumer = ProductFetchUseCase(consumerProductRepository)
        val holderProductRepository = appComponent.productRepository()
        NullChecks.checkComponentValue(holderProductRepository)
        val productRepositoryHolder = ProductRepositoryHolder(holderProductRepository)
        val imageLoader = imageLoaderProvider.get()
        val favoriteActionHandler = FavoriteActionHandler(
            navController,
            handlerScreenProvider,
            getSessionUseCase,
            productConsumer,
            productRepositoryHolder,
            imageLoader
        )
        val loyaltyStatusMapper = LoyaltyStatusMapper()
        val imageCache = imageCacheProvider.get()
        // The two-argument overload takes a fresh LoyaltyStatusMapper and the memoized router
        // built with 0.
        val loyaltyActionProcessor = ProductScreenActionProcessor(loyaltyStatusMapper, imageCache)
        val productActionProcessor = PreOrderLikeActionProcessor(
            navController,
            dependenciesImpl.screenProvider(),
            dependenciesImpl.context(),
            DateFormats.dayMonthFormat()
        )
        val changeCityActionProcessor =
            ProductScreenActionProcessor(navController, dependenciesImpl.screenProvider(), 2)
        val shareActionProcessor =
            ProductScreenActionProcessor(navController, dependenciesImpl.screenProvider(), 3)
        return ProductCardActionDispatcher(
            productScreenActionProcessor,
            cartPresenter,
            favoriteActionProcessor,
            cancelFavoriteActionProcessor,
            favoriteActionHandler,
            loyaltyActionProcessor,
            productActionProcessor,
            changeCityActionProcessor,
            shareActionProcessor
        )
    }

    /**
     * Builds a fresh product UI mapper graph on every call, with three separate
     * QuantityUnitFactory instances on the same context and two ProductPriceMapper instances;
     * provideViewModel calls it five times, so those product mappers share no instance.
     */
    fun createProductMapper(): ProductUiFactory {
        val dependenciesImpl = dependencies as PromoDetailsDependenciesImpl
        val quantityUnitFactory = QuantityUnitFactory(dependenciesImpl.context())
        val imageMapper = ImageMapper()
        val counterContext = dependenciesImpl.context()
        val counterQuantityUnitFactory = QuantityUnitFactory(dependenciesImpl.context())
        val unitMapper = ProductCounterLimitMapper()
        val toCounterMapper = ProductToCounterUiModelMapper(counterContext, unitMapper, counterQuantityUnitFactory)
        val cardQuantityUnitFactory = QuantityUnitFactory(dependenciesImpl.context())
        val cardPriceMapper = ProductPriceMapper()
        val cardUiModelFactory = ProductCardUiModelFactory(toCounterMapper, cardQuantityUnitFactory, cardPriceMapper)
        val priceMapper = ProductPriceMapper()
        return ProductUiFactory(quantityUnitFactory, imageMapper, cardUiModelFactory, priceMapper)
    }

    /**
     * Builds every use case and mapper, then asks the fragment's ViewModelStore for the view
     * model. All of this is built on each call, even when the store already holds a view model and
     * the factory goes unused.
     */
    fun provideViewModel(): PromoDetailsViewModel {
        val promoFragment = this.promoFragment
        val promoArguments = this.promoArguments
        val dependenciesImpl = dependencies as PromoDetailsDependenciesImpl
        val getPromoDetailsUseCase =
            GetPromoDetailsUseCase(dependenciesImpl.promoRepository())
        val appComponent = dependenciesImpl.coreDependencies as AppComponent
        val authRepository = appComponent.authRepository()
        NullChecks.checkComponentValue(authRepository)
        val checkAuthStateUseCase = SessionProvider(authRepository)
        val profileRepository = appComponent.profileRepository()
        NullChecks.checkComponentValue(profileRepository)
        // The signed-in user's profile store, which tells whether the questionnaire is still due.
        val checkProfileQuestionnaireRequiredUseCase =
            CheckProfileQuestionnaireRequiredUseCase((profileRepository as ProfileRepositoryImpl).profileStorage.profile)
        val rouletteRepository = appComponent.rouletteRepository()
        NullChecks.checkComponentValue(rouletteRepository)
        val getPrizeDetailsByIdUseCase = RouletteHistoryProvider(rouletteRepository)
        val userThemeRepository = appComponent.featureSource()
        NullChecks.checkComponentValue(userThemeRepository)
        val getUserThemeUseCase = LoyaltyLevelMapper(userThemeRepository)
        val headerMapper = PromoMappers(
            StyledTextMapper(),
            ModelMappersKt(),
            createButtonMapper(),
            createPromoPeriodMapper()
        )
        // PromoMappers is built three times with identical inputs: the news, the offer and the
        // privilege subscription branches each get their own.
        val firstBlockMapper = PromoMappers(
            StyledTextMapper(),
            ModelMappersKt(),
            createButtonMapper(),
            createPromoPeriodMapper()
        )
        val periodMapper = PrimaryMappers(
            createButtonMapper(),
            DependencyMappers(ModelMappersKt(), createPromoPeriodMapper(), LinkMapper())
        )
        val contentMapper = DatedBranchMappers(
            StyledTextMapper(),
            ModelMappersKt(),
            createButtonMapper(),
            createPromoPeriodMapper()
        )
        val datedContentMapper = BranchMappers(
            createButtonMapper(),
            StyledTextMapper(),
            ModelMappersKt()
        )
        // Products branch: the outer DependencyMappers wraps a second one with explicit type
        // arguments, built from a full-date format and a product block mapper, plus a carousel
        // mapper and the context; the two ProductBlockMapper instances each get their own product
        // mapper.
        val productsMapper = DependencyMappers(
            DependencyMappers<ModelMappersKt, DateFormat, ProductBlockMapper>(
                ModelMappersKt(),
                DateFormats.fullDateFormat(),
                ProductBlockMapper(createProductMapper(), createButtonMapper())
            ),
            ProductCarouselMapper(ProductBlockMapper(createProductMapper(), createButtonMapper())),
            dependenciesImpl.context()
        )
        // The same generic DependencyMappers again, here over a button mapper, ModelMappersKt and
        // a styled text mapper, with its types inferred from the arguments.
        val textMapper = DependencyMappers(createButtonMapper(), ModelMappersKt(), StyledTextMapper())
        // This carousel is built separately from the one inside productsMapper.
        val carouselMapper = ProductCarouselMapper(ProductBlockMapper(createProductMapper(), createButtonMapper()))
        val secondBlockMapper = PromoMappers(
            StyledTextMapper(),
            ModelMappersKt(),
            createButtonMapper(),
            createPromoPeriodMapper()
        )
        val connectionItemMapper = ConnectionItemMapper(createButtonMapper())
        val decoratedContentMapper = EcomLoyaltyUnsubscribedMapper(StyledTextMapper(), createButtonMapper())
        val infoBlockMapper =
            EcomLoyaltySubscribedMapper(dependenciesImpl.context(), StyledTextMapper(), createButtonMapper())
        val emojiMapper = EcomLoyaltyMissionMapper()
        val conditionsMapper = QuestMapper(StyledTextMapper(), createButtonMapper(), dependenciesImpl.context())
        val rulesMapper = QuestMissionMapper(dependenciesImpl.context(), createButtonMapper())
        // The anniversary branch gets yet another carousel with its own product mapper.
        val nestedMapper = AnniversaryPromoMapper(
            StyledTextMapper(),
            createButtonMapper(),
            ProductCarouselMapper(ProductBlockMapper(createProductMapper(), createButtonMapper()))
        )
        val deliveryIconMapper = AnniversaryMissionDetailsMapper(StyledTextMapper())
        // The seventeen mappers are positional. PromoMappers and DependencyMappers each appear
        // more than once, so reordering same-typed entries compiles silently.
        val promoDetailsMapper = PromoDetailsMapper(
            headerMapper,
            firstBlockMapper,
            periodMapper,
            contentMapper,
            datedContentMapper,
            productsMapper,
            textMapper,
            carouselMapper,
            secondBlockMapper,
            connectionItemMapper,
            decoratedContentMapper,
            infoBlockMapper,
            emojiMapper,
            conditionsMapper,
            rulesMapper,
            nestedMapper,
            deliveryIconMapper
        )
        val productMapper = createProductMapper()
        val errorHandler = errorHandlerProvider.get() as ErrorHandler
        // The subscription use case comes from the feature dependencies rather than the core
        // graph, but is null-checked the same way.
        val subscribeToPromoUseCase = dependenciesImpl.subscribeToPromoUseCase()
        NullChecks.checkComponentValue(subscribeToPromoUseCase)
        val authStateRepository = appComponent.authRepository()
        NullChecks.checkComponentValue(authStateRepository)
        // A second auth use case over a fresh request for the auth repository; the view model
        // takes both the SessionProvider and this ProfileProvider.
        val authStateUseCase = ProfileProvider(authStateRepository)
        val productRepository = appComponent.productRepository()
        NullChecks.checkComponentValue(productRepository)
        val getProductByIdsUseCase = ProductSync(productRepository)
        val cartRepository = appComponent.cartRepository()
        NullChecks.checkComponentValue(cartRepository)
        val syncProductsDataUseCase = SyncProductsDataUseCase(cartRepository)
        val navController = this.navController
        val screenProvider = dependenciesImpl.screenProvider()
        val context = dependenciesImpl.context()
        val fragment: Fragment = promoFragment
        // Eighteen positional arguments in the factory constructor's order; the privilege
        // repository fills the parameter named getPrivilegeDetailsUseCase.
        val factory = PromoDetailsViewModelFactory(
            promoFragment,
            navController,
            promoArguments,
            getPromoDetailsUseCase,
            dependenciesImpl.privilegeRepository(),
            subscribeToPromoUseCase,
            checkAuthStateUseCase,
            authStateUseCase,
            checkProfileQuestionnaireRequiredUseCase,
            getPrizeDetailsByIdUseCase,
            getUserThemeUseCase,
            getProductByIdsUseCase,
            syncProductsDataUseCase,
            promoDetailsMapper,
            productMapper,
            errorHandler,
            screenProvider,
            context
        )
        // ViewModelProvider returns the instance already in the fragment's store when one exists
        // under the class's default key, and only otherwise calls the factory; when the store
        // already holds one, the objects built in this call are not used.
        val viewModelStore = fragment.viewModelStore
        val viewModel = ViewModelProvider(viewModelStore, factory)[PromoDetailsViewModel::class.java]
        NullChecks.checkProvidedValue(viewModel)
        return viewModel
    }

    /**
     * Each call gets a new ProductValidityMapper over the feature context and a fresh full-date
     * format; provideViewModel calls it five times, so none of its mappers share one.
     */
    fun createPromoPeriodMapper(): ProductValidityMapper {
        val format = DateFormats.fullDateFormat()
        val context = (dependencies as PromoDetailsDependenciesImpl).context()
        return ProductValidityMapper(context, format)
    }

    companion object {
        @JvmStatic
        fun createButtonMapper(): ButtonMapper {
            return ButtonMapper()
        }
    }
}
