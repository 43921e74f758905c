/*
 * A CartAction that carries the banner UI model of the clicked banner.
 */
package app.cart6

import app.promo.banner.BannerViewUiModel

data class BannerClick(val bannerViewUiModel: BannerViewUiModel) : CartAction()
