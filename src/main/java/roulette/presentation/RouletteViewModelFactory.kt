package roulette.presentation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.di.MainComponentImpl
import app.game.state.RouletteViewModel
import app.model2.Labeled
import dates.DateFormats
import app.effects2.ErrorHandler
import dagger.internal.DoubleCheck
import errorhandling.ErrorHandlerDelegateFactory
import images.ImageLoader2
import app.receipt.mapping.ReceiptMapper
import app.settings3.Marker
import roulette.host.ViewModelCreator
import roulettedeps.RouletteDependencies
import roulettedeps.RouletteDependenciesImpl
import roulette5.RouletteStatusProvider
import ru.av.roulette.screens.game.view.RouletteGameFragment
import screenproviders.ScreenProviderHolder
import temporal.query.DateTimeQuery

/**
 * The roulette game page's graph (the merged ProviderLambda's kind 17 builds it for the fragment): its view
 * model from the roulette screens' dependency set, and [inject], which fills the fragment's fields.
 */
class RouletteViewModelFactory(
    private val calendar: DateTimeQuery,
    private val dependencies: RouletteDependencies,
    private val fragment: RouletteGameFragment,
    private val screenArguments: Labeled,
    private val navigationController: Marker
) : ViewModelCreator<RouletteViewModel> {
    private var errorHandlerProvider = DoubleCheck.provider(ErrorHandlerDelegateFactory.create(calendar))

    /**
     * This must run while the fragment is attached, because reading resources needs its context.
     */
    override fun createViewModel(): RouletteViewModel {
        val resources = fragment.resources
        // These casts require the concrete RouletteDependenciesImpl and the app's MainComponentImpl.
        // Any other implementation fails here with ClassCastException.
        val dependenciesImpl = dependencies as RouletteDependenciesImpl
        val appComponent = dependenciesImpl.appComponent as MainComponentImpl
        val rouletteStatusProvider = RouletteStatusProvider(appComponent.rouletteRepositoryProvider.get())
        val spinUseCase = roulette5.RouletteViewModelFactory(
                appComponent.rouletteRepositoryProvider.get(),
                appComponent.loyaltyFeedRepositoryProvider.get())
        val imageLoader = ImageLoader2()
        // Receipts are formatted with the common date-time pattern.
        val dateFormat = DateFormats.create(DateFormats.COMMON_DATE_TIME)
        val receiptMapper = ReceiptMapper(imageLoader, dateFormat)
        // This is taken from the provider built once per factory rather than created anew for each
        // view model.
        val errorHandler = errorHandlerProvider.get() as ErrorHandler
        val screenProvider = (dependenciesImpl.screenProviderHolder as ScreenProviderHolder).get()
        val baseViewModelFactory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = RouletteViewModel(
                SavedStateHandle(), resources, screenArguments, rouletteStatusProvider, spinUseCase, receiptMapper,
                errorHandler, screenProvider, navigationController,
            ) as T
        }
        // The view model is scoped to the fragment's viewModelStore, and the factory above
        // supplies its dependencies.
        return ViewModelProvider(fragment.viewModelStore, baseViewModelFactory)[RouletteViewModel::class.java]
    }

    /** One view model is the state, the action processor and the effects; the error delegate shows its errors. */
    fun inject(fragment: RouletteGameFragment) {
        val viewModel = createViewModel()
        fragment.stateProvider = viewModel
        fragment.actionProcessor = viewModel
        fragment.effectsPublisher = viewModel
        fragment.errorHandlerDelegate = ErrorHandlerDelegateFactory.create(
            null, fragment.childFragmentManager, errorHandlerProvider.get() as ErrorHandler,
        )
    }
}
