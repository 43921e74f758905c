package app.preorder

import app.banner.preorder.CyraZoDataSource

/**
 * Only exposes the banner repository and adds no behaviour of its own.
 */
internal class PreorderBannersHolder(val preorderBannersRepository: CyraZoDataSource)
