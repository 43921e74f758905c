/*
 * Assembles AnniversaryDetailsViewModel for its fragment. It pulls repositories and the screen
 * provider out of the app component, wraps them in use-case objects and a mapper, and hands them
 * to ViewModelFactory under kind 0. It then asks a ViewModelProvider on the fragment's
 * viewModelStore for the instance. Each pulled dependency goes through NullChecks.checkProvided
 * before use.
 */
package app.viewmodel.factory

import androidx.lifecycle.ViewModelProvider
import app.anniversary.AvAnniversaryFactory
import app.anniversary.AvAnniversaryInteractor
import anniversary.details.AnniversaryDetailsViewModel
import app.model2.AvAnniversaryDetailsScreenArguments
import app.checks.NullChecks
import app.core.AuthInteractorHolder
import temporal.query.DateTimeQuery
import app.html.HtmlNodeVisitorDep
import app.html.HtmlParagraphRepository
import app.screens.ScreenProviderHolder
import app.settings3.Marker
import loyalty.levels2.LoyaltyLevelMapper
import app.contract.AppComponent
import app.vm.AppComponentImpl
import ru.av.avanniversary.screens.details.view.AvAnniversaryDetailsFragment
import v4.ResourceHolder

class AnniversaryDetailsViewModelProvider(
    private val appComponent: AppComponent,
    private val fragment: AvAnniversaryDetailsFragment,
    private val navController: Marker,
    private val arguments: AvAnniversaryDetailsScreenArguments
) : AnniversaryDetailsComponent {

    override fun provideViewModel(): AnniversaryDetailsViewModel {
        // appComponent must be an AppComponentImpl and its coreDependencies an
        // AuthInteractorHolder, or these casts throw ClassCastException.
        val component = appComponent as AppComponentImpl
        val fetchRepository = (component.coreDependencies as AuthInteractorHolder).anniversaryRepository()
        NullChecks.checkProvided(fetchRepository)
        val fetchAnniversaryDetailsUseCase = AvAnniversaryInteractor(fetchRepository)
        val coreDependencies = component.coreDependencies
        // The anniversary repository is requested a second time here and feeds the observe use
        // case, while the first request feeds the fetch use case.
        val observeRepository = (coreDependencies as AuthInteractorHolder).anniversaryRepository()
        NullChecks.checkProvided(observeRepository)
        val observeAnniversaryDetailsUseCase = AvAnniversaryFactory(observeRepository)
        val themeRepository = (coreDependencies as AuthInteractorHolder).themeRepository()
        NullChecks.checkProvided(themeRepository)
        val getUserThemeUseCase = LoyaltyLevelMapper(themeRepository)
        val anniversaryDetailsMapper = ResourceHolder(
            HtmlNodeVisitorDep(HtmlParagraphRepository()),
            DateTimeQuery(13)
        )
        val screenProvider = (component.screenDependencies as ScreenProviderHolder).screenProvider()
        NullChecks.checkProvided(screenProvider)

        // The positional order is screen arguments, then the four objects for arg1 to arg4, then
        // the screen provider, the nav controller and kind 0, which matches the casts kind 0 makes
        // in create.
        val factory = ViewModelFactory(
            fragment,
            arguments,
            fetchAnniversaryDetailsUseCase,
            observeAnniversaryDetailsUseCase,
            getUserThemeUseCase,
            anniversaryDetailsMapper,
            screenProvider,
            navController,
            0
        )

        // If the store already holds this view model, that instance is returned and the factory
        // above goes unused.
        val viewModel = ViewModelProvider(fragment.viewModelStore, factory)
            .get(AnniversaryDetailsViewModel::class.java)
        NullChecks.checkCreated(viewModel)
        return viewModel
    }

}
