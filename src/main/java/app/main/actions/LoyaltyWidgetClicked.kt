/*
 * Feed action carrying the link of a clicked loyalty widget; logged as
 * OnEcomLoyaltyWidgetClickedAction.
 */
package app.main.actions

import app.content.Link

public data class LoyaltyWidgetClicked(
    public val link : Link
) : FeedAction() {
    override fun toString() : String = "OnEcomLoyaltyWidgetClickedAction(link=" + link + ")"
}
