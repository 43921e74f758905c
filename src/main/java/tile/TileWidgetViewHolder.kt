/*
 * Binds a tile widget cell by handing the holder's action handler and the TileWidgetUiModel to its
 * root view, which holds both as properties.
 */
package tile

import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.viewbindingpropertydelegate.getValue

import adapter.ActionViewHolder
import android.view.ViewGroup
import app.events2.CarouselActionHandler
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.vkusomania.R
import ru.av.vkusomania.databinding.ItemTileWidgetBinding
import tile2.TileWidgetUiModel

class TileWidgetViewHolder(
    viewGroup: ViewGroup,
    actionProcessor: CarouselActionHandler
) : ActionViewHolder(R.layout.item_tile_widget, viewGroup, actionProcessor) {

    private val binding by viewBinding(ItemTileWidgetBinding::bind)

    override fun bind(payloads: List<Any?>?, item: Any) {
        // The cast throws ClassCastException if any other item type is bound here.
        val itemUiModel = item as TileWidgetUiModel
        binding.root.actionProcessor = actionProcessor
        binding.root.uiModel = itemUiModel
    }
}
