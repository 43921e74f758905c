package family

import family.card.FamilyCardApiHolder
import io.reactivex.rxjava3.core.Completable

/** The signed-in member leaves its family: the server drops the member's tie to the family's card. */
class LeaveFamilyUseCase(private val familyRepository: FamilyCardApiHolder) {

    operator fun invoke(): Completable = familyRepository.familyCardApi.deleteInvitations()
}
