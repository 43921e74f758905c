/*
 * Assembles the redeem-catalog screen's CartBonusViewModel. Provider fields are wired once at
 * construction in declaration order, ending with init. Init chains productMapperProvider and
 * cartBonusInfoMapper through interactor and component providers into
 * redeemCatalogViewModelProvider. Each call to provideViewModel fetches repositories and the
 * application from the app component behind redeemDependencies and builds use cases and mappers.
 * It takes the reducer from redeemCatalogViewModelProvider and the event acceptor from
 * catalogRepository, then passes everything to ViewModelFactory with the navigator and screen
 * arguments.
 */
package app.redeem

import androidx.appcompat.app.e_2
import analytics.sap.AppUtils
import app.amount.reducer.FunctionApplier
import app.bonus2.BonusContext
import app.bonus2.BonusMappers
import app.bonus2.BonusSourceMapper
import app.cart.usecase.CartChangeSource
import app.cart.usecase.CartGateway
import app.cart2.ProcessorAdapter
import app.config.ConfigHolder
import app.config.RedeemDependencies
import app.contract.AppComponentBase
import app.delivery2.FeatureViewModelProvider
import app.di2.ServiceFactory
import app.effects2.ErrorHandler
import app.factories.ComponentFactory
import mapping2.InstantPayMapper
import app.navigation.NavigationHelper
import app.productcard2.QuantityUnitFactory
import app.productcollection2.ComponentProvider
import app.productcollection2.ViewModelFactory
import app.providers.ViewUtils2
import app.redeem.factories.CatalogFactories
import app.redeem2.CartBonusViewModel
import app.screen.factory3.ScreenFactory
import app.settings3.Marker
import view.shape.DeliveryIconMapper
import providerholder.ProviderHolder
import providerholder.ValueProvider
import redeem.catalog.RedeemCatalogScreenArguments
import ru.av.feature.redeembonuspoints.screens.prilelia.view.RedeemCatalogFragment
import temporal.query.DateTimeQuery

class RedeemCatalogComponent(
    parentComponent: DateTimeQuery,
    redeemDependencies: RedeemDependencies,
    catalogRepository: ValueProvider,
    redeemCatalogFragment: RedeemCatalogFragment,
    redeemScreenArguments: RedeemCatalogScreenArguments,
    navigator: Marker
) : RedeemCatalogComponentApi {
    /**
     * provideViewModel reads every stored argument except parentComponent, which is used only by
     * the cartBonusInfoProvider initializer.
     */
    val redeemDependencies: RedeemDependencies = redeemDependencies
    val parentComponent: DateTimeQuery = parentComponent
    val catalogRepository: ValueProvider = catalogRepository
    val redeemScreenArguments: RedeemCatalogScreenArguments = redeemScreenArguments
    val navigator: Marker = navigator
    val redeemCatalogFragment: RedeemCatalogFragment = redeemCatalogFragment

    /**
     * provideViewModel casts this provider's value to ErrorHandler, so it supplies the error
     * handler rather than bonus info.
     */
    var cartBonusInfoProvider = uf.c_2.b(ComponentFactory.of(parentComponent))
    /**
     * productMapperProvider and cartBonusInfoMapper both feed featureProvider in init, so they
     * must stay above it because initializers run in textual order.
     */
    var productMapperProvider = ScreenFactory(redeemDependencies, 4)
    var cartBonusInfoMapper = ServiceFactory.create2(productMapperProvider)
    var confirmBonusProvider = uf.c_2.b(ServiceFactory(cartBonusInfoMapper, 16))
    var dataActionProvider = uf.c_2.b(ViewUtils2.dataActionFactory)
    var eventAcceptorProvider = uf.c_2.b(AppUtils.eventAcceptorFactory)
    /**
     * These three are declared without values and assigned in init.
     */
    var redeemCatalogInteractor: FeatureViewModelProvider
    var redeemCatalogViewModelProvider: bi.a_2<*>
    var redeemCatalogFactoryProvider: bi.a_2<*>

    init {
        val featureProvider = FeatureViewModelProvider(productMapperProvider, cartBonusInfoMapper, 21)
        val navigatorHelper = NavigationHelper.navigationProvider
        // The interactor has two layers: featureProvider wraps the product and bonus mappers, and
        // this provider wraps featureProvider again with the navigation provider.
        redeemCatalogInteractor = FeatureViewModelProvider(featureProvider, navigatorHelper, 22)
        val downstreamArguments = uf.e_2.a(redeemScreenArguments)
        // The screen arguments enter the chain here, together with the navigation provider and the
        // interactor.
        val componentProvider = uf.c_2.b(ComponentProvider(navigatorHelper, redeemCatalogInteractor, downstreamArguments, 9))
        val featureProvider2 = uf.c_2.b(FeatureViewModelProvider(eventAcceptorProvider, componentProvider, 23))
        // This is the end of the chain: confirmBonusProvider, dataActionProvider and
        // featureProvider2, which joins the event acceptor with componentProvider.
        // provideViewModel casts its value to FunctionApplier.
        redeemCatalogViewModelProvider = uf.c_2.b(ComponentProvider(confirmBonusProvider, dataActionProvider, featureProvider2, 10))
        redeemCatalogFactoryProvider = uf.c_2.b(CatalogFactories.redeemCatalogFactory)
    }

    override fun provideViewModel(): CartBonusViewModel {
        val fragment = redeemCatalogFragment
        val errorHandler = cartBonusInfoProvider.get() as ErrorHandler
        // redeemDependencies must be a ConfigHolder whose appComponent is an AppComponentBase,
        // otherwise a ClassCastException occurs when the view model is requested.
        val configHolder = redeemDependencies as ConfigHolder
        val bonusRepository = (configHolder.appComponent as AppComponentBase).bonusRepository()
        ya.d_2.g(bonusRepository)
        val getCartBonusInfoUseCase = CartGateway(bonusRepository)
        val appComponent = configHolder.appComponent
        val application = (appComponent as AppComponentBase).application
        ya.d_2.g(application)
        // The application is fetched a second time; one copy goes to BonusContext directly and the
        // other into QuantityUnitFactory, which BonusContext also receives.
        val unitApplication = (appComponent as AppComponentBase).application
        ya.d_2.g(unitApplication)
        val quantityUnitFactory = QuantityUnitFactory(unitApplication)
        val bonusContext = BonusContext(application, quantityUnitFactory)
        val bonusSourceMapper = BonusSourceMapper()
        // The bonus-info mapper combines the context-based mapper with a separate
        // BonusSourceMapper.
        val bonusInfoMapper = BonusMappers(bonusContext, bonusSourceMapper)
        val dataActionReducer = redeemCatalogViewModelProvider.get() as FunctionApplier
        val iconMapper = DeliveryIconMapper()
        val redeemCatalogUiModelMapper = InstantPayMapper(iconMapper)
        // bonusRepository() is called again for the confirm use case instead of reusing the
        // repository from the get-bonus-info use case.
        val confirmRepository = (appComponent as AppComponentBase).bonusRepository()
        ya.d_2.g(confirmRepository)
        val confirmBonusProductsUseCase = CartChangeSource(confirmRepository)
        val navController = navigator
        // catalogRepository must be a ProviderHolder whose provider yields a ProcessorAdapter; any
        // other type fails with a ClassCastException here.
        val redeemCatalogEventAcceptor = (catalogRepository as ProviderHolder).provider.get() as ProcessorAdapter
        ya.d_2.g(redeemCatalogEventAcceptor)
        val arguments = redeemScreenArguments
        // The arguments are positional, so their order must match ViewModelFactory's parameters.
        val factory = ViewModelFactory(fragment, errorHandler, getCartBonusInfoUseCase,
            bonusInfoMapper, dataActionReducer,
            redeemCatalogUiModelMapper,
            confirmBonusProductsUseCase, navController,
            redeemCatalogEventAcceptor, arguments
        )
        // The lookup uses the fragment's viewModelStore, this factory and the CartBonusViewModel
        // class.
        val viewModel = e_2(fragment.viewModelStore, factory, 0).m(CartBonusViewModel::class.java)
        ya.d_2.h(viewModel)
        return viewModel
    }

}
