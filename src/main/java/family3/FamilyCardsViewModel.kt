package family3

import app.error3.Logger2
import family.card.FamilyCardApiHolder
import family2.BonusType
import family2.FamilyMember
import family2.FamilyMemberBonus
import family2.FamilyMemberStatus
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import partner.network.CardNetworkData
import profile3.CardSubtype

/**
 * The family repository: the owner's family as the server lists it, and a member's removal, which waits
 * [UNDO_TIME] units for an undo before the server takes the member out.
 */
class FamilyCardsViewModel(
    val familyNetworkSource: FamilyCardApiHolder,
    /** Loads the signed-in user's cards again (the bonus account that the cards screen and the loyalty tab show). */
    private val reloadCards: () -> Completable,
) {
    /**
     * These three subjects carry refresh requests, card actions and the ids of removed cards.
     */
    private val refreshTrigger: PublishSubject<Unit> = PublishSubject.create()
    val cardActions: PublishSubject<CardEvent> = PublishSubject.create()
    val removedCardIds: PublishSubject<String> = PublishSubject.create()

    /** The family's members as last loaded, each removed one marked until the server took it out. */
    val membersBehavior: BehaviorSubject<List<FamilyMember>> = BehaviorSubject.create()
    private val disposables = CompositeDisposable()

    init {
        // Each refresh reloads cards, maps every member and pushes the result into
        // membersBehavior.
        disposables.add(
            refreshTrigger.switchMapSingle { loadMembers().onErrorReturnItem(emptyList()) }
                .map { loaded ->
                    val removed = membersBehavior.value.orEmpty().filter { it.isRemoved }.map { it.cardId }.toSet()
                    loaded.map { if (it.cardId in removed) it.copy(isRemoved = true) else it }
                }
                .subscribe(membersBehavior::onNext, Logger2::e)
        )
        // Card actions first update the member list, then go through removal timing.
        // Errors from the action chain are passed to Logger2.e.
        disposables.add(cardActions.flatMapCompletable { event -> mark(event).andThen(handleTiming(event)) }.subscribe({}, Logger2::e))
    }

    fun refresh() {
        this.refreshTrigger.onNext(Unit)
    }

    /** The members; subscribing loads them again. */
    fun observeCards(): Observable<List<FamilyMember>> = membersBehavior.doOnSubscribe { refresh() }

    /** The family card's members of the signed-in owner (the family card without an owner). */
    private fun loadMembers(): Single<List<FamilyMember>> = familyNetworkSource.familyCardApi.loadCards().map { profile ->
        profile.cards.orEmpty().filter { it.cardSubtype == CardSubtype.FAMILY && it.owner == null }
            .flatMap { it.families.orEmpty() }
            .map { member ->
                FamilyMember(emptyList(), member.firstName, null, member.phone.orEmpty(), member.logoUrl,
                    member.cardId.orEmpty(), FamilyMemberStatus.of(member.status), false)
            }
    }

    /** Marks the member of the event's card removed (a removal) or back (an undo) in the list held. */
    private fun mark(event: CardEvent) = Completable.fromAction {
        val members = membersBehavior.value ?: return@fromAction
        membersBehavior.onNext(members.map { if (it.cardId == event.cardId) it.copy(isRemoved = event is RemoveCardEvent) else it })
    }

    /**
     * A removal is told, then after the undo time the server takes the member out unless the removal was undone; the
     * members and the cards load again.
     */
    private fun handleTiming(event: CardEvent): Completable = when (event) {
        is RemoveCardEvent -> Completable.fromAction { removedCardIds.onNext(event.cardId) }
            .andThen(Completable.timer(UNDO_TIME, UNDO_TIME_UNIT, Schedulers.computation()))
            .andThen(Completable.defer {
                val stillRemoved = membersBehavior.value.orEmpty().any { it.cardId == event.cardId && it.isRemoved }
                if (!stillRemoved) Completable.complete()
                else familyNetworkSource.familyCardApi
                    .deleteFamilyMember(app.family.network.RemoveFromFamilyRequestNetworkData(event.cardId))
                    .doOnComplete { refresh() }
                    .andThen(Completable.defer(reloadCards).doOnError(Logger2::e).onErrorComplete())
                    .doOnError { mark(UndoCardEvent(event.cardId)).subscribe() }
                    .onErrorComplete()
            })
        else -> Completable.complete()
    }

    /** Brings a member marked removed back before the server took it out. */
    fun undoRevoke(cardId: String) = cardActions.onNext(UndoCardEvent(cardId))

    /** The cards removed, as they are removed (each offers an undo). */
    val revokeEvents: Observable<String> get() = removedCardIds

    /** The members who are in the family or invited (those removed marked). */
    fun observeInvitedMembers(): Observable<List<FamilyMember>> = observeCards()

    /** The members in the family, each with its card's abilities as the server lists them (`family_invitations/permission`). */
    fun getConfirmedFamilyMembers(): Single<List<FamilyMember>> =
        loadMembers().zipWith(familyNetworkSource.familyCardApi.getInvitationPermissions()) { members, permissions ->
            members.filter { it.status == FamilyMemberStatus.CONFIRMED }.map { member ->
                member.copy(bonuses = BonusType.entries.map { type ->
                    val permission = permissions.firstOrNull { it.cardId == member.cardId && it.type == type.name }
                    FamilyMemberBonus(permission?.isAvailable == true, type.name, type, member.cardId)
                })
            }
        }

    /** Gives ([isAvailable]) or takes the ability [type] of the member's card [cardId]. */
    fun updatePermission(cardId: String, type: BonusType, isAvailable: Boolean): Completable =
        familyNetworkSource.familyCardApi.updatePermission(app.family.network.BonusRequest(cardId, type.name, isAvailable))

    companion object {
        /** How long a removal can be undone. */
        const val UNDO_TIME = 5L
        @JvmField
        val UNDO_TIME_UNIT: TimeUnit = TimeUnit.SECONDS
    }
}
