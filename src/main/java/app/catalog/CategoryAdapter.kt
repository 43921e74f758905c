package app.catalog

import adapter.DiffListAdapter
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.catalog.bindings.BindingFactory
import app.category2.CategoryListViewModel
import app.diff.DiffItem
import app.events2.CarouselActionHandler
import app.events2.EventHandler
import dorvira.DorviRaModel
import tile.TileItemViewHolder
import tile.TileWidgetViewHolder
import tile2.TileItemUiModel
import tile2.TileWidgetUiModel

internal class CategoryAdapter(processor: CategoryListViewModel) : DiffListAdapter() {

    private val actionProcessor: EventHandler = processor

    override fun getItemViewType(position: Int): Int {
        // Each view type is a CategoryViewType ordinal, so it must stay in step with
        // onCreateViewHolder. Unsupported items get -1.
        return when (getItem(position) as DiffItem) {
            is TileItemUiModel -> CategoryViewType.TILE.ordinal
            is TileWidgetUiModel -> CategoryViewType.WIDGET_CAROUSEL.ordinal
            is DorviRaModel -> CategoryViewType.EXPAND.ordinal
            else -> -1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val mapper = BindingFactory.productListMapper
        // Every created holder gets its own CarouselActionHandler. The expand holder receives the
        // unwrapped processor.
        val processor = CarouselActionHandler(actionProcessor, mapper)
        // viewType must be an ordinal from getItemViewType. A -1 type makes this index throw
        // ArrayIndexOutOfBoundsException.
        return when (CategoryViewType.values()[viewType]) {
            CategoryViewType.TILE -> TileItemViewHolder(parent, 0.5f, processor)
            CategoryViewType.WIDGET_CAROUSEL -> TileWidgetViewHolder(parent, processor)
            CategoryViewType.EXPAND -> ExpandCategoryViewHolder(parent, actionProcessor)
        }
    }
}
