/*
 * Event emitted when a promo banner item is clicked, carrying that item; equality and the hash
 * depend only on the item, so clicks on equal items compare equal.
 */
package app.promo.banner

class PromoBannerClickedAction(
    val item: PromoBannerItemUiModel
) : PromoBannerAction() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PromoBannerClickedAction) return false
        if (item != other.item) return false
        return true
    }

    override fun hashCode(): Int {
        return item.hashCode()
    }

    override fun toString(): String {
        return "PromoBannerClickedAction(item=$item)"
    }
}
