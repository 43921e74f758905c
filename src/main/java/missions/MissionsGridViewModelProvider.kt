/*
 * Builds the anniversary details view model for the missions grid screen. It takes the anniversary
 * repository from the component's app graph and the screen provider from its screen graph. It
 * wraps them, with the screen arguments and navController, into a variant-0
 * MissionsViewModelFactory. It then resolves the view model against the fragment's view model
 * store.
 */
package missions

import androidx.appcompat.app.e_2
import anniversarydetails.AvAnniversaryDetailsUseCase
import app.anniversary4.AnniversaryDetailsViewModel
import app.contract.AppComponent
import checks.NullChecks
import common.IndexedHolder
import app.common2.TypedHolder
import missionscomponent.MissionsComponent
import missionscomponent.MissionsComponentImpl
import app.settings3.Marker
import ru.av.avanniversary.screens.missions.view.MissionsGridFragment
import app.model2.AvAnniversaryDetailsScreenArguments
import screenholders.ScreenProviderHolder

class MissionsGridViewModelProvider(
    val component : MissionsComponent,
    val fragment : MissionsGridFragment,
    val arguments : AvAnniversaryDetailsScreenArguments,
    val navController : Marker
) : MissionsGridComponent {

    override fun getViewModel() : AnniversaryDetailsViewModel{
        // The component must be a MissionsComponentImpl, its appComponent an AppComponent and its
        // screenComponent a ScreenProviderHolder; any other type makes these casts throw
        // ClassCastException.
        val componentImpl = component as MissionsComponentImpl
        val anniversaryRepository = (componentImpl.appComponent as AppComponent).anniversaryRepository()
        NullChecks.checkFromComponent(anniversaryRepository)
        val useCase = AvAnniversaryDetailsUseCase(anniversaryRepository)
        val detailsMapper = TypedHolder(
            IndexedHolder(13)
        )
        val screenProvider = (componentImpl.screenComponent as ScreenProviderHolder).screenProvider()
        NullChecks.checkFromComponent(screenProvider)

        // This constructor fixes factoryId 0, so create builds an AnniversaryDetailsViewModel from
        // exactly these objects.
        val factory = MissionsViewModelFactory(
            fragment,
            arguments,
            useCase,
            detailsMapper,
            screenProvider,
            navController
        )

        val viewModel = e_2(fragment.viewModelStore, factory, 0)
            .m(AnniversaryDetailsViewModel::class.java) as AnniversaryDetailsViewModel
        NullChecks.checkFromProvides(viewModel)
        return viewModel
    }
}
