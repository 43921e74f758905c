package partnercards

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import adapter.BaseViewHolder
import adapter.DiffListAdapter
import app.bonuses.LoyaltyCard
import app.events2.EventHandler
import app.loyaltycard.LoadingCard
import ru.av.widgets.loyaltycard.card.LoyaltyCardView

/**
 * The cards screen's carousel of the account's cards: each [LoyaltyCard] as a [LoyaltyCardView] (its taps go to
 * [actionProcessor]); the skeleton item as a loading card.
 */
class PartnerCardsAdapter(private val actionProcessor: EventHandler) : DiffListAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LoyaltyCardView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            actionProcessor = this@PartnerCardsAdapter.actionProcessor
        }
        return CardHolder(view)
    }

    private class CardHolder(private val view: LoyaltyCardView) : BaseViewHolder(view) {
        override fun bind(payloads: List<Any?>?, item: Any) {
            view.uiModel = (item as? LoyaltyCard)?.uiModel ?: LoadingCard()
        }
    }
}
