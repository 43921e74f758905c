/*
 * Widget data with an id and a header, plus a nullable background image URL and tag.
 */
package widget

import app.common3.Tag

data class StampsWidget(
    val id: String,
    val header: String,
    val backgroundImageUrl: String?,
    val tag: Tag?
) : Widget()
