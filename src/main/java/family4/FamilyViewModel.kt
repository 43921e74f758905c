/*
 * Runs the family screen, keeping its FamilyState in a ReducerStore. On creation it shows the
 * invitations section in the screen's container and follows the user's loyalty level so the colour
 * can be updated. Actions change the shown section or go back. State changes go through
 * addListener, which maps the old state to a new one. Reads go through removeListener, which hands
 * a block the current state. Any action that is not a FamilyAction fails the cast in handle.
 */
package family4

import android.graphics.Color
import androidx.lifecycle.SavedStateHandle
import app.events2.Action2
import app.events2.EventHandler
import helpers.NavigationHelper
import zalrarix.InvitationScreen
import zalrarix.BenefitsMainScreen
import app.settings3.Marker
import app.navigation2.AppRouter
import app.navigation2.LocalNavigation
import app.screen.provider.ScreenProvider
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import loyalty.levels2.LoyaltyLevelMapper
import app.nav.BaseViewModel

internal class FamilyViewModel(
    savedStateHandle: SavedStateHandle,
    private val navController: Marker,
    private val screenProvider: ScreenProvider,
    getUserThemeUseCase: LoyaltyLevelMapper
) : BaseViewModel(), EventHandler, LifecycleHolder<FamilyState> {

    /**
     * The starting section is INVITATIONS, matching the screen that init launches, so the toggle
     * and the container agree from the start.
     */
    private val store = ReducerStore(
        FamilyState(
            Color.parseColor("#53B9B3"),
            ToggleSection.INVITATIONS
        )
    )

    init {
        // The invitations open in the screen's own container (the fragment's router).
        (navController as AppRouter).launch(InvitationScreen(), LocalNavigation(showAnimation = false, addToBackStack = false), false)
        // The theme subscription is registered through addAction instead of being kept in a field:
        // the current level's colour is the screen's background.
        addAction(
            NavigationHelper.applySchedulers(getUserThemeUseCase.observeLevels()).subscribe(
                { theme -> addListener { it.copy(levelColor = theme.themeColor) } },
                { app.error3.Logger2.error(it) },
            )
        )
    }

    override fun addListener(reducer: (FamilyState) -> FamilyState) = store.addListener(reducer)

    override fun removeListener(block: (FamilyState) -> Unit) = store.removeListener(block)

    /**
     * The current state is read from the store's holder.
     */
    override fun getLifecycle() = store.stateHolder.state

    override fun handle(action: Action2) {
        when (val familyAction = action as FamilyAction) {
            // The section chosen shows in the container, once: choosing the shown one again changes nothing.
            is SwitchToggle -> removeListener { state ->
                if (state.toggleState != familyAction.toggleState) {
                    // The state is updated before the screen is launched.
                    addListener { it.copy(toggleState = familyAction.toggleState) }
                    // This when covers both ToggleSection constants, so adding a constant makes it
                    // fail to compile until a screen is given for it.
                    val screen = when (familyAction.toggleState) {
                        ToggleSection.INVITATIONS -> InvitationScreen()
                        ToggleSection.BENEFITS -> BenefitsMainScreen()
                    }
                    (navController as AppRouter).launch(screen, LocalNavigation(showAnimation = false, addToBackStack = false), false)
                }
            }
            NavigateBack -> {
                // Back navigation is handed to the helper with the same controller used for the
                // sections.
                NavigationHelper.navigateBack(navController)
            }
        }
    }
}
