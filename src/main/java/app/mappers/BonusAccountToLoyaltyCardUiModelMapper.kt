package app.mappers

import android.graphics.Color
import app.loyalty.level.LoyaltyLevel
import app.loyaltycard.CardSize
import app.loyaltycard.FamilyMemberCard
import app.loyaltycard.GuestCard
import app.loyaltycard.LoyaltyCardUiModel
import app.loyaltycard.VkusomaniaCard
import bonus.account.BonusAccount
import loyalty.card.FamilyMemberCard as FamilyCard
import loyalty.card.VkusomaniaCard as ShopCard

/**
 * Makes the splash's loyalty card from a bonus account and the current loyalty level (none while the app knows
 * none), in the loyalty tab's kinds: the shop's card, or a family member's family card, else the guest card.
 */
class BonusAccountToLoyaltyCardUiModelMapper {
    fun map(account: BonusAccount, level: Any?): LoyaltyCardUiModel {
        val current = level as? LoyaltyLevel
        val label = current?.header.orEmpty()
        val color = current?.backgroundColorInt ?: Color.WHITE
        account.cards.filterIsInstance<ShopCard>().firstOrNull()?.let { card ->
            return VkusomaniaCard(card.getBarcode(), card.getCardNumber(), null, CardSize.NORMAL, levelLabel = label,
                levelColorRes = color, familyMembersCount = card.familyMembers.size)
        }
        val card = account.cards.filterIsInstance<FamilyCard>().firstOrNull() ?: return GuestCard()
        return FamilyMemberCard(card.getBarcode(), card.getCardNumber(), null, CardSize.NORMAL, levelLabel = label, levelColorRes = color)
    }
}
