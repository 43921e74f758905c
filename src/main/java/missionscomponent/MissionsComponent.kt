/*
 * Builds the anniversary details view model for one missions grid fragment and exposes it to the
 * fragment in two ways. Actions come in through actionProcessor, which casts them and hands them
 * to the view model. State goes back out through the same view model as a LifecycleHolder. The
 * companion's mappers turn raw view actions into the view model's own actions, BackAction and
 * OpenMissionDetails.
 */
package missionscomponent

import anniversary.missions.MissionClickAction
import app.anniversary.AvAnniversaryUseCase
import app.anniversary4.AnniversaryAction
import app.anniversary4.AnniversaryDetailsViewModel
import app.anniversary4.BackAction
import app.anniversary4.BaseMissions
import app.anniversary4.OpenMissionDetails
import app.common.AvAnniversaryDetailsUiModelMapper
import app.di.MainComponentImpl
import app.events2.Action2
import app.events2.ActionProcessor
import app.navigation2.requireNavigationControllerAny
import app.navigation5.ActionBase
import app.navigation5.ActionDefault
import app.navigation5.ActionFirst
import app.store3.LifecycleHolder
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import rootdeps.RootDependenciesImpl
import ru.av.avanniversary.screens.missions.view.MissionsGridFragment
import ru.av.vkusomania.App

/** The anniversary missions grid's graph. */
interface MissionsComponent

/**
 * The missions grid's graph, one per fragment: its view model (the programme's details from the app graph's loyalty API),
 * the router that opened the screen and the app's screen keys.
 */
class MissionsComponentImpl(val fragment: MissionsGridFragment) : MissionsComponent {
    /**
     * This is read on every access, so the fragment must be attached, since requireContext throws
     * otherwise.
     */
    private val app get() = fragment.requireContext().applicationContext as App
    private val graph get() = app.mainComponent.component() as MainComponentImpl

    /**
     * Lazy, so the view model is first looked up on the first call to actionProcessor or
     * stateProvider; the fragment's store keeps it, and the factory runs only when none is stored
     * yet.
     */
    private val viewModel: AnniversaryDetailsViewModel by lazy {
        ViewModelProvider(
            fragment,
            object : ViewModelProvider.Factory {
                // The factory ignores modelClass and always builds AnniversaryDetailsViewModel, so
                // this cast holds only because the lookup below asks for that class.
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T = AnniversaryDetailsViewModel(
                    SavedStateHandle(),
                    fragment.screenArguments,
                    AvAnniversaryUseCase.of(graph.loyaltyApiProvider.get()),
                    AvAnniversaryDetailsUiModelMapper(),
                    RootDependenciesImpl.lazyScreenProvider { app },
                    fragment.requireNavigationControllerAny(),
                ) as T
            },
        )[AnniversaryDetailsViewModel::class.java]
    }

    /**
     * Any action that is not an AnniversaryAction fails this cast with ClassCastException.
     */
    fun actionProcessor(): ActionProcessor = ActionProcessor { viewModel.handle(it as AnniversaryAction) }

    fun stateProvider(): LifecycleHolder<BaseMissions> = viewModel

    companion object {
        /** The bar's back button (ViewBindingFactory's kind 10). */
        val headerMapper: (Action2) -> Action2 = { action ->
            when (action as ActionBase) {
                // Both actions map to BackAction; any other ActionBase throws, and a
                // non-ActionBase fails the cast first.
                ActionFirst, ActionDefault -> BackAction
                else -> throw NoWhenBranchMatchedException()
            }
        }

        /** A mission's tap opens its details (ViewBindingFactory's kind 11). */
        val missionMapper: (Action2) -> Action2 = { action -> OpenMissionDetails((action as MissionClickAction).id) }
    }
}
