/*
 * Wires the roulette details view model for a fragment by hand. createViewModel pulls the roulette
 * and auth repositories from the app component and wraps them in status and profile providers. It
 * also builds a text mapper and takes the error handler. All of these go to a factory that
 * ViewModelProvider uses on the fragment's store. The four constructor arguments are kept as
 * properties, and that call uses them.
 */
package app.roulette

import dagger.internal.Preconditions
import dagger.internal.DoubleCheck
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.di.MainComponentImpl
import app.effects2.ErrorHandler
import app.model2.Labeled
import auth2.ProfileProvider
import javax.inject.Provider
import roulettedeps.RouletteDependencies
import roulettedeps.RouletteDependenciesImpl
import mapper.style.StyledTextMapper
import app.settings3.Marker
import roulette.RouletteDetailsViewModel
import roulette.info.RouletteInfoStateMapper
import ru.av.roulette.screens.info.view.RouletteInfoFragment
import screenproviders.ScreenProviderHolder
import roulette5.RouletteStatusProvider

class RouletteInfoComponent(
    dependencies: RouletteDependencies,
    fragment: RouletteInfoFragment,
    arguments: Labeled,
    navController: Marker
) {

    val fragment: RouletteInfoFragment = fragment
    val arguments: Labeled = arguments
    val dependencies: RouletteDependencies = dependencies
    val navController: Marker = navController
    /**
     * DoubleCheck memoizes, so every createViewModel call on this component gets the same
     * ErrorHandler unless the provider is replaced.
     */
    var errorHandlerProvider: Provider<ErrorHandler> = DoubleCheck.provider(Provider { ErrorHandler() })

    fun createViewModel(): RouletteDetailsViewModel {
        // This assumes dependencies is a RouletteDependenciesImpl and that its parts are
        // MainComponentImpl and ScreenProviderHolder. Any other implementation throws
        // ClassCastException.
        val dependenciesImpl = dependencies as RouletteDependenciesImpl
        val rouletteRepository = (dependenciesImpl.appComponent as MainComponentImpl).rouletteRepositoryProvider.get()
        // Each checkNotNull throws NullPointerException on a null result, which stops creation
        // before the view model is built.
        Preconditions.checkNotNull(rouletteRepository)
        val observeRouletteDetailsUseCase =
            RouletteStatusProvider(rouletteRepository)
        val authRepository = (dependenciesImpl.appComponent as MainComponentImpl).authRepositoryProvider.get()
        Preconditions.checkNotNull(authRepository)
        val authStateUseCase = ProfileProvider(authRepository)
        val input = StyledTextMapper()
        // A new mapper is built on every call, and none of its parts are shared.
        val rouletteDetailsMapper = RouletteInfoStateMapper(input)
        val errorHandlerViewModelDelegate = errorHandlerProvider.get()
        val screenProvider = (dependenciesImpl.screenProviderHolder as ScreenProviderHolder).get()
        Preconditions.checkNotNull(screenProvider)
        // Ignores modelClass and always builds RouletteDetailsViewModel, so it fits only the
        // lookup below.
        val viewModelFactory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = RouletteDetailsViewModel(
                SavedStateHandle(), arguments, observeRouletteDetailsUseCase, authStateUseCase, rouletteDetailsMapper,
                errorHandlerViewModelDelegate, screenProvider, navController
            ) as T
        }
        // When the fragment's store already holds this view model, that one is returned and the
        // factory is not called, so the objects built above go unused.
        val viewModel = ViewModelProvider(fragment.viewModelStore, viewModelFactory)[RouletteDetailsViewModel::class.java]
        Preconditions.checkNotNull(viewModel)
        return viewModel
    }
}
