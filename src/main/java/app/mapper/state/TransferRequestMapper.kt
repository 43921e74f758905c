package app.mapper.state

import app.lambdas2.TransferData
import loyalty.card.TransferExchangeType
import loyalty.card.TransferRequest
import loyalty.card.TransferType
import transferargs.CharityTransferArguments
import transferargs.ClientTransferArguments
import transferargs.StampsTransferArguments
import transferargs.TransferArguments

/** The transfer request of the points transfer screen's state (the merged LambdaDispatcher's kind 17). */
class TransferRequestMapper {
    internal fun map(state: TransferData, arguments: TransferArguments): TransferRequest {
                // Client and stamps transfers both map to TransferType.CLIENT; only charity
                // arguments give CHARITY.
                val type = when (arguments) {
                    is ClientTransferArguments, is StampsTransferArguments -> TransferType.CLIENT
                    is CharityTransferArguments -> TransferType.CHARITY
                }
                // Stamps transfers exchange STAMPS; client and charity transfers exchange BONUSES.
                val exchangeType = when (arguments) {
                    is ClientTransferArguments, is CharityTransferArguments -> TransferExchangeType.BONUSES
                    is StampsTransferArguments -> TransferExchangeType.STAMPS
                }
                // A fund id is sent only for charity transfers and is null for the others.
                val fundId = (arguments as? CharityTransferArguments)?.fundId
                return TransferRequest(state.phoneFrom, state.phoneTo, state.pointsToTransfer, null, type, exchangeType, fundId)
    }
}
