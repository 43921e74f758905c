/*
 * Holds an optional list of banner entries as an item holder; getItems hands that same list back,
 * and equality and hash code depend only on it, with a null list hashing to 0.
 */
package app.payment3

class BannerData(
    val banners: ArrayList<BannerHelps>?
) : ItemHolder() {
    override fun getItems(): List<Any?>? {
        return banners
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BannerData) return false
        if (banners != other.banners) return false
        return true
    }

    override fun hashCode(): Int {
        return banners?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "YesCardsYesHelpers(bannerData=${banners})"
    }
}
