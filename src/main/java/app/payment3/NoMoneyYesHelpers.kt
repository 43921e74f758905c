/*
 * Item holder whose items are the given helper banners, possibly null.
 */
package app.payment3

internal data class NoMoneyYesHelpers(
  val bannerData: List<HelperBannerItem>?,
) : ItemHolder2() {
  override fun getItems(): List<HelperBannerItem>? = bannerData
}
