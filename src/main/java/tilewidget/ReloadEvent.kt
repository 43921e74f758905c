package tilewidget

import app.events2.Action2
import tile2.TileItemUiModel

/** A tap on a tile (TileItemViewHolder); the category list maps it to TileItemClicked. */
data class ReloadEvent(val item: TileItemUiModel) : Action2
