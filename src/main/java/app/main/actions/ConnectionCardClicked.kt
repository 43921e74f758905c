/*
 * Feed action for a click on one connection card; its string form uses the OnConnectionCardClicked
 * label.
 */
package app.main.actions

import carousel.scroll.ConnectionUiModel

public data class ConnectionCardClicked(
    public val item : ConnectionUiModel
) : FeedAction() {
    override fun toString() : String = "OnConnectionCardClicked(item=" + item + ")"
}
