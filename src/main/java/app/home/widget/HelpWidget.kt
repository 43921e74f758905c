/*
 * Immutable widget data with a required header and button, plus optional subtext and image URL.
 */
package app.home.widget

import app.content.Button2

data class HelpWidget(
    override val id: String,
    override val order: Int,

    val header: String,
    val textBelowHeader: String?,
    val imageUrl: String?,

    val button: Button2
) : BaseWidget() {
}
