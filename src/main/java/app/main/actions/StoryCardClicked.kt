/*
 * Reports a click on one story card within a widget as a FeedAction, identified by the widget id
 * and the story id.
 */
package app.main.actions

class StoryCardClicked(val widgetId: String, val storyId: String) : FeedAction() {

    /**
     * Both ids must match; swapping the two values gives an unequal action, and since the order
     * also drives the hash, it usually hashes differently.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StoryCardClicked) {
            return false
        }

        if (widgetId != other.widgetId) {
            return false
        }
        if (storyId != other.storyId) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        var result = widgetId.hashCode()
        result = result * 31 + storyId.hashCode()
        return result
    }

    override fun toString(): String = "OnStoryCardClicked(widgetId=$widgetId, storyId=$storyId)"
}
