/*
 * Builds the RouletteViewModel for a RouletteHostFragment by wiring its collaborators by hand.
 * Repositories and APIs come from the app component and the dependencies object, are wrapped in
 * use-case objects, and all go to a ViewModelProvider factory scoped to the fragment's
 * viewModelStore. Router and error handler come from DoubleCheck providers held here, so each is
 * created once per instance and reused on later calls.
 */
package roulette.host

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.di.MainComponentImpl
import app.navigation2.AppRouter
import auth2.ProfileProvider
import app.effects2.ErrorHandler
import errorhandling.ErrorHandlerDelegateFactory
import javax.inject.Provider
import promo.RouletteSubscriber
import roulettedeps.RouletteDependencies
import roulettedeps.RouletteDependenciesImpl
import roulette5.RouletteSpinProvider
import eventsink.ProcessorEventSink
import app.subscription.presentation.RouletteViewModel
import ru.av.roulette.screens.host.view.RouletteHostFragment
import app.model2.RouletteHostScreenArguments
import screenproviders.ScreenProviderHolder
import dagger.internal.DoubleCheck
import mappers.SurveyMapper
import temporal.query.DateTimeQuery

internal class RouletteHostComponent(
    val component: DateTimeQuery,
    val dependencies: RouletteDependencies,
    val fragment: RouletteHostFragment,
    val arguments: RouletteHostScreenArguments,
) : ViewModelCreator<RouletteViewModel> {

    /**
     * DoubleCheck memoises the lambda, so every get() returns the same AppRouter for this
     * component.
     */
    var navControllerProvider = DoubleCheck.provider(Provider { AppRouter() })

    var errorHandlerViewModelProvider = DoubleCheck.provider(ErrorHandlerDelegateFactory.create(component))

    override fun createViewModel(): RouletteViewModel {
        // Casts to concrete implementations; any other RouletteDependencies implementation throws
        // ClassCastException here.
        val dependencies = dependencies as RouletteDependenciesImpl
        val screenProvider = (dependencies.screenProviderHolder as ScreenProviderHolder).get()
        val navigationController = navControllerProvider.get() as AppRouter
        val appComponent = dependencies.appComponent as MainComponentImpl
        val fetchRouletteDetailsUseCase = RouletteSpinProvider(appComponent.rouletteRepositoryProvider.get())
        val authStateUseCase = ProfileProvider(appComponent.authRepositoryProvider.get())
        val subscribeToPromoUseCase = RouletteSubscriber(appComponent.loyaltyApiProvider.get(), appComponent.rouletteRepositoryProvider.get())
        val rouletteEventPublisher = dependencies.eventSinkProvider.get() as ProcessorEventSink
        val scrolledEventProcessor = dependencies.builderProvider.get()
        val hostDetailsMapper = SurveyMapper()
        val errorHandlerViewModelDelegate = errorHandlerViewModelProvider.get() as ErrorHandler
        // The factory ignores modelClass and always builds a RouletteViewModel with a fresh
        // SavedStateHandle; the unchecked cast holds because it is only asked for that class
        // below.
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = RouletteViewModel(
                SavedStateHandle(), arguments, screenProvider, navigationController, fetchRouletteDetailsUseCase,
                authStateUseCase, subscribeToPromoUseCase, rouletteEventPublisher, scrolledEventProcessor,
                hostDetailsMapper, errorHandlerViewModelDelegate,
            ) as T
        }
        // If the fragment's store already holds a RouletteViewModel, that instance is returned and
        // the collaborators built above go unused.
        return ViewModelProvider(fragment.viewModelStore, factory)[RouletteViewModel::class.java]
    }
}
