package ui.connections

import android.graphics.Color
import app.feed.model.TextDetailsNetworkData
import app.loyalty.widget.WidgetNetworkData.ConnectionWidgetNetworkData
import buttonmapping.ButtonMapper
import helpers.NavigationHelper
import images.OptimizedImageMapper
import feedui.TextDetailsUiModel

/** The connection items' mapper as the promo details hold it: the button of a charity's details through [buttonMapper]. */
class ConnectionItemMapper(val buttonMapper: ButtonMapper) {

    private val networkButtonMapper = app.mapper4.ButtonMapper(OptimizedImageMapper())

    /** The connections widget as its screen shows it: its title and a card a connection, in their order. */
    fun map(widget: ConnectionWidgetNetworkData): ConnectionsFragmentWidgetUiModel {
        val textColor = NavigationHelper.parseColor(widget.textColor) ?: Color.BLACK
        fun text(text: TextDetailsNetworkData?) =
            TextDetailsUiModel(text?.text.orEmpty(), NavigationHelper.parseColor(text?.textColor) ?: textColor)
        return ConnectionsFragmentWidgetUiModel(
            widget.title,
            widget.connections.sortedBy { it.order }.map { connection ->
                ConnectionItemUiModel(
                    connection.id,
                    text(connection.textAboveHeader),
                    text(connection.header),
                    TextDetailsUiModel(connection.description?.text.orEmpty(), textColor),
                    connection.backgroundImage,
                    NavigationHelper.parseColor(connection.backgroundColor) ?: Color.WHITE,
                    buttonMapper.map(networkButtonMapper.toButton(connection.link)),
                )
            },
        )
    }
}
