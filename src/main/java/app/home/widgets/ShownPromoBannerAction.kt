/*
 * Records a promo banner item that was shown, and its position.
 */
package app.home.widgets

import app.promo.banner.PromoBannerItemUiModel

data class ShownPromoBannerAction(

    val item: PromoBannerItemUiModel,
    val itemPosition: Int
) : StoreService
