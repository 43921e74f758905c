/*
 * Keeps an optional banner list and returns it unchanged as its items.
 */
package app.payment3

data class NoCardsState(
    private val banners: ArrayList<Any?>?
) : ItemHolder() {

    override fun getItems(): List<Any?>? {
        return banners
    }

    override fun toString(): String = "NoCardsYesHelpers(bannerData=$banners)"
}
