/*
 * Assembles the dependencies of the additional-options screen and obtains its
 * OrderFeaturesViewModel through ScreenViewModelFactory. Repositories and the feature source come
 * from the application component reached through dependencyProvider; they are wrapped in use-case
 * objects and combined with freshly built formatters into the UI mapper. Two providers, each
 * created with MemoizingProvider.wrap when the instance is built, supply the handler objects. The
 * factory is built with its AdditionalOptionsFragment constructor, so its create takes the type 0
 * branch.
 */
package app.screen.factory3

import androidx.appcompat.app.e_2
import androidx.appcompat.widget.v_2
import app.cart.OrderFeaturesRepository
import product.replacement.CartRepository
import app.cart.usecase.CartRepositoryHolder
import app.contract.AppComponent
import app.component.AppComponentImpl
import app.core.CoreDependencies
import app.dates.DateFormatHolder
import app.di.DependencyProvider
import app.di.DependencyProviderImpl
import app.dispatch3.OrderFeaturesViewModel
import app.effects2.ErrorHandler
import app.events.EventProcessor
import app.events2.CombinedHandler
import app.factories.ComponentFactory
import app.factory2.DateFormats
import app.features.mapper.FeatureItemMapper
import app.inject.InstanceProvider
import app.inject.MemoizingProvider
import app.inject.ProvidesChecks
import loyalty.levels2.LoyaltyLevelMapper
import app.orderfeature.OrderFeatureHolder
import app.orderfeature.OrderFeatureMapper
import priviro.OrderFeaturesScreenArguments
import app.providers.ProviderFactory
import app.settings3.Marker
import app.source.FeatureSource
import app.ui.ItemsWrapper
import app.ui.format.ValueFormatter
import java.text.SimpleDateFormat
import ru.av.feature.additionaloptions.screens.view.AdditionalOptionsFragment

/**
 * Holds the inputs for one additional-options screen. The fragment serves both as the saved-state
 * owner for the factory and as the source of the viewModelStore read in createViewModel.
 */
class ScreenViewModelProvider(
    val coreDependencies: CoreDependencies,
    val dependencyProvider: DependencyProvider,
    val fragment: AdditionalOptionsFragment,
    val navController: Marker,
    val screenArguments: OrderFeaturesScreenArguments,
) : ScreenViewModelCreator {

    /**
     * Built from dependencyProvider when the instance is constructed. createViewModel casts its
     * get() results to CombinedHandler and EventProcessor, so the values it yields must have those
     * types or the casts throw.
     */
    var applicationContextProvider: InstanceProvider =
        MemoizingProvider.wrap(ProviderFactory(ScreenDependencyKeeper(dependencyProvider, 0), 15))
    /**
     * Built from coreDependencies; createViewModel casts its get() result to ErrorHandler.
     */
    var actionProcessorDelegateProvider: InstanceProvider =
        MemoizingProvider.wrap(ComponentFactory.of(coreDependencies))

    /**
     * Each call builds new use cases, formatters and a new factory. The casts of
     * dependencyProvider to DependencyProviderImpl and of its appComponent to AppComponentImpl
     * throw if other implementations are supplied.
     */
    fun createViewModel(): OrderFeaturesViewModel {
        val provider = dependencyProvider as DependencyProviderImpl
        val featureSource: FeatureSource = (provider.appComponent as AppComponentImpl).featureSource()
        ProvidesChecks.requireProvided(featureSource)
        val getUserThemeUseCase = LoyaltyLevelMapper(featureSource)
        val appComponent: AppComponent = provider.appComponent
        // orderFeaturesRepositoryProvider is queried twice, once for the observing use case and
        // once for the updating one. Each result, like every lookup here, goes through
        // ProvidesChecks.requireProvided before it is wrapped.
        val observeRepository =
            (appComponent as AppComponentImpl).orderFeaturesRepositoryProvider.get() as OrderFeaturesRepository
        ProvidesChecks.requireProvided(observeRepository)
        val observeOrderFeaturesUseCase = OrderFeatureMapper(observeRepository)
        val updateRepository = appComponent.orderFeaturesRepositoryProvider.get() as OrderFeaturesRepository
        ProvidesChecks.requireProvided(updateRepository)
        val updateOrderFeatureUseCase = OrderFeatureHolder(updateRepository)
        val cartRepository: CartRepository = appComponent.cartRepository()
        ProvidesChecks.requireProvided(cartRepository)
        val recalculateCartUseCase = CartRepositoryHolder(cartRepository)
        val changedAdditionalOptionActionProcessorDelegate = applicationContextProvider.get() as CombinedHandler
        val changedOrderFeaturesFlowable = applicationContextProvider.get() as EventProcessor
        // Five separate ValueFormatter instances are made. One goes to FeatureItemMapper, one sits
        // two levels deep inside nested ItemsWrapper objects, and three are passed directly to
        // v_2.
        val firstFormatter = ValueFormatter()
        val featureItemMapper = FeatureItemMapper(firstFormatter)
        val secondFormatter = ValueFormatter()
        val thirdFormatter = ValueFormatter()
        val innerWrapper = ItemsWrapper(thirdFormatter)
        val itemsWrapper = ItemsWrapper(innerWrapper)
        val fourthFormatter = ValueFormatter()
        val fifthFormatter = ValueFormatter()
        // DateFormats.create() supplies the SimpleDateFormat held by DateFormatHolder, which
        // becomes the last v_2 argument.
        val format: SimpleDateFormat = DateFormats.create()
        val dateFormatHolder = DateFormatHolder(format, 0)
        val orderFeaturesToOrderFeaturesUiModelMapper = v_2(
            featureItemMapper,
            secondFormatter,
            itemsWrapper,
            fourthFormatter,
            fifthFormatter,
            dateFormatHolder,
        )
        val errorHandlerDelegate = actionProcessorDelegateProvider.get() as ErrorHandler
        // This constructor fixes screenType to 0, so the factory's create yields an
        // OrderFeaturesViewModel built from exactly these arguments.
        val factory = ScreenViewModelFactory(
            fragment,
            observeOrderFeaturesUseCase,
            getUserThemeUseCase,
            changedAdditionalOptionActionProcessorDelegate,
            changedOrderFeaturesFlowable,
            updateOrderFeatureUseCase,
            recalculateCartUseCase,
            navController,
            orderFeaturesToOrderFeaturesUiModelMapper,
            errorHandlerDelegate,
            screenArguments,
        )
        // The fragment's viewModelStore and the factory are handed to e_2. The result of m for
        // OrderFeaturesViewModel is cast back, and any other type would make this cast throw.
        val viewModel = e_2(
            fragment.viewModelStore,
            factory,
            0,
        ).m(OrderFeaturesViewModel::class.java) as OrderFeaturesViewModel
        // The view model passes through ProvidesChecks.requireResult before it is returned.
        ProvidesChecks.requireResult(viewModel)
        return viewModel
    }
}
