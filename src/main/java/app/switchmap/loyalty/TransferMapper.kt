/*
 * Builds a TransferRequestNetworkData from a domain TransferRequest. It copies phone, amount and
 * password as they are and translates both enums to the same-named network enums. It also turns
 * the optional promotion id string into a Long.
 */
package app.switchmap.loyalty

import loyalty.card.TransferExchangeType
import loyalty.card.TransferRequest
import loyalty.card.TransferType
import partner.network.TransferRequestNetworkData

class TransferMapper(
        val transferTypeMapper: DayOfWeek,
        val transferExchangeTypeMapper: BaseQuestViewHolder
) {
    fun toTransfer(transferRequest: TransferRequest): TransferRequestNetworkData {
        return TransferRequestNetworkData(
                transferRequest.phoneTo,
                transferRequest.amount,
                transferRequest.password,
                when (transferRequest.transferType) {
                    // Both whens are expressions with no else branch, so a new domain constant
                    // stops compilation until it is mapped.
                    TransferType.CLIENT -> partner.network.TransferType.CLIENT
                    TransferType.CHARITY -> partner.network.TransferType.CHARITY
                },
                when (transferRequest.transferExchangeType) {
                    TransferExchangeType.BONUSES -> partner.network.TransferExchangeType.BONUSES
                    TransferExchangeType.STAMPS -> partner.network.TransferExchangeType.STAMPS
                },
                transferRequest.promotionId?.toLongOrNull()
        )
    }
}
