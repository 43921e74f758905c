/*
 * Holds the transaction bonus mapper so it can be passed along.
 */
package app.transaction.bonus

class TransactionBonusMapperHolder(
  val transactionBonusNetworkDataToTransactionBonusMapper: TransactionBonusNetworkDataToTransactionBonusMapper,
)
