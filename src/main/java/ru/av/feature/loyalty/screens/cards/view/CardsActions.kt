package ru.av.feature.loyalty.screens.cards.view

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bonuses.BaseParcelableItem
import app.cards.action.FarmerInfoUiModel
import app.cards.action.LoyaltyCardViewActionWrapper
import app.cards.action.OnCardItemSelected
import app.cards.action.OtherFamilyEvent
import app.cards.action.PlainFamilyEvent
import app.cards.action.RemoveCardConfirm
import app.bonuses.RemoveCardItem
import app.events2.Action2
import app.loyaltycard.actions.LoyaltyCardAction
import app.navigation5.ActionBase
import partnercards.PartnerCardsAdapter
import placeholder.AdditionalOptionUiModel
import updates.MessageFragmentAction

/**
 * What the cards screen's views hand on, as the screen's actions (the merged BindingFactory's kinds 14 and 16,
 * moved here); the status row and the cards hand on their own actions wrapped.
 */
object CardsActions {
    /** The navigation bar's back arrow. */
    val NAVIGATION_BAR_ACTION: (Action2) -> Any? = { if (it is ActionBase) PlainFamilyEvent.INSTANCE else null }

    /** A card's or the status row's own action; the add-card placeholder's tap. */
    val PARTNER_CARDS_ACTION: (Action2) -> Any? = {
        if (it == AdditionalOptionUiModel) FarmerInfoUiModel.AddCardClicked else (it as? LoyaltyCardAction)?.let(::LoyaltyCardViewActionWrapper)
    }

    /** The error stub's button: load again. */
    val RETRY_ACTION: (Action2) -> Any? = { OtherFamilyEvent.INSTANCE }

    /** The remove dialog's buttons, paired with the card to remove. */
    fun removeCardAction(card: RemoveCardItem): (Action2) -> Any? = { (it as? MessageFragmentAction)?.let { action -> RemoveCardConfirm(action, card) } }

    /** Once the carousel settles, the card it shows is the selected one. */
    class CardSnapListener(private val fragment: CardsFragment) : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState != RecyclerView.SCROLL_STATE_IDLE) return
            val position = (recyclerView.layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition() ?: return
            val adapter = recyclerView.adapter as? PartnerCardsAdapter ?: return
            val item = adapter.currentList.getOrNull(position) as? BaseParcelableItem ?: return
            fragment.actionProcessor.handle(OnCardItemSelected(item))
        }
    }
}
