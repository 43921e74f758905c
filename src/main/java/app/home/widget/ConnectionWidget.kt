/*
 * Describes a connection widget with optional title and styling, a required details button, and an
 * untyped list of connections.
 */
package app.home.widget

import app.content.Button2

data class ConnectionWidget(
    override val id: String,
    override val order: Int,
    val title: String?,
    val backgroundColor: String?,
    val textColor: String?,
    val detailsButton: Button2,
    val backgroundOpacity: Float?,
    val connections: List<Any>,
) : BaseWidget()
