/*
 * Shows the family settings screen: a two-item toggle list for invitations and benefits, on a
 * background in the state's level colour. onViewCreated takes the view model and a navigation
 * marker from a lazily built provider. It observes state with viewLifecycleOwner and redraws
 * through render on each emission. Events from the toggle list and the navigation bar each pass
 * through a MappedEventHandler with their own mapper before reaching the same actionProcessor. As
 * a ChainActionWithExit, the fragment reports navController as its next step and the settings
 * container id as its order.
 */
package ru.av.feature.loyalty.screens.family.main.view

import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.viewbindingpropertydelegate.getValue

import android.os.Bundle
import android.view.View
import app.events2.EventHandler
import events.MappedEventHandler
import family.FamilyViewModelProvider
import familymappers.FamilyActionMappers
import mappers.ActionMappers
import app.navigation2.ChainActionWithExit
import family4.FamilyState
import family4.ToggleSection
import togglebutton.ui.FirstTextItem
import togglebutton.ui.SecondTextItem
import togglebutton.ui.SimpleToggleItemUiModel
import androidx.core.view.ViewCompat
import app.settings3.Marker
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.vkusomania.databinding.FragmentFamilyBinding
import ru.av.vkusomania.R
import screen.SearchScreen
import app.store3.LifecycleHolder
import kotlin.LazyThreadSafetyMode

internal class FamilyFragment : BaseFragment(
    R.layout.fragment_family,
    R.id.toolbar,
    R.id.frameMainAction,
), ChainActionWithExit, SearchScreen {

    override lateinit var actionProcessor: EventHandler
    private lateinit var stateProvider: LifecycleHolder<*>
    lateinit var navController: Marker

    /**
     * navController is lateinit and set in onViewCreated; calling this earlier throws
     * UninitializedPropertyAccessException.
     */
    override fun getNextStep(): Marker = navController

    override fun getOrder(): Int = R.id.fragmentContainerViewFamilySettings

    private val sourceLazy = lazy(LazyThreadSafetyMode.NONE) { FamilyViewModelProvider(this) }
    internal val binding by viewBinding(FragmentFamilyBinding::bind,
        ViewBindingDelegates.emptyCallback,
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Dependencies are taken from the screen component
        val component = sourceLazy.value as FamilyViewModelProvider
        actionProcessor = component.viewModel()
        stateProvider = component.viewModel()
        navController = component.navControllerProvider.get()
        // Each emitted value is cast to FamilyState; any other type throws ClassCastException.
        stateProvider.lifecycle.observe(viewLifecycleOwner) { render(it as FamilyState) }
        with(binding) {
            // Toggle-list events are translated by familyMembersMapper before they reach the view
            // model.
            familyMembersList.actionProcessor =
                MappedEventHandler(actionProcessor, ActionMappers.familyMembersMapper)

            // The navigation bar gets its own insets listener: the status bar's height above it.
            ViewCompat.setOnApplyWindowInsetsListener(navigationBar) { bar, insets ->
                bar.setPadding(0, insets.getInsets(androidx.core.view.WindowInsetsCompat.Type.statusBars()).top, 0, 0)
                // The insets are returned unconsumed, so other views still receive them.
                insets
            }

            // Navigation-bar events use a separate mapper but end at the same actionProcessor as
            // the list.
            navigationBar.actionProcessor =
                MappedEventHandler(actionProcessor, FamilyActionMappers.navigationBarMapper)
        }
    }

    /** The state on the screen (the merged FragmentStateObserver's kind 20). */
    private fun render(uiState: FamilyState) {
        // levelColor is used directly as a colour int for the whole root, so every state redraws
        // the background.
        binding.rootLayout.setBackgroundColor(uiState.levelColor)
        // Exactly one item is active: toggleState INVITATIONS gives invitations true and benefits
        // false, and any other value gives false and true.
        val isInvitationsActive = uiState.toggleState == ToggleSection.INVITATIONS
        binding.familyMembersList.showItems(
            listOf(
                SimpleToggleItemUiModel(
                    FirstTextItem(R.string.family_settings_screen_toggle_invitations_state),
                    isInvitationsActive,
                    false,
                ),
                SimpleToggleItemUiModel(
                    SecondTextItem(R.string.family_settings_screen_toggle_benefits_state),
                    !isInvitationsActive,
                    false,
                ),
            )
        )
    }

    companion object
}
