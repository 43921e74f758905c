/*
 * Reports a roulette widget click, with an optional link, as a FeedAction.
 */
package app.main.actions

import feedui.LinkUiModel

class RouletteWidgetClicked(val link: LinkUiModel?) : FeedAction() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RouletteWidgetClicked) {
            return false
        }

        if (link != other.link) {
            return false
        }

        return true
    }

    /**
     * A missing link hashes to 0, and two clicks without links are equal.
     */
    override fun hashCode(): Int = link?.hashCode() ?: 0

    override fun toString(): String = "OnRouletteWidgetClicked(link=$link)"
}
