/*
 * Carries the recommended-category tile the user clicked as a FeedAction; equality and hash code
 * depend only on that tile model.
 */
package app.main.actions

import tile2.TileItemUiModel

class RecommendedCategoryClicked(val item: TileItemUiModel) : FeedAction() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecommendedCategoryClicked) {
            return false
        }

        if (item != other.item) {
            return false
        }

        return true
    }

    override fun hashCode(): Int = item.hashCode()

    override fun toString(): String = "OnRecommendedCategoryClicked(item=$item)"
}
