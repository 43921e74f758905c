package app.maincard

import io.reactivex.rxjava3.core.Single
import loyalty.card.Card
import loyalty.card.FamilyMemberCard
import loyalty.card.VkusomaniaCard

/** Whether the user must pick a main card (`ScreenLoadFunction`'s step 0 calls it with the account's cards). */
class CheckMainCardSelectionRequiredUseCase {
    /** Required while the user's own card and a family's card are both active: no main card is picked yet. */
    fun execute(cards: List<Card>): Single<Boolean> = Single.fromCallable {
        cards.any { it is VkusomaniaCard && it.isActive } && cards.any { it is FamilyMemberCard && it.isActive }
    }
}
