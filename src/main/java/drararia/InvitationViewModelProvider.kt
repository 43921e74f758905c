package drararia

import app.di.MainComponentImpl

import app.effects2.ErrorHandler

import app.family.usecase.GetInvitedFamilyMember as GetInvitedFamilyMembers
import app.family.usecase.GetRevokeEvents
import app.family.usecase.UndoUseCase

import app.familymember.MemberUiHolder as FamilyMemberListToInvitationState

import app.family.invitation.InvitationSettingsViewModel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.navigation2.requireNavigationController

import family3.FamilyCardsViewModel

import javax.inject.Provider

import loyalty.items.FamilyMemberUiModel

import rootdeps.RootDependenciesImpl

import ru.av.feature.loyalty.screens.family.invitations.view.InvitationFragment
import ru.av.vkusomania.App
import ru.av.vkusomania.R

/**
 * Builds the invitation settings view model over the app graph (the tree built it from a loyalty component graph
 * the build lacks), with the family repository, one per app.
 */
class InvitationViewModelProvider(
    val fragment: InvitationFragment,
) {
    private val app get() = fragment.requireContext().applicationContext as App

    /** The screen's error module: the delegate needs none. */
    val module: Any? = null

    /**
     * The view model's own, so the screen's delegate shows the errors the view model reports.
     */
    val errorHandlerProvider: Provider<ErrorHandler> = Provider { viewModel().errorHandler }

    fun viewModel(): InvitationSettingsViewModel {
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val screenProvider = RootDependenciesImpl.lazyScreenProvider { app }
                // One family repository serves the use cases.
                val familyRepository = familyRepository(app)
                val getInvitedFamilyMembers = GetInvitedFamilyMembers(familyRepository)

                val context = fragment.requireContext()
                // A member without a name shows the default one; the phone is the row's second line.
                val familyMemberListToInvitationState = FamilyMemberListToInvitationState { member ->
                    FamilyMemberUiModel(
                        member.firstName?.takeIf { it.isNotBlank() } ?: context.getString(R.string.family_settings_screen_default_member_name),
                        FamilyMemberUiModel.Details("+" + member.phoneNumber),
                        member,
                    )
                }
                val undoUseCase = UndoUseCase(familyRepository)
                val getRevokeEvents = GetRevokeEvents(familyRepository)

                return InvitationSettingsViewModel(
                    SavedStateHandle(),
                    fragment.requireNavigationController(true),
                    screenProvider,
                    getInvitedFamilyMembers,
                    familyMemberListToInvitationState,
                    null,
                    undoUseCase,
                    getRevokeEvents,
                    ErrorHandler(),
                ) as T
            }
        }
        // The view model is keyed to this fragment's ViewModelStore and created through the
        // factory above.
        return ViewModelProvider(fragment.viewModelStore, factory)[InvitationSettingsViewModel::class.java]
    }

    companion object {
        private var repository: Pair<App, FamilyCardsViewModel>? = null

        /** The app's family repository (the family screens share the members and the removals waiting). */
        fun familyRepository(app: App): FamilyCardsViewModel = repository?.takeIf { it.first === app }?.second
            ?: (app.mainComponent.component() as MainComponentImpl).let { graph ->
                FamilyCardsViewModel(graph.familyCardApiProvider.get()) {
                    (graph.bonusRepositoryProvider.get() as app.bonus4.BonusRepository).getBonusAccount().ignoreElement()
                }
            }.also { repository = app to it }
    }
}
