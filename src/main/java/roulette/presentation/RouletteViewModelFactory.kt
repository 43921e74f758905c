package roulette.presentation

import app.contract.AppComponent
import app.game.state.RouletteViewModel
import app.model2.Labeled
import core.di.CoreComponent
import dates.DateFormats
import app.effects2.ErrorHandler
import app.factories.ComponentFactory
import formatting.DateFormatters
import images.ImageLoader2
import lifecycle.StoreViewModelProvider
import app.receipt.mapping.ReceiptMapper
import navigation.ScreenNavController
import navigation.di.NavigationComponent
import providers.CachingProvider
import roulettedeps.RouletteDependencies
import roulettedeps.RouletteDependenciesImpl
import roulette.domain.RouletteFactoryProviderImpl
import roulette5.RouletteStatusProvider
import ru.av.roulette.screens.game.view.RouletteGameFragment
import app.constants.ScreenViewModelFactory

class RouletteViewModelFactory(
    private val appComponent: AppComponent,
    private val dependencies: RouletteDependencies,
    private val fragment: RouletteGameFragment,
    private val screenData: Labeled,
    private val navController: ScreenNavController
) : RouletteFactoryProvider {
    private var errorHandlerProvider = CachingProvider.of(
        ComponentFactory.of(appComponent))

    /**
     * This must run while the fragment is attached, because reading resources needs its context.
     */
    fun createViewModel(): RouletteViewModel {
        val resources = fragment.resources!!
        // These casts require the concrete RouletteDependenciesImpl, a CoreComponent and a
        // NavigationComponent. Any other implementation fails here with ClassCastException.
        val dependenciesImpl = dependencies as RouletteDependenciesImpl
        val rouletteStatusProvider = RouletteStatusProvider(
                (dependenciesImpl.appComponent as CoreComponent).profilePreferences())
        val coreComponent = dependenciesImpl.appComponent as CoreComponent
        val spinUseCase = RouletteFactoryProviderImpl(
                coreComponent.profilePreferences(),
                coreComponent.rouletteRepository())
        val imageLoader = ImageLoader2()
        // Receipts are formatted with the common date-time pattern.
        val dateFormat = DateFormatters.create(DateFormats.COMMON_DATE_TIME)
        val receiptMapper = ReceiptMapper(imageLoader, dateFormat)
        // This is taken from the provider built once per factory rather than created anew for each
        // view model.
        val errorHandler = errorHandlerProvider.get() as ErrorHandler
        val screenProvider = (dependenciesImpl.screenProviderHolder as NavigationComponent).screenProvider()
        val baseViewModelFactory = ScreenViewModelFactory(
                fragment,
                resources,
                screenData,
                rouletteStatusProvider,
                spinUseCase,
                receiptMapper,
                errorHandler,
                screenProvider,
                navController,
        )
        // The view model is scoped to the fragment's viewModelStore, and the factory above
        // supplies its dependencies.
        return StoreViewModelProvider(fragment.viewModelStore, baseViewModelFactory, 0).get(RouletteViewModel::class.java)
    }

}
