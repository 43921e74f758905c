/*
 * View action carrying the tapped tile, opened via its deep link or category path.
 */
package app.category2

import tile2.TileItemUiModel

data class TileItemClicked(
    val item: TileItemUiModel,
) : ViewAction()
