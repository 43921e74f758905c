/*
 * Manages family invitations: a list built from InvitationState content, an add-to-family button,
 * and a toast for each ShowUndo effect. InvitationViewModelProvider supplies
 * component.viewModel(), which is called once per role. Those roles are the row event sink, the
 * action processor for the button, the state holder that feeds the list, and the effects publisher
 * that drives the toast. Everything is wired in onViewCreated. The error-handler delegate is bound
 * to the view lifecycle before the button gets its click listener.
 */
package ru.av.feature.loyalty.screens.family.invitations.view

import app.events2.EventHandler
import additionaloptions.MultiTypeAdapter
import android.os.Bundle
import android.view.View
import android.widget.Toast
import checks.NullChecks
import app.ui.decoration.DividerConfig
import app.ui.decoration.DividerItemDecoration as DividerDecoration
import effects.EffectsPublisher
import effects.effects
import errors.ErrorHandlerDelegate
import errors.ErrorHandlerDelegateImpl
import errorhandling.ErrorHandlerDelegateFactory
import drararia.InvitationViewModelProvider
import app.family.invitation.AddMember
import app.family.invitation.InvitationState
import app.family.invitation.ShowUndo
import app.bonuses.SettingsMainOptionUiModel
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.vkusomania.databinding.FragmentInvitationBinding
import ru.av.vkusomania.R
import screens.SearchScreen
import app.store3.LifecycleHolder
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.viewbindingpropertydelegate.getValue

class InvitationFragment : BaseFragment(R.layout.fragment_invitation), SearchScreen {

    private lateinit var familyAdapter: MultiTypeAdapter
    /**
     * Overrides the SearchScreen member; it stays unset until onViewCreated, so reading it earlier
     * throws.
     */
    override lateinit var actionProcessor: EventHandler
    private lateinit var stateProvider: LifecycleHolder<*>
    private lateinit var effectsPublisher: EffectsPublisher
    private lateinit var errorHandlerDelegate: ErrorHandlerDelegate

    private val dependencies: InvitationViewModelProvider by lazy(LazyThreadSafetyMode.NONE) {
        InvitationViewModelProvider(fragment = this)
    }

    private val binding: FragmentInvitationBinding by viewBinding(FragmentInvitationBinding::bind,
        ViewBindingDelegates.emptyCallback,
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val component = dependencies
        val viewModel = component.viewModel()
        // component.viewModel() is called once here and once for each of the three fields below,
        // and each result must fit the type of the field it is stored in.
        familyAdapter = MultiTypeAdapter(viewModel, 7)
        actionProcessor = component.viewModel()
        stateProvider = component.viewModel()
        effectsPublisher = component.viewModel()
        val fragmentManager = component.fragment.childFragmentManager
        NullChecks.requireProvided(fragmentManager)
        val errorHandler = component.errorHandlerProvider.get()
        errorHandlerDelegate = ErrorHandlerDelegateFactory.create(component.module, fragmentManager, errorHandler)
        with(binding.recyclerView) {
            setAdapter(familyAdapter)
            val config = DividerConfig(this.context.resources)
            // config.pixels converts the list-item spacing dimension to pixels, and that value is
            // used for all divider spacings.
            config.setAllSpacings(config.pixels(R.dimen.settings_screen_list_item_spacing))
            addItemDecoration(DividerDecoration(config))
        }
        stateProvider.lifecycle.observe(viewLifecycleOwner) { state ->
            familyAdapter.submitList((state as InvitationState).content)
        }
        effectsPublisher.effects.observe(viewLifecycleOwner) { effect ->
            Toast.makeText(requireContext(), getString(R.string.invitation_settings_screen_member_removed_text, (effect as ShowUndo).cardId), Toast.LENGTH_SHORT).show()
        }
        (errorHandlerDelegate as ErrorHandlerDelegateImpl).bindErrors(viewLifecycleOwner)
        with(binding.addToFamilyButton) {
            uiModel = SettingsMainOptionUiModel(R.string.settings_screen_main_option_add_to_family_title_text)
            // AddMember is passed as a single object with no arguments to the actionProcessor set
            // above.
            setOnClickListener { actionProcessor.handle(AddMember) }
        }
    }

    companion object
}
