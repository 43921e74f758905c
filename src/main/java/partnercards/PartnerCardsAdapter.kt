/*
 * Shows the account's cards with two view types: the add-card item gets a placeholder view that
 * binds nothing, and every other item gets a LoyaltyCardView. Both views are given the adapter's
 * action processor, so taps from either reach the same handler. Items that are not a LoyaltyCard,
 * such as the skeleton item, bind as a LoadingCard.
 */
package partnercards

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import adapter.BaseViewHolder
import adapter.DiffListAdapter
import app.bonuses.AddCardItem
import app.bonuses.LoyaltyCard
import app.events2.EventHandler
import app.loyaltycard.LoadingCard
import ru.av.widgets.loyaltycard.card.LoyaltyCardView
import ru.av.widgets.partnercard.placeholder.PartnerCardPlaceholderView

/**
 * The cards screen's carousel of the account's cards: each [LoyaltyCard] as a [LoyaltyCardView] (its taps go to
 * [actionProcessor]); the skeleton item as a loading card; the add-card item as the partner card's placeholder.
 */
class PartnerCardsAdapter(private val actionProcessor: EventHandler) : DiffListAdapter() {

    /**
     * Equality with the AddCardItem object decides the type; everything else, loading items
     * included, falls to CARD.
     */
    override fun getItemViewType(position: Int) = if (getItem(position) == AddCardItem) ADD_CARD else CARD

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Full width with wrapped height; each created holder gets its own params object.
        val layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        if (viewType == ADD_CARD) {
            val placeholder = PartnerCardPlaceholderView(parent.context).apply {
                this.layoutParams = layoutParams
                actionProcessor = this@PartnerCardsAdapter.actionProcessor
            }
            return object : BaseViewHolder(placeholder) {
                /**
                 * There is nothing to bind, because the placeholder shows no item data.
                 */
                override fun bind(payloads: List<Any?>?, item: Any) {}
            }
        }
        val view = LoyaltyCardView(parent.context).apply {
            this.layoutParams = layoutParams
            actionProcessor = this@PartnerCardsAdapter.actionProcessor
        }
        return CardHolder(view)
    }

    private class CardHolder(private val view: LoyaltyCardView) : BaseViewHolder(view) {
        override fun bind(payloads: List<Any?>?, item: Any) {
            // A non-LoyaltyCard item gets a new LoadingCard on each bind.
            view.uiModel = (item as? LoyaltyCard)?.uiModel ?: LoadingCard()
        }
    }

    private companion object {
        const val CARD = 0
        const val ADD_CARD = 1
    }
}
