package app.family.usecase

import app.family.network.AcceptInvitationRequestNetworkData
import app.family.network.DeclineInvitationRequestNetworkData
import family.card.FamilyCardApiHolder
import io.reactivex.rxjava3.core.Completable

/**
 * The signed-in user accepts the invitation into the family of the family's card [id]; with transferBonuses its bonuses
 * go over to the family's card.
 */
class AcceptFamilyInviteUseCase(private val familyRepository: FamilyCardApiHolder) {

    operator fun invoke(id: String, transferBonuses: Boolean): Completable =
        familyRepository.familyCardApi.acceptInvitation(transferBonuses, AcceptInvitationRequestNetworkData(id))
}

/** The signed-in user declines the invitation into the family of the family's card [id]. */
class DeclineFamilyInviteUseCase(private val familyRepository: FamilyCardApiHolder) {

    operator fun invoke(id: String): Completable =
        familyRepository.familyCardApi.declineInvitation(DeclineInvitationRequestNetworkData(id))
}
