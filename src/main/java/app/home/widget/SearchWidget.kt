/*
 * Adds only an optional background colour string to the id and order.
 */
package app.home.widget

data class SearchWidget(
    override val id: String,
    override val order: Int,
    val backgroundColor: String?
) : BaseWidget() {
}
