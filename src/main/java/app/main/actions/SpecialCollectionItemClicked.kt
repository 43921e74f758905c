/*
 * Reports a click on a special collection item as a FeedAction, carrying the collection name and
 * an optional link.
 */
package app.main.actions

import feedui.LinkUiModel

class SpecialCollectionItemClicked(val collectionName: String, val link: LinkUiModel?) : FeedAction() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SpecialCollectionItemClicked) {
            return false
        }

        if (link != other.link) {
            return false
        }
        if (collectionName != other.collectionName) {
            return false
        }

        return true
    }

    /**
     * The link hash comes first and is 0 when the link is null: a null link with a name hashing to
     * 5 gives 0*31+5 = 5.
     */
    override fun hashCode(): Int {
        var result = link?.hashCode() ?: 0
        result = result * 31 + collectionName.hashCode()
        return result
    }

    override fun toString(): String = "OnSpecialCollectionItemClicked(link=$link, collectionName=$collectionName)"
}
