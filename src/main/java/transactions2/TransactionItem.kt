/*
 * A single bonus transaction; the order id and operation date may be absent.
 */
package transactions2

import java.util.Date

data class TransactionItem(
    val transactionId: String,
    val orderId: String?,
    val dateOperation: Date?,
    val amount: Double,
    val type: TransactionType,
    val source: TransactionSource,
    val reason: String,
)
