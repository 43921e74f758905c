/*
 * Describes the subscribed loyalty widget: optional title, a required details link and an untyped
 * objects list.
 */
package app.home.widget

import app.content.Button2

data class EcomLoyaltySubscribedWidget(
    override val id: String,
    override val order: Int,
    val title: String?,
    val detailsLink: Button2,
    val objects: List<Any>,
) : BaseWidget()
