/*
 * Feed effect carrying one link UI model; it keeps the default data class toString.
 */
package app.main.actions

import feedui.LinkUiModel

public data class OpenBrowser(
    public val link : LinkUiModel
) : FeedEffect() {
}
