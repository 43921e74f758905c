package data.loyalty

import api.LoyaltyApi
import app.anniversary.AvAnniversaryUseCase
import app.content.network.AvAnniversaryDetailsNetworkData
import app.content.network.AvAnniversaryMissionDetails
import app.mapper5.MissionItemMapper
import app.content.network.PunchCardDetailsNetworkData
import app.content.network.StampProgramNetworkData
import app.content2.ButtonValidityImageMapper
import app.content2.CarouselStampMapper
import app.content2.CompositeItemMapper
import app.content2.DetailMapper
import app.content.network.QuestDetailsNetworkData
import app.content.network.CouponDetailsNetworkData
import app.content.network.CouponGenerationDetailsNetworkData
import app.content.network.CouponProgressBarDetailsNetworkData
import app.content.network.OfferDetailsNetworkData
import app.content.network.HybridOfferDetailsNetworkData
import app.content2.HybridOfferMapper
import app.content2.HybridOfferPartMapper
import app.content2.ProductsCarouselMapper
import app.content2.ActionItemMapper
import app.loyalty3.AnniversaryDetails
import app.loyalty3.ContentDetails
import app.loyalty3.UnsubscribedCard
import app.mapper4.ColorSchemeMapper
import app.mapper4.SourceItemMapper
import app.loyalty3.StampProgramDetails
import app.mapper4.CarouselStampProductsMapper
import app.coupon.OfferDetailsMapper
import app.loyalty.LoyaltyType
import app.loyalty.widgets.PunchCardWidgetNetworkData
import app.loyalty3.PunchCard
import app.mapper3.PunchCardsMapper
import app.mapper4.ButtonMapper
import app.mapper4.ColorPairMapper
import app.mapper4.PairMapper
import app.settings9.AdultSettingsRepository
import images.OptimizedImageMapper
import io.offers.mapping.ButtonConfig
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import java.text.SimpleDateFormat
import java.util.Locale
import widget.Widget

/**
 * The punch cards' data from the loyalty API: a card's or a stamp program's details (`v4/loyalty/feed/{id}`) and the loyalty
 * feed's widgets of one loyalty type (`v3/loyalty/feed`), restricted ones only for a confirmed adult
 * ([source]). Only the punch card kinds are read into their domain classes here.
 */
class LoyaltyRepository(val api: LoyaltyApi, adultSettings: AdultSettingsRepository) {

    /** Whether the user confirmed being an adult, as the feed's request asks. */
    val source = AdultSource(adultSettings)

    private val detailsMapper = ButtonValidityImageMapper(ButtonMapper(OptimizedImageMapper()), PairMapper, OptimizedImageMapper(), ColorPairMapper)
    private val stampMapper = CarouselStampMapper(ColorPairMapper, PairMapper, CarouselStampProductsMapper(), OptimizedImageMapper())
    private val couponMapper = CompositeItemMapper(ColorSchemeMapper, ColorPairMapper, PairMapper, ButtonMapper(OptimizedImageMapper()), SourceItemMapper, OptimizedImageMapper())
    private val anniversaryMapper = AvAnniversaryUseCase.screenMapper()
    private val missionMapper = MissionItemMapper(ColorPairMapper, OptimizedImageMapper())
    private val questMapper = DetailMapper(ColorPairMapper, ButtonMapper(OptimizedImageMapper()), OptimizedImageMapper(), SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()))
    private val offerMapper = ActionItemMapper(OptimizedImageMapper(), ButtonMapper(OptimizedImageMapper()), ColorSchemeMapper, ColorPairMapper, PairMapper)
    private val hybridOfferMapper = HybridOfferMapper(
        HybridOfferPartMapper(ProductsCarouselMapper(ButtonMapper(OptimizedImageMapper())), SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())),
        ColorSchemeMapper, OptimizedImageMapper(),
    )
    private val widgetMapper = PunchCardsMapper(
        OfferDetailsMapper(OptimizedImageMapper(), ColorPairMapper, PairMapper),
        ButtonConfig(ButtonMapper(OptimizedImageMapper())),
    )

    /** The card's details; none when the id names another kind of loyalty object. */
    fun getPunchCardDetails(id: String): Maybe<PunchCard> =
        api.getLoyaltyFeedItem(id).filter { it is PunchCardDetailsNetworkData }.map { detailsMapper.map(it as PunchCardDetailsNetworkData) }

    /** A stamp program's details; none when the id names another kind of loyalty object. */
    fun getStampProgram(id: String): Maybe<StampProgramDetails> =
        api.getLoyaltyFeedItem(id).filter { it is StampProgramNetworkData }.map { stampMapper.map(it as StampProgramNetworkData) }

    /** An object's details as the details screens read them: a stamp program's, a coupon's, an offer's, a hybrid offer's, an anniversary game's or its mission's, or a quest's; none for another kind. */
    fun getDetails(id: String): Maybe<ContentDetails> =
        api.getLoyaltyFeedItem(id).flatMapMaybe { details ->
            when (details) {
                is StampProgramNetworkData -> Maybe.just<ContentDetails>(stampMapper.map(details))
                is CouponDetailsNetworkData, is CouponGenerationDetailsNetworkData, is CouponProgressBarDetailsNetworkData ->
                    Maybe.just<ContentDetails>(couponMapper.map(details))
                is OfferDetailsNetworkData -> Maybe.just<ContentDetails>(offerMapper.map(details))
                is HybridOfferDetailsNetworkData -> Maybe.just<ContentDetails>(hybridOfferMapper.map(details))
                // A game not joined is the promo screen's; a joined one the anniversary screens'.
                is AvAnniversaryDetailsNetworkData -> Maybe.just<ContentDetails>(anniversaryMapper.mapScreen(details).let { if (it is UnsubscribedCard) AnniversaryDetails.of(it) else it })
                is QuestDetailsNetworkData -> Maybe.just<ContentDetails>(questMapper.map(details))
                is AvAnniversaryMissionDetails -> Maybe.just<ContentDetails>(missionMapper.map(details))
                else -> Maybe.empty()
            }
        }

    /** The feed's widgets of [type] (its punch card widgets). */
    fun loadWidgets(adult: Boolean, type: LoyaltyType): Single<List<Widget>> =
        api.getLoyaltyFeed(adult, type.name).map { widgets ->
            widgets.filterIsInstance<PunchCardWidgetNetworkData>().map { widgetMapper.map(it) }
        }

    class AdultSource(private val adultSettings: AdultSettingsRepository) {
        fun load(): Single<Boolean> = adultSettings.observeIsAdult().firstOrError()
    }
}
