/*
 * Feed action for a click on the connections carousel as a whole; toString reports it as
 * OnConnectionsClicked.
 */
package app.main.actions

import carousel.scroll.ConnectionsCarouselUiModel

public data class ConnectionsClicked(
    public val item : ConnectionsCarouselUiModel
) : FeedAction() {
    override fun toString() : String = "OnConnectionsClicked(item=" + item + ")"
}
