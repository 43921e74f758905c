/*
 * Builds the anniversary view model for a levels fragment. It takes the application and three
 * repositories from the app graph behind the anniversary component, wraps them in two use cases
 * and a UI mapper, and passes them with the navigation marker and screen arguments to a
 * ScreenViewModelFactory of kind 0. The view model is then obtained through e_2 over the
 * fragment's view model store with that factory, so the factory's kind and the requested class
 * must agree.
 */
package app.anniversary.di

import androidx.appcompat.app.e_2
import anniversary.AnniversaryComponent
import anniversary.AnniversaryComponentImpl
import app.actions.AnniversaryViewModel
import anniversaryui.AnniversaryInfoToUiModelMapper
import anniversaryusecases.GetSubscribedAnniversaryDetailsUseCase
import anniversaryusecases.TakePrizeUseCase
import caching.ProviderCache
import checks.NullChecks
import app.contract.AppComponent
import temporal.query.DateTimeQuery
import errorfactories.ErrorHandlerFactory
import app.effects2.ErrorHandler
import app.levels2.LevelsScreenArguments
import mappers.ContextMapper
import mapping.ModelMapper
import app.settings3.Marker
import providers.ValueProvider
import ru.av.avanniversary.screens.levels.view.LevelsFragment
import mapper.style.StyledTextMapper

class AnniversaryViewModelProvider(
    val dependencies: DateTimeQuery,
    val component: AnniversaryComponent,
    val fragment: LevelsFragment,
    val arguments: LevelsScreenArguments,
    val navController: Marker,
) : LevelsComponent {

    /**
     * ErrorHandlerFactory.create runs once, when this provider is constructed. createViewModel
     * casts whatever this provider yields to ErrorHandler.
     */
    var errorHandlerProvider: ValueProvider<*> = ProviderCache.memoize(ErrorHandlerFactory.create(dependencies))

    override fun createViewModel(): AnniversaryViewModel {
        val styledTextMapper = StyledTextMapper()
        val modelMapper = ModelMapper()
        // Throws ClassCastException if the component is any other implementation, because the app
        // graph is reached only through AnniversaryComponentImpl.
        val componentImpl = component as AnniversaryComponentImpl
        val application = (componentImpl.appComponent as AppComponent).application
        NullChecks.checkProvided(application)
        val anniversaryInfoToUiModelMapper = AnniversaryInfoToUiModelMapper(
            ContextMapper(styledTextMapper, modelMapper, application),
        )
        val errorHandler = errorHandlerProvider.get() as ErrorHandler
        val appComponent = componentImpl.appComponent
        val anniversaryRepository = (appComponent as AppComponent).anniversaryRepository()
        NullChecks.checkProvided(anniversaryRepository)
        val getSubscribedAnniversaryDetailsUseCase = GetSubscribedAnniversaryDetailsUseCase(anniversaryRepository)
        val prizeRepository = appComponent.prizeRepository()
        NullChecks.checkProvided(prizeRepository)
        // This second anniversaryRepository() call supplies TakePrizeUseCase. Whether it returns
        // the same instance as the one above depends on the app graph.
        val prizeAnniversaryRepository = appComponent.anniversaryRepository()
        NullChecks.checkProvided(prizeAnniversaryRepository)
        val loyaltyRepository = appComponent.loyaltyRepository()
        NullChecks.checkProvided(loyaltyRepository)
        val takePrizeUseCase = TakePrizeUseCase(prizeRepository, prizeAnniversaryRepository, loyaltyRepository)
        // The order matters. The first ScreenViewModelFactory constructor stores these as
        // dependency0, dependency1, navController, dependency2, dependency3 and the error handler
        // as dependency4. Kind 0 makes create cast them back in that order into
        // AnniversaryViewModel.
        val viewModelFactory = ScreenViewModelFactory(
            fragment,
            getSubscribedAnniversaryDetailsUseCase,
            anniversaryInfoToUiModelMapper,
            navController,
            arguments,
            takePrizeUseCase,
            errorHandler,
            0,
        )

        // Requesting AnniversaryViewModel matches kind 0 above. Any other kind would make the
        // factory build a different class under this cast.
        val viewModel = e_2(fragment.viewModelStore, viewModelFactory, 0).m(AnniversaryViewModel::class.java) as AnniversaryViewModel
        NullChecks.checkResult(viewModel)
        return viewModel
    }
}
