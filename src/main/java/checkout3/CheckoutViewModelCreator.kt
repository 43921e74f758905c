/*
 * Builds the checkout screen's CheckoutViewModel by wiring its dependencies by hand. The
 * constructor keeps the fragment, the navigator and the dependency sources. Field initializers set
 * up one CheckoutDependencyProvider, cached providers for five validation strategies, and an error
 * handler provider. createViewModel pulls repositories and components out of the concrete app and
 * navigation components, then builds the use cases and mappers and combines the strategies. It
 * hands all of these to CheckoutViewModelFactory, which is used with the fragment's ViewModelStore
 * to produce the result. The field providers are shared by every createViewModel call on one
 * creator instance.
 */
package checkout3

import analytics.AnalyticsDataSource
import appcomponent.AppComponentImpl
import caching.CachingProvider
import checkoutitems.ItemMapper
import checkoutmapping.CheckoutDataToCheckoutUiModelMapper
import checks.Checks
import dates.DateFormats
import app.navigation2.DeepLinkParser
import app.checkout.CheckoutDependencies
import dependencies.CheckoutDependenciesImpl
import errorhandling.ErrorHandlerDependencies
import errormodule.ErrorHandlerProviderFactory
import app.effects2.ErrorHandler
import app.cart.OrderFeaturesRepository
import formatting.DateFormatter
import mapping.Mapper
import navigation.Navigator
import navigationdi.NavigationComponentImpl
import garrevik.ObserveOrderFeaturesUseCase
import orders.OrderRepository
import payments.PaymentRepository
import presentation.CheckoutViewModel
import providers.CombinedProvider
import ru.av.feature.checkout.screens.checkout.view.CheckoutFragment
import strategies.StrategyProvider
import uimapping.UiModelMapper
import usecases.CanApplyBonusesUseCase
import usecases.CheckoutUseCase
import usecases.GetCheckoutInfoUseCase
import app.checkout.PromoCodeApplier
import app.checkout.PromoCodeRemover
import usertheme.GetUserThemeUseCase
import v4.StrategyProviders
import app.checkout.validation.CompositeValidationStrategy
import app.checkout.validation.ValidationStrategy
import validators.ValidatorProviders

/**
 * createViewModel casts dependencies to CheckoutDependenciesImpl, its appComponent to
 * AppComponentImpl and its navigationComponent to NavigationComponentImpl. Any other
 * implementation fails there with ClassCastException.
 */
internal class CheckoutViewModelCreator(
    private val errorHandlerDependencies: ErrorHandlerDependencies,
    private val dependencies: CheckoutDependencies,
    private val fragment: CheckoutFragment,
    private val navigator: Navigator,
) : CheckoutComponent {

    /**
     * Created once with the argument 0. It is passed both to the second strategy's
     * CombinedProvider and to the view model factory, so both draw on this same provider instance.
     */
    private val contextProvider = CheckoutDependencyProvider(dependencies, 0)

    // Cached providers of the five strategies combined into the checkout data validation strategy.
    private val firstStrategyProvider = CachingProvider.of(StrategyProvider(contextProvider, 1))

    /**
     * This is the only strategy provider that depends on the checkout dependencies. It combines
     * the shared contextProvider with a separate CheckoutDependencyProvider created with 1 instead
     * of 0.
     */
    private val secondStrategyProvider =
        CachingProvider.of(CombinedProvider(contextProvider, CheckoutDependencyProvider(dependencies, 1), 29))

    /**
     * The third to fifth strategies come from static STRATEGY_PROVIDER objects and need none of
     * the constructor arguments.
     */
    private val thirdStrategyProvider = CachingProvider.of(Checks.STRATEGY_PROVIDER)

    private val fourthStrategyProvider = CachingProvider.of(ValidatorProviders.STRATEGY_PROVIDER)

    private val fifthStrategyProvider = CachingProvider.of(StrategyProviders.STRATEGY_PROVIDER)

    /**
     * ErrorHandlerProviderFactory.create runs when the creator is constructed, not when
     * createViewModel is called.
     */
    private val errorHandlerProvider = CachingProvider.of(ErrorHandlerProviderFactory.create(errorHandlerDependencies))

    /**
     * Builds a new graph on each call: every use case and mapper below is a new object, while the
     * field providers are reused. Dependencies fetched from the components are passed to
     * Checks.requireProvided before they are handed to a constructor.
     */
    fun createViewModel(): CheckoutViewModel {
        val dependenciesImpl = dependencies as CheckoutDependenciesImpl
        val appConfigProvider = (dependenciesImpl.appComponent as AppComponentImpl).appConfigProvider
        Checks.requireProvided(appConfigProvider)
        val appComponent = dependenciesImpl.appComponent as AppComponentImpl

        // Each use case below fetches its own order repository and analytics data source rather
        // than sharing one local variable. Whether these calls return the same instance depends on
        // the providers.
        val checkoutInfoOrderRepository = appComponent.orderRepositoryProvider.get() as OrderRepository
        Checks.requireProvided(checkoutInfoOrderRepository)
        val checkoutInfoAnalyticsDataSource = appComponent.analyticsDataSourceProvider.get() as AnalyticsDataSource
        Checks.requireProvided(checkoutInfoAnalyticsDataSource)
        val getCheckoutInfoUseCase = GetCheckoutInfoUseCase(checkoutInfoOrderRepository, checkoutInfoAnalyticsDataSource)

        val dateTimeFormat = DateFormats.dateTimeFormat()
        val dateFormat = DateFormats.dateFormat()
        val context = dependenciesImpl.context()
        // Combines a date-time format, a date-only format and the Android context for the dates
        // shown in the UI model.
        val dateFormatter = DateFormatter(dateTimeFormat, dateFormat, context, 1)
        val firstMapper = Mapper()
        val firstUiModelMapper = UiModelMapper()
        val secondUiModelMapper = UiModelMapper()
        val itemMapper = ItemMapper(Mapper())
        val secondMapper = Mapper()
        val thirdUiModelMapper = UiModelMapper()
        // Every mapper passed here is a separate new instance, including the Mapper wrapped by
        // ItemMapper. The arguments are positional, so their order must match the constructor's
        // parameters.
        val checkoutDataMapper = CheckoutDataToCheckoutUiModelMapper(
            dateFormatter,
            firstMapper,
            firstUiModelMapper,
            secondUiModelMapper,
            itemMapper,
            secondMapper,
            thirdUiModelMapper,
        )

        // Applying and removing a promo code are built the same way, each with its own order
        // repository and account repository lookups.
        val applyOrderRepository = appComponent.orderRepositoryProvider.get() as OrderRepository
        Checks.requireProvided(applyOrderRepository)
        val applyAccountRepository = appComponent.accountRepository()
        Checks.requireProvided(applyAccountRepository)
        val applyPromoCodeUseCase = PromoCodeApplier(applyOrderRepository, applyAccountRepository)

        val deleteOrderRepository = appComponent.orderRepositoryProvider.get() as OrderRepository
        Checks.requireProvided(deleteOrderRepository)
        val deleteAccountRepository = appComponent.accountRepository()
        Checks.requireProvided(deleteAccountRepository)
        val deletePromoCodeUseCase = PromoCodeRemover(deleteOrderRepository, deleteAccountRepository)

        val checkoutAccountRepository = appComponent.accountRepository()
        Checks.requireProvided(checkoutAccountRepository)
        val checkoutOrderRepository = appComponent.orderRepositoryProvider.get() as OrderRepository
        Checks.requireProvided(checkoutOrderRepository)
        val paymentRepository = appComponent.paymentRepositoryProvider.get() as PaymentRepository
        Checks.requireProvided(paymentRepository)
        val cartRepository = appComponent.cartRepository()
        Checks.requireProvided(cartRepository)
        val checkoutAnalyticsDataSource = appComponent.analyticsDataSourceProvider.get() as AnalyticsDataSource
        Checks.requireProvided(checkoutAnalyticsDataSource)
        // Placing the order takes the account, order, payment and cart repositories plus
        // analytics, passed positionally in this order.
        val checkoutUseCase = CheckoutUseCase(
            checkoutAccountRepository,
            checkoutOrderRepository,
            paymentRepository,
            cartRepository,
            checkoutAnalyticsDataSource,
        )

        // Each cached provider result is cast to ValidationStrategy, so a provider returning
        // another type fails here with ClassCastException. The strategies go in first-to-fifth
        // order.
        val checkoutDataValidationStrategy = CompositeValidationStrategy(
            firstStrategyProvider.get() as ValidationStrategy,
            secondStrategyProvider.get() as ValidationStrategy,
            thirdStrategyProvider.get() as ValidationStrategy,
            fourthStrategyProvider.get() as ValidationStrategy,
            fifthStrategyProvider.get() as ValidationStrategy,
        )

        val navigationComponent = dependenciesImpl.navigationComponent
        // The screen provider is read from the concrete NavigationComponentImpl, using the same
        // cast pattern as for the app component.
        val screenProvider = (navigationComponent as NavigationComponentImpl).screenProvider()
        Checks.requireProvided(screenProvider)
        // Unlike the repositories, the error handler is not passed through Checks.requireProvided.
        val errorHandler = errorHandlerProvider.get() as ErrorHandler

        val bonusesAccountRepository = appComponent.accountRepository()
        Checks.requireProvided(bonusesAccountRepository)
        val canApplyBonusesUseCase = CanApplyBonusesUseCase(bonusesAccountRepository)

        val deepLinkUrlParser = navigationComponent.deepLinkUrlParserProvider.get() as DeepLinkParser
        Checks.requireProvided(deepLinkUrlParser)
        // deliveryAddressMapper, promoCodeUiModelMapper and, below, promoCodeChangedReducer are
        // three separate plain Mapper instances. Only the factory parameter each one fills tells
        // them apart.
        val deliveryAddressMapper = Mapper()
        val promoCodeUiModelMapper = Mapper()

        val themePreferences = appComponent.themePreferences()
        Checks.requireProvided(themePreferences)
        val getUserThemeUseCase = GetUserThemeUseCase(themePreferences)
        val promoCodeChangedReducer = Mapper()

        val credentialsProvider = appComponent.credentialsProvider
        Checks.requireProvided(credentialsProvider)
        val paymentMethodTypeMapper = UiModelMapper()

        // Order features are observed through a use case over this repository and turned into UI
        // models by a separate UiModelMapper.
        val orderFeaturesRepository = appComponent.orderFeaturesRepositoryProvider.get() as OrderFeaturesRepository
        Checks.requireProvided(orderFeaturesRepository)
        val observeOrderFeaturesUseCase = ObserveOrderFeaturesUseCase(orderFeaturesRepository)
        val orderFeaturesToOrderFeaturesUiModelMapper = UiModelMapper()

        // All arguments are named, so their order here does not need to match the factory's
        // constructor.
        val viewModelFactory =
            CheckoutViewModelFactory(
                fragment = fragment,
                contextProvider = contextProvider,
                appConfigProvider = appConfigProvider,
                navigator = navigator,
                deepLinkUrlParser = deepLinkUrlParser,
                getCheckoutInfoUseCase = getCheckoutInfoUseCase,
                checkoutDataMapper = checkoutDataMapper,
                applyPromoCodeUseCase = applyPromoCodeUseCase,
                deletePromoCodeUseCase = deletePromoCodeUseCase,
                checkoutUseCase = checkoutUseCase,
                deliveryAddressMapper = deliveryAddressMapper,
                checkoutDataValidationStrategy = checkoutDataValidationStrategy,
                screenProvider = screenProvider,
                errorHandler = errorHandler,
                canApplyBonusesUseCase = canApplyBonusesUseCase,
                promoCodeUiModelMapper = promoCodeUiModelMapper,
                getUserThemeUseCase = getUserThemeUseCase,
                promoCodeChangedReducer = promoCodeChangedReducer,
                credentialsProvider = credentialsProvider,
                paymentMethodTypeMapper = paymentMethodTypeMapper,
                observeOrderFeaturesUseCase = observeOrderFeaturesUseCase,
                orderFeaturesToOrderFeaturesUiModelMapper = orderFeaturesToOrderFeaturesUiModelMapper,
            )
        // The fragment's ViewModelStore and the factory go to androidx.appcompat.app.e_2. The
        // result of m for CheckoutViewModel is cast, which fails with ClassCastException for any
        // other type, and it is then passed to Checks.requireCreated before being returned.
        val viewModelStore = fragment.viewModelStore
        val viewModel = androidx.appcompat.app.e_2(viewModelStore, viewModelFactory, 0)
            .m(CheckoutViewModel::class.java) as CheckoutViewModel
        Checks.requireCreated(viewModel)
        return viewModel
    }
}
