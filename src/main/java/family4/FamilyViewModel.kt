package family4

import android.graphics.Color
import androidx.lifecycle.SavedStateHandle
import blocks.ActionBlock
import consumers.ViewModelConsumer
import app.events2.Action2
import app.events2.EventHandler
import functions.StreamFunctions
import helpers.NavigationHelper
import zalrarix.InvitationScreen
import app.settings3.Marker
import app.navigation2.AppRouter
import app.navigation2.Navigation
import app.screen.provider.ScreenProvider
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import app.store3.StateParcelable
import streams.MappedStream
import thememappers.ThemeMappers
import loyalty.levels2.LoyaltyLevelMapper
import app.nav.BaseViewModel

internal class FamilyViewModel(
    savedStateHandle: SavedStateHandle,
    private val navController: Marker,
    private val screenProvider: ScreenProvider,
    getUserThemeUseCase: LoyaltyLevelMapper
) : BaseViewModel(), EventHandler, LifecycleHolder<StateParcelable?> {

    /**
     * Starts with a fixed color and the invitations section.
     */
    private val store = ReducerStore(
        FamilyState(
            Color.parseColor("#53B9B3"),
            ToggleSection.INVITATIONS
        )
    )

    init {
        (navController as AppRouter).launch(InvitationScreen(), Navigation(), false)
        // The theme subscription is registered through addAction instead of being kept in a field.
        addAction(
            MappedStream(
                NavigationHelper.toStream(getUserThemeUseCase.observeLevels()),
                ThemeMappers.userThemeMapper,
                1
            ).subscribe(
                ViewModelConsumer(this, 20),
                StreamFunctions.errorConsumer,
                StreamFunctions.emptyAction
            )
        )
    }

    override fun addListener(reducer: (StateParcelable?) -> Unit) = store.addListener(reducer)

    override fun removeListener(block: (StateParcelable?) -> Unit) = store.removeListener(block)

    override fun getLifecycle() = store.stateHolder.state

    override fun handle(action: Action2) {
        // An action that is not a FamilyAction throws ClassCastException.
        when (val familyAction = action as FamilyAction) {
            is SwitchToggle -> {
                removeListener(ActionBlock(25, familyAction, this))
            }
            NavigateBack -> {
                NavigationHelper.navigateBack(navController)
            }
        }
    }
}
