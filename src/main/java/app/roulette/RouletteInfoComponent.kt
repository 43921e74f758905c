package app.roulette

import dagger.internal.Preconditions
import dagger.internal.DoubleCheck
import androidx.appcompat.app.e_2
import app.contract.AppComponent
import app.effects2.ErrorHandler
import app.mapping.ResultMapper
import app.model2.Labeled
import app.viewmodel.factory.ViewModelFactory
import auth2.ProfileProvider
import javax.inject.Provider
import core.CoreComponent
import roulettedeps.RouletteDependencies
import roulettedeps.RouletteDependenciesImpl
import errorhandling.ErrorHandlerFactory
import images.ImageLoader2
import mapper.style.StyledTextMapper
import app.settings3.Marker
import parsing.JsonParserBuilder
import parsing.LinkMapper
import roulette.RouletteDetailsViewModel
import ru.av.roulette.screens.info.view.RouletteInfoFragment
import screens.ScreenProviderHolder
import roulette5.RouletteStatusProvider

/**
 * Builds the RouletteDetailsViewModel for RouletteInfoFragment from the app and roulette
 * dependencies.
 */
class RouletteInfoComponent(
    appComponent: AppComponent,
    dependencies: RouletteDependencies,
    fragment: RouletteInfoFragment,
    arguments: Labeled,
    navController: Marker
) : RouletteInfoDependencies {

    val fragment: RouletteInfoFragment = fragment
    val arguments: Labeled = arguments
    val dependencies: RouletteDependencies = dependencies
    val navController: Marker = navController
    val appComponent: AppComponent = appComponent
    /**
     * Created once at construction. Each createViewModel call takes its error handler delegate
     * from here.
     */
    var errorHandlerProvider: Provider<ErrorHandler> = DoubleCheck.provider(ErrorHandlerFactory.create(appComponent))

    fun createViewModel(): RouletteDetailsViewModel {
        // This assumes dependencies is a RouletteDependenciesImpl and that its parts are
        // CoreComponent and ScreenProviderHolder. Any other implementation throws
        // ClassCastException.
        val dependenciesImpl = dependencies as RouletteDependenciesImpl
        val rouletteRepository = (dependenciesImpl.appComponent as CoreComponent).getRouletteRepository()
        Preconditions.checkNotNull(rouletteRepository)
        val observeRouletteDetailsUseCase =
            RouletteStatusProvider(rouletteRepository)
        val authRepository = (dependenciesImpl.appComponent as CoreComponent).getAuthRepository()
        Preconditions.checkNotNull(authRepository)
        val authStateUseCase = ProfileProvider(authRepository)
        val input = StyledTextMapper()
        // A new mapper chain is built on every call, and none of its parts are shared.
        val rouletteDetailsMapper = ResultMapper(input, JsonParserBuilder(LinkMapper()), ImageLoader2())
        val errorHandlerViewModelDelegate = errorHandlerProvider.get()
        val screenProvider = (dependenciesImpl.screenProviderHolder as ScreenProviderHolder)
                .screenProvider
        Preconditions.checkNotNull(screenProvider)
        val viewModelFactory = ViewModelFactory(
            fragment, arguments, observeRouletteDetailsUseCase, authStateUseCase, rouletteDetailsMapper,
            errorHandlerViewModelDelegate, screenProvider, navController, 8
        )
        // Built against the fragment's ViewModelStore with viewModelFactory, and the result is
        // cast to RouletteDetailsViewModel.
        val viewModel = e_2(fragment.getViewModelStore(), viewModelFactory, 0).m(
            RouletteDetailsViewModel::class.java
        ) as RouletteDetailsViewModel
        Preconditions.checkNotNull(viewModel)
        return viewModel
    }
}
