/*
 * State carrying optional helper banners, returned unchanged from getItems, null included.
 */
package app.payment3

data class NoCardsWithHelpersState(val bannerData: List<HelperBannerItem>?) :
    ItemHolder2() {
    override fun getItems(): List<HelperBannerItem?>? = bannerData

    override fun toString(): String = "NoCardsYesHelpers(bannerData=$bannerData)"
}
