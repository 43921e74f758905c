/*
 * Records one home feed slot as an integer id, a widget type and an order.
 */
package app.home.widget

import app.feed.model.WidgetType

data class StructureHomeFeedItem(
    val id: Int,
    val widgetType: WidgetType,
    val order: Int
)
