package family3

import app.error3.Logger2
import app.status.mapping.BonusNetworkMapper
import app.status.mapping.DraraRiaMapper
import app.status.mapping.InvitationRequestMapper
import app.status.mapping.PermissionsBonusMapper
import family.card.FamilyCardApiHolder
import familymembers.FamilyMembersHolder
import location.mapping.ResultMapper
import navigation.mapEach
import repository.OrderRepository

class FamilyCardsViewModel(
    val familyNetworkSource: FamilyCardApiHolder,
    val familyCardMemorySource: FamilyMembersHolder,
    val invitationToFamilyToDraraRiaRequestNetworkData: InvitationRequestMapper,
    draraRiaNetworkDataToReceivedInvitationToFamily: DraraRiaMapper,
    val familyMemberNetworkDataToFamilyMember: PermissionsBonusMapper,
    val permissionsBonusNetworkDataMapper: BonusNetworkMapper,
) : OrderRepository {
    /**
     * These three subjects carry refresh requests, card actions and the ids of removed cards.
     */
    private val refreshTrigger: xh.e_2<Unit> = xh.e_2.create()
    val cardActions: xh.e_2<CardEvent> = xh.e_2.create()
    val removedCardIds: xh.e_2<String> = xh.e_2.create()

    init {
        // Each refresh reloads cards, maps every member and pushes the result into
        // membersBehavior.
        this.refreshTrigger
            .R(CardEventTransformer(this, 0))
            .mapEach(familyMemberNetworkDataToFamilyMember::invoke)
            .P(this.familyCardMemorySource.membersBehavior)

        val bufferSize = bh.e_2.a
        // Card actions first update the member list (transformer kind 1), then go through removal
        // timing (kind 2).
        val handledActions = this.cardActions
            .y(CardEventTransformer(this, 1),
                false,
                bufferSize,
                bufferSize)
            .R(CardEventTransformer(this, 2))
        // Errors from the action chain are passed to Logger2.e.
        uh.h_2.i(handledActions, Logger2::e, null, 6)
    }

    fun refresh() {
        this.refreshTrigger.X(Unit)
    }

    /**
     * This chain calls refresh() through consumer kind 2.
     */
    override fun observeCards(): kh.m0_2<*> {
        val members = this.familyCardMemorySource.members
        return kh.e0_2(members, ResultMapper.identityMapper, 1)
            .r(FamilyCardsConsumer(this, 2))
    }
}
