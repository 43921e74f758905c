/*
 * Translates each ConversionRequest value one-to-one into the same-named
 * ExchangeRequestNetworkData.ConversionType.
 */
package app.switchmap.loyalty

import bonus.account.ConversionRequest
import partner.network.ExchangeRequestNetworkData

class ConversionTypeMapper {
    /**
     * The when is an expression with no else branch, so it must be exhaustive, and adding a
     * ConversionRequest constant fails compilation until it is mapped here.
     */
    fun map(source: ConversionRequest) = when (source) {
        ConversionRequest.MILES_TO_BONUS -> ExchangeRequestNetworkData.ConversionType.MILES_TO_BONUS
        ConversionRequest.BONUSES_TO_MILES -> ExchangeRequestNetworkData.ConversionType.BONUSES_TO_MILES
        ConversionRequest.BONUS_TO_RUB -> ExchangeRequestNetworkData.ConversionType.BONUS_TO_RUB
        ConversionRequest.RUB_TO_BONUS -> ExchangeRequestNetworkData.ConversionType.RUB_TO_BONUS
    }
}
