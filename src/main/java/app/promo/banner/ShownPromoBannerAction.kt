/*
 * Event reporting that a promo banner item was shown at a given position; equality needs both the
 * same item and the same position, and the hash adds the position to 31 times the item's hash.
 */
package app.promo.banner

class ShownPromoBannerAction(
    val item: PromoBannerItemUiModel,
    val itemPosition: Int
) : PromoBannerAction() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShownPromoBannerAction) return false
        if (item != other.item) return false
        if (itemPosition != other.itemPosition) return false
        return true
    }

    override fun hashCode(): Int {
        var result = item.hashCode()
        result = 31 * result + itemPosition
        return result
    }

    override fun toString(): String {
        return "ShownPromoBannerAction(item=$item, itemPosition=$itemPosition)"
    }
}
