/*
 * Converts transaction bonus network data into the TransactionBonus model. The bonus amounts are
 * copied directly. Each network item becomes a TransactionItem with its fields copied and its type
 * and source enums translated one to one. The injected item mapper is kept as a property and is
 * not called here.
 */
package app.transaction.bonus

import transactions.TransactionBonusNetworkData
import transactions.TransactionSourceNetworkData
import transactions.TransactionTypeNetworkData
import transactions2.TransactionBonus
import transactions2.TransactionItem
import transactions2.TransactionSource
import transactions2.TransactionType

class TransactionBonusNetworkDataToTransactionBonusMapper(
  val transactionItemNetworkDataToTransactionItemMapper: TransactionItemNetworkDataToTransactionItemMapper,
) {
  
  fun map(source: TransactionBonusNetworkData): TransactionBonus {
    return TransactionBonus(
      amount = source.amount,
      amountAccrual = source.amountAccrual,
      amountRedemption = source.amountRedemption,
      transactionItem = source.transactionItemNetworkData.map {
        // Ids, date, amount and reason are copied unchanged. Only the type and source values are
        // translated.
        TransactionItem(
          transactionId = it.transactionId,
          orderId = it.orderId,
          dateOperation = it.dateOperation,
          amount = it.amount,
          type = when (it.transactionTypeNetworkData) {
            // This when has no else branch, so it must list every network type. Adding a constant
            // on the network side fails compilation until a matching case is added.
            TransactionTypeNetworkData.REDEMPTION -> TransactionType.REDEMPTION
            TransactionTypeNetworkData.ACCRUAL -> TransactionType.ACCRUAL
            TransactionTypeNetworkData.CUSTOM -> TransactionType.CUSTOM
          },
          source = when (it.sourceNetworkData) {
            // Each network source maps to the model source of the same name. A new network source
            // needs a case here, or the code will not compile.
            TransactionSourceNetworkData.ORDER -> TransactionSource.ORDER
            TransactionSourceNetworkData.TRANSFER -> TransactionSource.TRANSFER
            TransactionSourceNetworkData.TINKOFF -> TransactionSource.TINKOFF
            TransactionSourceNetworkData.VISA -> TransactionSource.VISA
            TransactionSourceNetworkData.AEROFLOT -> TransactionSource.AEROFLOT
            TransactionSourceNetworkData.NO_BONUSES -> TransactionSource.NO_BONUSES
            TransactionSourceNetworkData.UNREALIZED -> TransactionSource.UNREALIZED
            TransactionSourceNetworkData.IMPLEMENTED -> TransactionSource.IMPLEMENTED
            TransactionSourceNetworkData.SYSTEM -> TransactionSource.SYSTEM
          },
          reason = it.reason,
        )
      }
    )
  }
}
