package family

import app.benefits.settings.BenefitsCategoryState
import family3.FamilyCardsViewModel
import io.reactivex.rxjava3.core.Completable
import model.listitem.FamilyMemberItem

/** The members in the family (not those only invited), each with the abilities the owner gave its card. */
class ConfirmedFamilyMembersUseCase(val repository: FamilyCardsViewModel)

/** Gives or takes a member's ability: the one its row shows, switched from what [state] shows. */
class BonusRepository(val repository: FamilyCardsViewModel) {
    operator fun invoke(member: FamilyMemberItem, state: BenefitsCategoryState): Completable =
        repository.updatePermission(member.familyMemberBonus.cardId, member.familyMemberBonus.type, !member.isChecked)
}

/** Takes the ability of [state]'s page from every member who has it (the owner keeps it for itself). */
class FamilyBonusRepository(val repository: FamilyCardsViewModel) {
    operator fun invoke(state: BenefitsCategoryState): Completable = Completable.merge(
        state.content.filterIsInstance<FamilyMemberItem>().filter { it.isChecked }
            .map { repository.updatePermission(it.familyMemberBonus.cardId, it.familyMemberBonus.type, false) }
    )
}
