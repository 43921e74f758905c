package partner.network

/** The transfer request's kinds under the names the network models use. */
typealias TransferType = loyalty.card.TransferType
typealias TransferExchangeType = loyalty.card.TransferExchangeType
