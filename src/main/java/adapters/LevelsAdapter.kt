package adapters

import adapter.DiffListAdapter
import android.view.ViewGroup
import app.events2.EventHandler
import levelcard.LevelCardUiModel
import levelcard.LevelCardViewHolder
import ru.av.widgets.levelprogressbar.LevelProgressBar

/**
 * The level cards of [progressBar], one LevelCardViewHolder each, diffed by their headers. Holders made
 * after [actionProcessor] is set hand their taps to it.
 */
class LevelsAdapter(private val progressBar: LevelProgressBar) : DiffListAdapter() {

    var actionProcessor: EventHandler? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        LevelCardViewHolder(parent, actionProcessor ?: progressBar.actionProcessor)

    /** Diffs [items] in and runs [onCommitted] once the list shows them. */
    fun submitItems(items: List<LevelCardUiModel>, onCommitted: Runnable) = submitList(items, onCommitted)

    fun setItems(items: List<LevelCardUiModel>) = submitList(items)
}
