/*
 * Shows one family member's card and forwards the card's actions. onViewCreated builds the state
 * holder from the component, using a state mapper on the fragment's context and a StoreService
 * over the family repository. It takes the event handler from a separate provider and sets up an
 * error delegate. The card's ui model is replaced with each emitted FamilyMemberInfoState while
 * the view exists.
 */
package ru.av.feature.loyalty.screens.family.member.view

import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.viewbindingpropertydelegate.getValue

import android.os.Bundle
import android.view.View
import app.model2.FamilyMemberInfoScreenArg
import errorhandling.ErrorHandlerDelegateFactory as ErrorHandlerModule
import app.family.member.FamilyMemberInfoState
import errors.ErrorHandlerDelegate
import app.events2.EventHandler
import checks.NullChecks
import memberdi.FamilyMemberInfoFactory
import memberinfo.FamilyMemberInfoStateMapper as MemberInfoPresenterFactory
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.vkusomania.databinding.FragmentFamilyMemberInfoBinding
import ru.av.vkusomania.R
import screen.SearchScreen
import app.store3.LifecycleHolder
import invitations.StoreService
import kotlin.LazyThreadSafetyMode

internal class FamilyMemberInfoFragment : BaseFragment(
    R.layout.fragment_family_member_info,
), SearchScreen {

    override lateinit var actionProcessor: EventHandler
    private lateinit var stateProvider: LifecycleHolder<*>
    private lateinit var errorHandlerDelegate: ErrorHandlerDelegate

    /**
     * Read from the arguments on first access; the !! throws if the fragment was created without a
     * FamilyMemberInfoScreenArg under FAMILY_MEMBER_INFO_SCREEN_ARG.
     */
    val arg = lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().getParcelable<FamilyMemberInfoScreenArg>(FAMILY_MEMBER_INFO_SCREEN_ARG)!!
    }

    private val sourceLazy = lazy(LazyThreadSafetyMode.NONE) { FamilyMemberInfoFactory(this) }

    internal val binding by viewBinding(FragmentFamilyMemberInfoBinding::bind,
        ViewBindingDelegates.emptyCallback,
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Dependencies are taken from the screen component
        val component = sourceLazy.value as FamilyMemberInfoFactory
        val fragment = component.fragment
        val context = fragment.requireContext()
        // The fragment is attached by onViewCreated, so requireContext returns here rather than
        // throwing.
        val presenterFactory = MemberInfoPresenterFactory(context)
        val orderRepository = component.familyRepository
        NullChecks.checkFromComponent(orderRepository)
        // Unlike the other screens, the view model is built with arguments: the state mapper and a
        // StoreService wrapping the repository.
        stateProvider = component.viewModel(presenterFactory, StoreService(orderRepository))
        // The event handler comes from its own provider rather than from the view model.
        actionProcessor = component.actionProcessorProvider.get()
        val childFragmentManager = component.fragment.childFragmentManager
        NullChecks.checkFromProvides(childFragmentManager)
        errorHandlerDelegate = ErrorHandlerModule.provideErrorHandlerDelegate(
            component.errorPresenter,
            childFragmentManager,
            component.errorHandlerProvider.get(),
        )

        // State and errors are bound to viewLifecycleOwner, so they end with the view.
        // The merged FragmentStateObserver's kind 21: the member's card.
        stateProvider.lifecycle.observe(viewLifecycleOwner) { binding.galvoLor.uiModel = (it as FamilyMemberInfoState).memberInvitationUiModel }
        errorHandlerDelegate.bindErrors(viewLifecycleOwner)
        // Card actions go straight to actionProcessor, with no mapper in between.
        binding.galvoLor.actionProcessor = actionProcessor
    }

    internal companion object {
        /**
         * Whoever opens this screen must put the argument into the bundle under this exact key, or
         * reading arg fails.
         */
        internal const val FAMILY_MEMBER_INFO_SCREEN_ARG = "ru.av.feature.loyalty.screens.family.member.view." +
            "FAMILY_MEMBER_INFO_SCREEN_ARG"
    }
}
