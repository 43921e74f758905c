package app.bonus.mapper

import app.loyalty.level.LoyaltyStatus
import app.loyalty.model.LoyaltyStatusViewUiModel
import app.loyaltycard.CardSize
import app.loyaltycard.FamilyMemberCard
import app.loyaltycard.GuestCard
import app.loyaltycard.LoyaltyCardUiModel
import app.loyaltycard.VkusomaniaCard
import bonus.account.AuthorizedUser
import loyalty.card.FamilyMemberCard as FamilyCard
import loyalty.card.VkusomaniaCard as ShopCard

/**
 * The loyalty state's card: a guest card until the user's account and levels are loaded, then the shop's card (or, for a
 * family member whose main card is the family's, his own not active, the family card) with the current level's name and
 * colour and [status].
 */
class BonusAccountToCardMapper {
    fun map(state: Any, status: LoyaltyStatusViewUiModel): LoyaltyCardUiModel {
        val user = state as? AuthorizedUser ?: return GuestCard()
        val level = user.loyaltyLevels.firstOrNull { it.status == LoyaltyStatus.CURRENT } ?: user.loyaltyLevels.first()
        val cards = user.bonusAccount.cards
        cards.filterIsInstance<ShopCard>().firstOrNull { it.isActive || cards.none { card -> card is FamilyCard && card.isActive } }?.let { card ->
            return VkusomaniaCard(card.getBarcode(), card.getCardNumber(), status, CardSize.NORMAL, levelLabel = level.header,
                levelColorRes = level.backgroundColorInt, familyMembersCount = card.familyMembers.size)
        }
        val card = cards.filterIsInstance<FamilyCard>().firstOrNull() ?: return GuestCard()
        return FamilyMemberCard(card.getBarcode(), card.getCardNumber(), status, CardSize.NORMAL, levelLabel = level.header,
            levelColorRes = level.backgroundColorInt)
    }
}
