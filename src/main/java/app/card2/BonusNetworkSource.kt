package app.card2

import api.CardsApi
import io.reactivex.rxjava3.core.Single
import partner.network.TransferRequestNetworkData
import partner.network.TransferResultNetworkData
import profile3.ProfileNetworkData

/** The bonus account's server calls: the user's cards (with the balance when asked) and the bonus transfer. */
class BonusNetworkSource(val cardsApi: CardsApi) {
    fun getProfileNetworkData(withBonuses: Boolean): Single<ProfileNetworkData> = cardsApi.getCards(withBonuses)

    fun transfer(request: TransferRequestNetworkData): Single<TransferResultNetworkData> = cardsApi.transferBonuses(request)
}
