package app.anniversary

import api.LoyaltyApi
import app.content.network.AvAnniversaryDetailsNetworkData
import app.loyalty3.LoyaltyOffer
import app.mapper5.ScreenMapper
import io.reactivex.rxjava3.core.Flowable

/** The anniversary programme's details (`v4/loyalty/feed/{id}`) as the missions grid reads them. */
class AvAnniversaryUseCase(
    private val api: LoyaltyApi,
    private val screenMapper: ScreenMapper,
) {
    fun observeObroRix(promoId: String): Flowable<LoyaltyOffer> =
        api.getBravoVanItem(promoId)
            .map { screenMapper.mapScreen(it as AvAnniversaryDetailsNetworkData) }
            .toFlowable()
}
