/*
 * Reports a press on a story's action button as a FeedAction, with an optional link and whether
 * the story is a FAQ story.
 */
package app.main.actions

import feedui.LinkUiModel

class StoryActionButtonClicked(val linkUiModel: LinkUiModel?, val isFAQStory: Boolean) : FeedAction() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StoryActionButtonClicked) {
            return false
        }

        if (linkUiModel != other.linkUiModel) {
            return false
        }
        if (isFAQStory != other.isFAQStory) {
            return false
        }

        return true
    }

    /**
     * A null link counts as 0 and true counts as 1, so a FAQ story without a link hashes to 0*31+1
     * = 1.
     */
    override fun hashCode(): Int {
        var result = linkUiModel?.hashCode() ?: 0
        result = result * 31 + (if (isFAQStory) 1 else 0)
        return result
    }

    override fun toString(): String = "OnStoryActionButtonClicked(linkUiModel=$linkUiModel, isFAQStory=$isFAQStory)"
}
