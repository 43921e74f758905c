/*
 * Module-internal holder that exposes one PreorderBannerDataSource under the name
 * preorderBannersRepository.
 */
package app.preorder

import app.banner.preorder.PreorderBannerDataSource

internal class PreorderBannersHolder(val preorderBannersRepository: PreorderBannerDataSource)
