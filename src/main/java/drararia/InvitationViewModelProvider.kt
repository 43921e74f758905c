package drararia

import androidx.emoji2.text.q_2

import avatars.AvatarLetterProvider

import checks.NullChecks

import coredi.CoreComponentImpl

import app.effects2.ErrorHandler

import errorsdi.ErrorHandlerProviderFactory

import familyusecases.GetInvitedFamilyMembers
import familyusecases.GetRevokeEvents
import familyusecases.UndoUseCase

import invitationmappers.FamilyMemberListToInvitationState

import app.family.invitation.InvitationSettingsViewModel

import loyaltydi.LoyaltyComponent
import loyaltydi.LoyaltyComponentImpl

import membermappers.MemberListItemToFamilyMemberInfoScreenArg

import navigation.NavController

import providers.InstanceProvider

import scoping.ScopedProvider

import screencomponents.ScreenComponent

import viewmodelfactories.InvitationSettingsViewModelFactory

import ru.av.feature.loyalty.screens.family.invitations.view.InvitationFragment

/**
 * Builds the invitation settings view model from the loyalty component graph. Every call creates
 * new use cases, mappers and a new factory.
 */
class InvitationViewModelProvider(
    val component: ScreenComponent,
    val parentProvider: LoyaltyComponent,
    val fragment: InvitationFragment,
    val navController: NavController
) : InvitationComponent {

    /**
     * Created once with this provider, so every provideViewModel call reads the error handler from
     * the same provider.
     */
    var errorHandler: InstanceProvider = ScopedProvider.wrap(ErrorHandlerProviderFactory.create(component))

    override fun provideViewModel(): InvitationSettingsViewModel {
        // The casts require the concrete implementations. Any other LoyaltyComponent or core
        // component throws ClassCastException here.
        val loyaltyComponent = parentProvider as LoyaltyComponentImpl
        val screenProvider = loyaltyComponent.screenProvider()
        val coreComponent = loyaltyComponent.coreComponent as CoreComponentImpl

        // Each use case gets its own familyRepository() result, checked right before that use case
        // is built.
        val invitedMembersRepository = coreComponent.familyRepository()
        NullChecks.checkFromComponent(invitedMembersRepository)
        val getInvitedFamilyMembers = GetInvitedFamilyMembers(invitedMembersRepository)

        val context = loyaltyComponent.context()
        val familyMemberListToInvitationState = FamilyMemberListToInvitationState(q_2(context, 9))
        val memberListItemToScreenArg = MemberListItemToFamilyMemberInfoScreenArg(AvatarLetterProvider())

        val undoRepository = coreComponent.familyRepository()
        NullChecks.checkFromComponent(undoRepository)
        val undoUseCase = UndoUseCase(undoRepository)

        val revokeRepository = coreComponent.familyRepository()
        NullChecks.checkFromComponent(revokeRepository)
        val getRevokeEvents = GetRevokeEvents(revokeRepository)

        // The scoped provider must yield an ErrorHandler, or this cast throws.
        val handler = errorHandler.get() as ErrorHandler

        val factory = InvitationSettingsViewModelFactory(
            fragment,
            navController,
            screenProvider,
            getInvitedFamilyMembers,
            familyMemberListToInvitationState,
            memberListItemToScreenArg,
            undoUseCase,
            getRevokeEvents,
            handler
        )
        // The view model is keyed to this fragment's ViewModelStore and created through the
        // factory above.
        val viewModelStore = fragment.viewModelStore
        val viewModel = androidx.appcompat.app.e_2(viewModelStore, factory, 0)
            .m(InvitationSettingsViewModel::class.java) as InvitationSettingsViewModel
        // The result is checked before it is handed to the caller.
        NullChecks.checkFromProvides(viewModel)
        return viewModel
    }
}
