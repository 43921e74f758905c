/*
 * Builds the member info sheet's state from its navigation argument and lets the user revoke that
 * member's invitation. The init block maps the argument into a MemberInvitationUiModel and seeds a
 * ReducerStore, whose LiveData and reducers are exposed through the lifecycle holder methods.
 * Removal events go through handle to revokeMemberInvitation, which runs the card action inside a
 * Completable and navigates back once it completes.
 */
package app.family.member

import androidx.lifecycle.LiveData
import io.reactivex.rxjava3.core.Completable
import androidx.lifecycle.SavedStateHandle
import app.events2.Action2
import app.events2.EventHandler
import app.effects2.ErrorHandler
import app.galvolor.MemberInvitationActionUiModel
import app.model2.FamilyMemberInfoScreenArg
import app.nav.BaseViewModel
import app.settings3.Marker
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import family3.CardAction
import family3.FamilyCardsViewModel
import invitations.StoreService
import member.invitation.MemberInvitationUiModel
import member.invitation.OnRemove
import memberinfo.FamilyMemberInfoStateMapper
import ru.av.vkusomania.R
import helpers.NavigationHelper

class FamilyMemberInfoViewModel(
    savedStateHandle: SavedStateHandle,
    @JvmField val navController: Marker,
    @JvmField val arg: FamilyMemberInfoScreenArg,
    argToStateMapper: FamilyMemberInfoStateMapper,
    @JvmField val revokeInvitation: StoreService,
    @JvmField val errorHandler: ErrorHandler
) : BaseViewModel(), EventHandler, LifecycleHolder<FamilyMemberInfoState> {

    @JvmField
    val stateStore: ReducerStore<FamilyMemberInfoState>

    fun revokeMemberInvitation() {
        val cardId = arg.cardId
        // The cast throws ClassCastException unless the service's repository is a
        // FamilyCardsViewModel.
        val viewModel = revokeInvitation.repository as FamilyCardsViewModel
        val action = CardAction(viewModel, cardId, 1)
        // fromAction defers the card action until subscription, so nothing runs until the
        // scheduled Completable below is subscribed.
        val completable = Completable.fromAction(action)
        // Once the removal is under way the sheet closes; an error goes to the error handler.
        val disposable = NavigationHelper.applySchedulers(completable)
            .subscribe({ NavigationHelper.navigateBack(navController) }, { errorHandler.showError(it, null) })
        addAction(disposable)
    }

    override fun getLifecycle(): LiveData<FamilyMemberInfoState> = stateStore.stateHolder.state

    override fun addListener(reducer: (FamilyMemberInfoState) -> FamilyMemberInfoState) {
        stateStore.addListener(reducer)
    }

    // Not supported by this screen.
    override fun removeListener(function: (FamilyMemberInfoState) -> Unit) {
        throw NullPointerException()
    }

    override fun handle(event: Action2) {
        when {
            // Only a removal (the card's OnRemove, ActionType.first) starts a revoke. Every other event leaves the state unchanged.
            event is OnRemove || event == ActionType.first -> revokeMemberInvitation()
            else -> event == ActionType.second
        }
    }

    init {
        val photoUrl = arg.photoUrl
        val phoneNumber = arg.phoneNumber
        val firstName = arg.firstName
        // A null, empty or whitespace-only first name such as "  " falls back to the default
        // member name string, and any other value is used as is.
        val displayName = if (firstName.isNullOrBlank()) {
            argToStateMapper.context.getString(R.string.family_settings_screen_default_member_name)
        } else {
            firstName
        }
        val isWaitingAnswer = arg.isWaitingAnswer
        val isMember = arg.isMember
        val permissionArgs = arg.permissions
        val memberActions = ArrayList<MemberInvitationActionUiModel>()
        // Each permission becomes one action model with the same title and granted flag, kept in
        // argument order, so an empty list gives a member with no actions.
        for (permission in permissionArgs) {
            val title = permission.title
            val isGranted = permission.isGranted
            val action = MemberInvitationActionUiModel(title, isGranted)
            memberActions.add(action)
        }
        val uiModel = MemberInvitationUiModel(
            photoUrl = photoUrl,
            phoneNumber = phoneNumber,
            name = displayName,
            isWaitingAnswer = isWaitingAnswer,
            isMember = isMember,
            actions = memberActions
        )
        val initialState = FamilyMemberInfoState(uiModel)
        // stateStore has no initializer, so this assignment at the end of init is what sets it
        // before getLifecycle or addListener can read it.
        stateStore = ReducerStore(initialState)
    }
}
