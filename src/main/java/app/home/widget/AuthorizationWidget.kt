/*
 * Widget with no content beyond the id and order it overrides from BaseWidget.
 */
package app.home.widget

data class AuthorizationWidget(
    override val id: String,
    override val order: Int
): BaseWidget()
