package talnodex

import app.home.widgets.PopularCategoriesBlockUiModel
import app.loyalty.widget.WidgetNetworkData

/**
 * Holds a single CategoryLinkMapper for the popular categories widget.
 */
class PopularCategoriesWidgetMapper(
    private val categoryMapper: CategoryLinkMapper

) {
    /** The block: its title over its categories in their order (the widget has no "all" link). */
    fun map(widget: WidgetNetworkData.PopularCategoriesWidgetNetworkData): PopularCategoriesBlockUiModel =
        PopularCategoriesBlockUiModel(widget.id, widget.title, null, widget.categories.sortedBy { it.position }.map(categoryMapper::map))
}
