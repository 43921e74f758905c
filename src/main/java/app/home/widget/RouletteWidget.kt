/*
 * Styling and action data for a widget: background, text colour, button, and an optional header,
 * tag and optimized image.
 */
package app.home.widget

import app.common3.OptimizedImage
import app.common3.Tag
import app.content.Background
import app.content.Button2

data class RouletteWidget(
    override val id: String,
    override val order: Int,

    val header: String?,
    val background: Background,
    val tag: Tag?,
    val textColor: String,
    val button: Button2,
    val optimizedImage: OptimizedImage?
) : BaseWidget() {
}
