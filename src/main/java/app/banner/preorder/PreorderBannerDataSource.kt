/*
 * Holds the preorder banner network source and the mapper that turns its data into banners.
 */
package app.banner.preorder

import preorder.PreorderBannersHolder

internal class PreorderBannerDataSource(
    private val preorderBannersNetworkSource: PreorderBannersHolder,
    private val preorderBannerNetworkDataToPreorderBannerMapper: PreorderBannerMappers,
)
