package detailscomponent

import actions.MappingActionProcessor
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import anniversary.details.AnniversaryDetailsViewModel
import anniversary.details.DetailsFragmentState
import anniversary.details.MissionClicked
import anniversary.missions.MissionClickAction
import app.anniversary.AvAnniversaryUseCase
import app.contract.AppComponent
import app.di.MainComponentImpl
import app.events2.Action2
import app.events2.ActionProcessor
import app.navigation2.requireNavigationControllerAny
import app.store3.LifecycleHolder
import buttonmapping.ButtonMapper
import loyalty.levels2.LoyaltyLevelMapper
import rootdeps.RootDependenciesImpl
import ru.av.avanniversary.screens.details.view.AvAnniversaryDetailsFragment
import ru.av.vkusomania.App
import v4.AnniversaryDetailsMapper

/** The anniversary details screen's graph. */
interface DetailsComponent

/**
 * The details screen's graph, one per fragment: its view model (the programme's details from the app graph's loyalty
 * API, the user's theme from the loyalty levels), the router that opened the screen and the app's screen keys.
 */
class DetailsComponentImpl(val fragment: AvAnniversaryDetailsFragment) : DetailsComponent {
    private val app get() = fragment.requireContext().applicationContext as App
    private val graph get() = app.mainComponent.component() as MainComponentImpl

    private val viewModel: AnniversaryDetailsViewModel by lazy {
        ViewModelProvider(
            fragment,
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T = AnniversaryDetailsViewModel(
                    SavedStateHandle(),
                    fragment.screenArguments,
                    AvAnniversaryUseCase.of(graph.loyaltyApiProvider.get()),
                    LoyaltyLevelMapper(AppComponent(app).featureSource()),
                    AnniversaryDetailsMapper(ButtonMapper()),
                    RootDependenciesImpl.lazyScreenProvider { app },
                    fragment.requireNavigationControllerAny(),
                ) as T
            },
        )[AnniversaryDetailsViewModel::class.java]
    }

    fun actionProcessor(): ActionProcessor = ActionProcessor { viewModel.handle(it) }

    /** The rows' actions: a mission's tap opens its details (the merged ViewBindingFactory's kind 1); the others as sent. */
    fun adapterActionProcessor(): ActionProcessor = MappingActionProcessor(actionProcessor(), missionMapper)

    fun stateProvider(): LifecycleHolder<DetailsFragmentState> = viewModel

    companion object {
        val missionMapper: (Action2) -> Action2 = { action ->
            if (action is MissionClickAction) MissionClicked(action.id) else action
        }
    }
}
