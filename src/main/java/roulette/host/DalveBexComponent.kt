package roulette.host

import androidx.lifecycle.ViewModelStore
import appcomponent.AppComponentImpl
import authstate.AuthStateUseCase
import app.effects2.ErrorHandler
import errorhandling.ErrorHandlerDelegateFactory
import events.Builder
import mapping.JsonParserBuilder
import mapping.LinkMapper
import promo.SubscribeToPromoUseCase
import roulettedeps.RouletteDependencies
import roulettedeps.RouletteDependenciesImpl
import roulettedetails.FetchRouletteDetailsUseCase
import eventsink.ProcessorEventSink
import app.subscription.presentation.RouletteViewModel
import routing.NavigationController2
import ru.av.roulette.screens.host.view.DalveBexFragment
import app.model2.DalveBexScreenArguments
import app.screen.factory3.ScreenViewModelFactory
import screens.ScreenProviderHolder
import dagger.internal.DoubleCheck
import surveys.SurveyMapper
import temporal.query.DateTimeQuery

/**
 * Builds the RouletteViewModel for one host fragment from the given dependencies and arguments.
 */
class DalveBexComponent(
    val component: DateTimeQuery,
    val dependencies: RouletteDependencies,
    val fragment: DalveBexFragment,
    val arguments: DalveBexScreenArguments,
) : ViewModelCreator<RouletteViewModel> {

    /**
     * Kept as fields and read through get() inside createViewModel. All other collaborators are
     * built again on every call.
     */
    var navControllerProvider = DoubleCheck.provider(com.bumptech.glide.c_2.x)

    var errorHandlerViewModelProvider = DoubleCheck.provider(ErrorHandlerDelegateFactory.create(component))

    override fun createViewModel(): RouletteViewModel {
        // The casts below expect these concrete types and throw ClassCastException for any other
        // implementation.
        val dependencies = dependencies as RouletteDependenciesImpl
        val screenProvider = (dependencies.screenProviderHolder as ScreenProviderHolder).provideScreenProvider()!!
        val navigationController = navControllerProvider.get() as NavigationController2
        val appComponent = dependencies.appComponent as AppComponentImpl
        // The !! calls throw NullPointerException when the app component returns a null
        // repository.
        val fetchRouletteDetailsUseCase = FetchRouletteDetailsUseCase(appComponent.rouletteRepository()!!)
        val authStateUseCase = AuthStateUseCase(appComponent.authRepository()!!)
        val subscribeToPromoUseCase = SubscribeToPromoUseCase(appComponent.bravoVanRepository()!!)
        val rouletteEventPublisher = dependencies.eventSinkProvider.get() as ProcessorEventSink
        val scrolledEventProcessor = dependencies.builderProvider.get() as Builder
        val hostDetailsMapper = SurveyMapper(JsonParserBuilder(LinkMapper()), 2)
        val errorHandlerViewModelDelegate = errorHandlerViewModelProvider.get() as ErrorHandler
        val factory = ScreenViewModelFactory(
            fragment = fragment,
            defaultArgs = arguments,
            screenProvider = screenProvider,
            navigationController = navigationController,
            fetchRouletteDetailsUseCase = fetchRouletteDetailsUseCase,
            authStateUseCase = authStateUseCase,
            subscribeToPromoUseCase = subscribeToPromoUseCase,
            rouletteEventPublisher = rouletteEventPublisher,
            scrolledEventProcessor = scrolledEventProcessor,
            hostDetailsMapper= hostDetailsMapper,
            errorHandlerViewModelDelegate = errorHandlerViewModelDelegate,
            5,
        )
        // The factory is used with the fragment's own ViewModelStore, not an activity-level one.
        val viewModelStore: ViewModelStore = fragment.viewModelStore
        return androidx.appcompat.app.e_2(viewModelStore, factory, 0).m(RouletteViewModel::class.java) as RouletteViewModel
    }
}
