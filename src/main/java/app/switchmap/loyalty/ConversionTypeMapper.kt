package app.switchmap.loyalty

import bonus.account.ConversionRequest
import partner.network.LinkedProductsUiModel

class ConversionTypeMapper {
    fun map(source: ConversionRequest) = when (source) {
        ConversionRequest.MILES_TO_BONUS -> LinkedProductsUiModel.ConversionType.MILES_TO_BONUS
        ConversionRequest.BONUSES_TO_MILES -> LinkedProductsUiModel.ConversionType.BONUSES_TO_MILES
    }
}
