package app.cards.action

import android.graphics.Color
import app.loyaltycard.AeroflotCard
import app.loyaltycard.CardSize
import app.loyaltycard.FamilyMemberCard
import app.loyaltycard.LoyaltyCardUiModel
import app.loyaltycard.VkusomaniaCard
import loyalty.card.Card
import ru.av.vkusomania.R

/** The cards screen's states and card models (the merged BindingFactory's kind 12, moved here). */
object CardsStates {

    /** The connection error with the wi-fi-off icon and the default action text; the screen's model stays. */
    fun connectionError(state: FamilyUpdate): FamilyUpdate = Error(
        state.state,
        R.string.error_stub_view_title_connection_error,
        R.string.error_stub_view_message_connection_error,
        R.drawable.ic_64_wi_fi_off,
        R.string.error_stub_view_action_text_default
    )

    /** A card of the account as the carousel shows it. */
    fun cardUiModel(card: Card): LoyaltyCardUiModel = when (card) {
        is loyalty.card.AeroflotCard -> AeroflotCard(card.getBarcode(), card.getCardNumber(), null, CardSize.NORMAL)
        is loyalty.card.FamilyMemberCard -> FamilyMemberCard(card.getBarcode(), card.getCardNumber(), null, CardSize.NORMAL,
            levelLabel = "", levelColorRes = Color.WHITE)
        is loyalty.card.VkusomaniaCard -> VkusomaniaCard(card.getBarcode(), card.getCardNumber(), null, CardSize.NORMAL,
            levelLabel = "", levelColorRes = Color.WHITE, familyMembersCount = card.familyMembers.size)
    }
}
