/*
 * Picks a banner feed by banner type. The default type reads banners from the settings API through
 * BannersResponseMapper. An extra type asks the order API for that type's code and runs the result
 * through ExtraBannersMapper and then MappingFunction.bannerMapper. Both branches then get the
 * same trailing call, given an empty list.
 */
package app.cart.usecase

import app.banner.BannerType
import app.banner.repository.BannersRepository
import app.banner.repository.BannersResponseMapper
import app.banner.repository.ExtraBannersMapper
import app.banner.type.DefaultBannerType
import banners.ExtraBannerType
import app.navigation.NavigationHelper
import app.rx.fallback.ErrorFallback
import app.common.MappingFunction

class BannersLoader(
    private val bannersRepository: BannersRepository,
) {
    fun loadBanners(type: BannerType) =
        when (type) {
            DefaultBannerType -> {
                NavigationHelper.map(
                    bannersRepository.checkoutApis.settingsApi.getBanners(),
                    BannersResponseMapper(bannersRepository.bannersMapper)
                )
            }

            is ExtraBannerType -> {
                val banners = bannersRepository.checkoutApis.orderApi.getExtraBanners(type.code)
                // The extra-banner mapper gets the repository and the requested type, so it can
                // work with this type's code.
                val mapped = oh.g_2(banners, ExtraBannersMapper(0, bannersRepository, type), 1)
                jh.s_2(oh.g_2(mapped, MappingFunction.bannerMapper, 1), ErrorFallback(0), null, 1)
            }
        }
            .j(emptyList<Any>())
}
