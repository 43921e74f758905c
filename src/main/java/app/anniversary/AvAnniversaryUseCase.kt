package app.anniversary

import api.LoyaltyApi
import app.content.network.AvAnniversaryDetailsNetworkData
import app.loyalty3.LoyaltyOffer
import app.mapper4.ButtonMapper
import app.mapper4.ColorPairMapper
import app.mapper5.GiftMapper
import app.mapper5.LevelMapper
import app.mapper5.MissionItemMapper
import app.mapper5.ProgressMapper
import app.mapper5.ScreenMapper
import app.mapper5.StatusMapper
import images.OptimizedImageMapper
import io.reactivex.rxjava3.core.Flowable

/** The anniversary programme's details (`v4/loyalty/feed/{id}`) as the missions grid reads them. */
class AvAnniversaryUseCase(
    private val api: LoyaltyApi,
    private val screenMapper: ScreenMapper,
) {
    fun observePromoDetails(promoId: String): Flowable<LoyaltyOffer> =
        api.getLoyaltyFeedItem(promoId)
            .map { screenMapper.mapScreen(it as AvAnniversaryDetailsNetworkData) }
            .toFlowable()

    companion object {
        /** The use case over the loyalty API with the programme's mappers, as the anniversary screens' graphs build it. */
        fun of(api: LoyaltyApi) = AvAnniversaryUseCase(api, screenMapper())

        /** The programme's details mapper with its mappers (the loyalty repository maps the feed's objects with it too). */
        fun screenMapper() = ScreenMapper(
            ColorPairMapper, ButtonMapper(OptimizedImageMapper()), StatusMapper,
            LevelMapper(ColorPairMapper, GiftMapper()), ProgressMapper,
            MissionItemMapper(ColorPairMapper, OptimizedImageMapper()), GiftMapper(), OptimizedImageMapper(),
        )
    }
}
