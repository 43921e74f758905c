package app.providers

import app.switchmap.loyalty.ConversionTypeMapper
import io.reactivex.rxjava3.core.Single
import bonus.account.ConversionRequest
import loyalty.BonusRepository
import loyalty.data.BonusRepositoryImpl
import loyalty.data.BonusResponseMapper
import loyalty.remote.BonusRemoteDataSource
import partner.network.ExchangeNetworkData

class ConversionProvider(
  val repository: BonusRepository
) {
  fun observeConversion(conversionType: ConversionRequest): Single<*> {
    // Requires BonusRepositoryImpl with a BonusRemoteDataSource; any other type throws
    // ClassCastException at these casts.
    val bonusRepository = repository as BonusRepositoryImpl
    val networkConversionType = ConversionTypeMapper.map(conversionType)
    val remoteDataSource = bonusRepository.dataSource as BonusRemoteDataSource
    val conversion: Single<ExchangeNetworkData> = remoteDataSource.api.getConversion(networkConversionType)
    // The mapper receives the same repository instance the data source came from.
    val mapper = BonusResponseMapper(bonusRepository, 3)
    return conversion.map(mapper)
  }
}
