package tilewidget

import adapter.BaseViewHolder
import adapter.DiffListAdapter
import android.view.ViewGroup
import app.events2.EventHandler
import tile.TileItemViewHolder
import tile2.TileItemUiModel

/** The tiles of a tile widget (TileWidgetView), two to a row; their taps go to [actionProcessor]. */
class TileAdapter(private val actionProcessor: EventHandler) : DiffListAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        TileItemViewHolder(parent, 0.5f, actionProcessor)

    fun setItems(items: List<TileItemUiModel>) = submitList(items)
}
