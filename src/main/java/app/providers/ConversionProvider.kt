/*
 * Requests exchange info for a conversion request directly from the cards API, reaching it through
 * the concrete bonus repository's mapper and network source.
 */
package app.providers

import app.switchmap.loyalty.ConversionTypeMapper
import io.reactivex.rxjava3.core.Single
import bonus.account.ConversionRequest
import bonus.account.ExchangeData
import loyalty.BonusRepository
import app.bonus4.BonusRepository as BonusRepositoryImpl
import app.bonus4.BonusStepMapper as BonusResponseMapper
import app.card2.BonusNetworkSource as BonusRemoteDataSource
import partner.network.ExchangeNetworkData

class ConversionProvider(
  val repository: BonusRepository
) {
  fun observeConversion(conversionType: ConversionRequest): Single<ExchangeData> {
    // The repository must be the app.bonus4 implementation, and its network source a
    // BonusNetworkSource, or these casts throw ClassCastException.
    val bonusRepository = repository as BonusRepositoryImpl
    val networkConversionType = bonusRepository.conversionTypeMapper.map(conversionType)
    val remoteDataSource = bonusRepository.bonusNetworkSource as BonusRemoteDataSource
    val conversion: Single<ExchangeNetworkData> = remoteDataSource.cardsApi.getExchangeInfo(networkConversionType)
    // The mapper is built with the repository and argument 3 and turns each network result into
    // ExchangeData.
    val mapper = BonusResponseMapper<ExchangeNetworkData, ExchangeData>(bonusRepository, 3)
    return conversion.map(mapper)
  }
}
