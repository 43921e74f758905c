/*
 * Carries the promo banner item the user clicked as a FeedAction; equality and hash code depend
 * only on that item, and the text form starts with On.
 */
package app.main.actions

import app.promo.banner.PromoBannerItemUiModel

class PromoBannerItemClicked(val item: PromoBannerItemUiModel) : FeedAction() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PromoBannerItemClicked) {
            return false
        }

        if (item != other.item) {
            return false
        }

        return true
    }

    override fun hashCode(): Int = item.hashCode()

    override fun toString(): String = "OnPromoBannerItemClicked(item=$item)"
}
