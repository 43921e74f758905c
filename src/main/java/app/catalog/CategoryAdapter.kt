/*
 * Diff-based catalog adapter that picks a view holder by item class: tiles, tile widget carousels
 * and an expand/collapse button. Every holder ultimately reports to the CategoryListViewModel
 * through actionProcessor, which casts each action to ViewAction. Tile and carousel holders
 * receive a CarouselActionHandler that first rewrites their actions with a mapper, while the
 * expand holder sends its actions directly.
 */
package app.catalog

import adapter.DiffListAdapter
import android.view.ViewGroup
import adapter.BaseViewHolder
import app.category2.TileItemClicked
import app.category2.ViewAction
import tilewidget.ReloadEvent
import app.category2.CategoryListViewModel
import app.diff.DiffItem
import app.events2.CarouselActionHandler
import app.events2.EventHandler
import dorvira.ExpandModel
import tile.TileItemViewHolder
import tile.TileWidgetViewHolder
import tile2.TileItemUiModel
import tile2.TileWidgetUiModel

internal class CategoryAdapter(processor: CategoryListViewModel) : DiffListAdapter() {

    private val actionProcessor: EventHandler = EventHandler { action -> processor.handle(action as ViewAction) }

    /**
     * The returned ordinal is turned back into a CategoryViewType through values() in
     * onCreateViewHolder, so the enum's order links both methods.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position) as DiffItem) {
            is TileItemUiModel -> CategoryViewType.TILE.ordinal
            is TileWidgetUiModel -> CategoryViewType.WIDGET_CAROUSEL.ordinal
            is ExpandModel -> CategoryViewType.EXPAND.ordinal
            else -> -1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // A tile's tap becomes TileItemClicked for the view model; other actions are dropped.
        val mapper = { action: app.events2.Action2 -> (action as? ReloadEvent)?.let { TileItemClicked(it.item) } }
        // A fresh wrapper is built per created holder, all feeding the same actionProcessor.
        val processor = CarouselActionHandler(actionProcessor, mapper)
        return when (CategoryViewType.values()[viewType]) {
            CategoryViewType.TILE -> TileItemViewHolder(parent, 0.5f, processor)
            CategoryViewType.WIDGET_CAROUSEL -> TileWidgetViewHolder(parent, processor)
            // The expand holder bypasses the mapper, so its ExpandCategoriesClicked reaches the
            // view model unchanged.
            CategoryViewType.EXPAND -> ExpandCategoryViewHolder(parent, actionProcessor)
        }
    }
}
