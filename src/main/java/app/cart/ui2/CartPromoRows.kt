/*
 * Assembles the cart screen's promo rows by combining two settings calls with Single.zip. Banners
 * become BannerViewUiModel rows keyed by position. Each promo carousel block of the basket becomes
 * a products carousel, its products loaded by code. Each branch turns its own errors into an empty
 * list, so one failing call still lets the other's rows through.
 */
package app.cart.ui2

import analytics.params2.CartEntryEventParams
import android.graphics.Color
import android.text.SpannedString
import api.SettingApi
import app.anniversary.background.AssetType
import app.anniversary.tag.ButtonNetworkData
import app.content.LinkType
import app.memory.ProductRepository
import app.network.config.BannerNetworkData
import app.productcard2.ProductUiFactory
import app.products.block.ProductsLoaded
import app.promo.banner.BannerType
import app.promo.banner.BannerViewUiModel
import cart.promo.CartPromoCarouselNetworkData
import feedui.ButtonUiModel
import feedui.LinkUiModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/**
 * The cart list's promo rows, written (the first commit's producers, the cart promo carousel's use case and the
 * banners' `GetBannersUseCase`, are in no file): the reference products carousels of the cart's promo blocks
 * (`SettingApi.getBasket`, their products loaded by code) and the banners of `SettingApi.getBanners`.
 */
class CartPromoRows(
    private val settingApi: SettingApi,
    private val productRepository: ProductRepository,
    private val productUiFactory: ProductUiFactory,
) {
    /** The banners, then the reference products carousels (a carousel may end the list); none when a call fails. */
    fun rows(): Single<List<Any>> =
        Single.zip(banners(), referenceProducts()) { banners, carousels -> banners + carousels }

    /**
     * Keys follow list position, "banner0", "banner1" and so on, so a banner's key changes when
     * the order changes. A colour that Color.parseColor rejects throws inside map and ends in the
     * empty list.
     */
    private fun banners(): Single<List<Any>> =
        settingApi.getBanners()
            .map { list -> list.mapIndexed { index, banner -> CartBannerUiModel("banner$index", toBanner(banner)) } as List<Any> }
            .onErrorReturnItem(emptyList())

    /**
     * Blocks of other types are skipped. concatMapSingle loads one carousel after another, which
     * keeps the blocks' order. Any single failing load replaces the whole carousel list with an
     * empty one.
     */
    private fun referenceProducts(): Single<List<Any>> =
        settingApi.getBasket()
            .flatMap { blocks ->
                Observable.fromIterable(blocks.filterIsInstance<CartPromoCarouselNetworkData>())
                    .concatMapSingle { carousel -> carousel(carousel) }
                    .toList()
            }
            .map { it as List<Any> }
            .onErrorReturnItem(emptyList())

    private fun carousel(carousel: CartPromoCarouselNetworkData): Single<CartProductsCarouselUiModel> {
        // A null product line gives an empty code list. The same codes are passed on to
        // ProductsLoaded next to the loaded products.
        val codes = carousel.productLine.orEmpty()
        return productRepository.getProducts(codes, false).map { products ->
            CartProductsCarouselUiModel(
                ProductsLoaded(
                    carousel.title.orEmpty(),
                    null,
                    null,
                    carousel.backgroundColor?.let(Color::parseColor),
                    carousel.detailsButton?.let(::toButton),
                    codes,
                    products.mapIndexed { index, product ->
                        productUiFactory.toUiModel(true, product, CartEntryEventParams(index, null, "Cart", "ReferenceProducts", "undefined"))
                    },
                ),
            )
        }
    }

    /**
     * A link is built only when linkValue is present. A missing link type defaults to DEEP_LINK
     * and is matched by name to the content LinkType.
     */
    private fun toButton(button: ButtonNetworkData) = ButtonUiModel(
        button.backgroundColor?.let(Color::parseColor),
        button.textColor?.let(Color::parseColor),
        button.text.orEmpty(),
        button.linkValue?.let { LinkUiModel(it, LinkType.valueOf((button.linkType ?: app.anniversary.tag.LinkType.DEEP_LINK).name)) },
    )

    /**
     * Every banner is of type Big. The link type falls back to DEEP_LINK even when there is no
     * details button, which leaves the link value null.
     */
    private fun toBanner(banner: BannerNetworkData) = BannerViewUiModel(
        BannerType.Big,
        SpannedString(banner.description?.value().orEmpty()),
        null,
        banner.backgroundImage?.getValueForType(AssetType.IMAGE),
        banner.backgroundColor?.getValueForType(AssetType.COLOR)?.let(Color::parseColor),
        null,
        LinkType.valueOf((banner.detailsButton?.linkType ?: app.anniversary.tag.LinkType.DEEP_LINK).name),
        banner.detailsButton?.linkValue,
        null,
        false,
    )
}
