package familyinvite

import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.LiveData
import app.bonus4.BonusRepository
import app.effects2.ErrorHandler
import app.events2.Action2
import app.events2.EventHandler
import app.family.network.FamilyInvitationRequestNetworkData
import app.module.Effect
import app.module.EffectFlow
import app.module.Registrar
import app.nav.BaseViewModel
import app.product.effects.ProductEffectRouter
import app.rx.operators.ValueBox
import app.settings3.Marker
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import bonus.account.BonusAccount
import family.card.FamilyCardApiHolder
import helpers.NavigationHelper
import invitemodel.InviteInfo
import loyalty.card.VkusomaniaCard
import loyalty.items.FamilyListItem
import loyalty.items.FamilyMemberUiModel

/** The invite screen's state: the family as the user's card lists it, invited phones included. */
data class InviteState(val items: List<FamilyListItem>)

/** The server took the invitation of [phone]. */
data class InvitationSent(val phone: String) : Effect

/**
 * The invite screen's view model: it lists the family of the user's card and sends an invitation to the phone picked
 * from the contacts; the cards load again once the server took it, so the family shows the invited phone.
 */
internal class InviteToFamilyViewModel(
    private val navController: Marker,
    private val inviteToFamily: FamilyCardApiHolder,
    private val bonusRepository: BonusRepository,
    val errorHandler: ErrorHandler,
) : BaseViewModel(), EventHandler, LifecycleHolder<InviteState>, Registrar<Effect> {

    private val store = ReducerStore(InviteState(emptyList()))
    private val effects = ProductEffectRouter()

    init {
        addAction(
            NavigationHelper.applySchedulers(bonusRepository.bonusMemorySource.changes).subscribe(
                { box: ValueBox<BonusAccount?> -> box.value?.let(::showFamily) },
                { app.error3.Logger2.error(it) },
            )
        )
        addAction(
            NavigationHelper.applySchedulers(bonusRepository.getBonusAccount())
                .subscribe({ showFamily(it) }, { errorHandler.showError(it, null) })
        )
    }

    private fun showFamily(account: BonusAccount) {
        val members = account.cards.filterIsInstance<VkusomaniaCard>().firstOrNull()?.familyMembers.orEmpty()
        store.dispatchState(InviteState(members.map { FamilyMemberUiModel(it.firstName ?: it.phone, FamilyMemberUiModel.Details(it.phone)) }))
    }

    override fun handle(action: Action2) {
        if (action !is InviteInfo) return
        // The server takes the phone without its plus; a failure goes to the error handler.
        val request = FamilyInvitationRequestNetworkData(action.userMessage, action.phone.replace("+", ""))
        addAction(
            NavigationHelper.applySchedulers(
                inviteToFamily.familyCardApi.sendInvitation(request).andThen(bonusRepository.getBonusAccount())
            ).subscribe(
                { showFamily(it); effects.register(InvitationSent(request.phoneNumber)) },
                { errorHandler.showError(it, null) },
            )
        )
    }

    override fun addListener(listener: (InviteState) -> InviteState) = store.addListener(listener)

    override fun removeListener(listener: (InviteState) -> Unit) = store.removeListener(listener)

    override fun getLifecycle(): LiveData<InviteState> = store.getLifecycle()

    override fun getComponent(): EffectFlow = effects.getComponent()

    override fun register(effect: Effect) = effects.register(effect)
}
