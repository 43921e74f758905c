package levels

import adapter.DiffListAdapter
import android.view.ViewGroup
import app.events2.EventHandler
import levelcard.LevelCardViewHolder

/**
 * The promo details' level cards: one LevelCardViewHolder each, diffed by their models; the cards
 * hand their taps to [actionProcessor].
 */
class ListAdapter(private val actionProcessor: EventHandler) : DiffListAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        LevelCardViewHolder(parent, actionProcessor)
}
