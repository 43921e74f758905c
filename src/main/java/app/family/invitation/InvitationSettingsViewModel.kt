/*
 * Builds the invitation settings screen state from a stream of invited family members and turns
 * user actions into navigation or undo requests. The store starts with two section headers, each
 * followed by two spacers, and invitations disabled; the first mapped member list replaces that.
 * On construction it subscribes to the member stream and to revoke events, and each subscription
 * is kept through addAction. InvitationConsumer kinds 0, 1 and 2 carry the results back into the
 * store, the error handler and the effect router.
 */
package app.family.invitation

import io.reactivex.rxjava3.core.Completable
import androidx.lifecycle.SavedStateHandle
import app.effects2.ErrorHandler
import app.error3.Logger2
import app.events2.Action2 as Action
import app.events2.EventHandler
import app.family.items.InvitationSectionHeader
import app.family.items.InvitationSpacer
import zalrarix.FamilyMemberInfoScreen
import zalrarix.InviteToFamilyScreen
import app.family.usecase.GetInvitedFamilyMember
import app.family.usecase.GetRevokeEvents
import app.family.usecase.UndoUseCase
import app.familymember.MemberUiHolder
import app.mappers.ListMappers
import app.model2.FamilyMemberInfoScreenArg
import app.model2.PermissionArguments
import app.module.Effect
import app.module.Registrar
import app.nav.BaseViewModel
import app.navigation2.BottomSheet
import app.navigation2.AppRouter
import loyalty.items.FamilyMemberUiModel
import app.product.effects.ProductEffectRouter
import helpers.NavigationHelper
import app.screen.provider.ScreenProvider
import app.settings3.Marker
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import family2.FamilyMemberStatus
import ru.av.vkusomania.R
import io.reactivex.rxjava3.kotlin.subscribeBy

class InvitationSettingsViewModel(
        savedStateHandle: SavedStateHandle,
        @JvmField val navController: Marker,
        @JvmField val screenProvider: ScreenProvider,
        @JvmField val getInvitedFamilyMember: GetInvitedFamilyMember,
        @JvmField val familyMemberListToInvitationState: MemberUiHolder,
        @JvmField val memberListItemToFamilyMemberInfoScreenArg: Any?,
        @JvmField val undoUseCase: UndoUseCase,
        getRevokeEvents: GetRevokeEvents,
        @JvmField val errorHandler: ErrorHandler) : BaseViewModel(), EventHandler, LifecycleHolder<InvitationState>, Registrar<Effect> {

    /**
     * The initial rows are header, spacer, spacer, header, spacer, spacer, and false marks
     * invitations as disabled until mapped data arrives.
     */
    @JvmField
    val stateHolder = ReducerStore(InvitationState(listOf(
            InvitationSectionHeader(R.string.invitation_settings_screen_header_accepted_invitations_title),
            InvitationSpacer,
            InvitationSpacer,
            InvitationSectionHeader(R.string.invitation_settings_screen_header_sent_invitations_title),
            InvitationSpacer,
            InvitationSpacer), false))

    @JvmField
    val effectHolder = ProductEffectRouter()

    init {
        // The same method serves as the error retry, so the initial subscription and later retries
        // build the chain the same way.
        observeInvitationState()

        // Each revoke event string becomes a ShowUndo effect through consumer kind 2. Errors on
        // this stream are only logged and are not retried.
        addAction(NavigationHelper.applySchedulers(getRevokeEvents.repository.revokeEvents)
                .subscribe(InvitationConsumer(this, 2), Logger2::e))
    }

    override fun addListener(reducer: (InvitationState) -> InvitationState) {
        stateHolder.addListener(reducer)
    }

    override fun register(effect: Effect) {
        // Only ShowUndo is accepted: any other Effect fails the cast with ClassCastException.
        effectHolder.register(effect as ShowUndo)
    }

    override fun handle(action: Action) {
        // Every action is cast to CardEvent, so any other Action type throws ClassCastException.
        // A member's row hands itself on: it opens the member's details.
        when (val event = if (action is FamilyMemberUiModel) OpenMemberDetails(action) else action as CardEvent) {
            is OpenMemberDetails -> {
                val memberListItem = event.member
                // A row without a familyMember does nothing.
                val member = memberListItem.familyMember ?: return
                // The fifth argument is true for any status other than CONFIRMED. Bonuses keep
                // their order in the ArrayList of PermissionArguments.
                val arg = FamilyMemberInfoScreenArg(
                        member.firstName,
                        member.phoneNumber,
                        member.photoUrl,
                        member.cardId,
                        member.status != FamilyMemberStatus.CONFIRMED,
                        true,
                        ArrayList(member.bonuses.map { PermissionArguments(it.description, it.isAvailable) }))
                (navController as AppRouter).launch(FamilyMemberInfoScreen(arg), BottomSheet(), false)
            }
            AddMember -> (navController as AppRouter).launch(InviteToFamilyScreen(), BottomSheet(), false)
            is Undo -> {
                val cardId = event.cardId
                val repository = undoUseCase.repository
                // fromAction defers undoRevoke until subscription, so the repository call runs
                // inside the chain that applySchedulers wraps. Completion is ignored, and errors
                // are only logged.
                val undo = Completable.fromAction({ repository.undoRevoke(cardId) })
                addAction(NavigationHelper.applySchedulers(undo).subscribeBy(onError = ThrowableHandlerFunction()))
            }
        }
    }

    override fun removeListener(function: (InvitationState) -> Unit) {
        throw NullPointerException()
    }

    override fun getComponent() = effectHolder.getComponent()

    /**
     * This returns the store's current state value, not a lifecycle object.
     */
    override fun getLifecycle() = stateHolder.stateHolder.state

    /**
     * An Rx chain that errors is terminated, so a retry must build and add a new subscription
     * instead of resuming the old one.
     */
    fun observeInvitationState() {
        // Raw members go through ListMappers.INVITED_MEMBERS and then MemberUiHolder.map, so each
        // emission becomes a whole InvitationState.
        val members = getInvitedFamilyMember.repository.observeInvitedMembers().map(ListMappers.INVITED_MEMBERS)
        val states = members.map(familyMemberListToInvitationState::map)
        addAction(NavigationHelper.applySchedulers(states)
                .subscribe(InvitationConsumer(this, 0), InvitationConsumer(this, 1)))
    }
}
