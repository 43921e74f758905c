/*
 * Serializable receipt status with an optional confirmation and an optional alert.
 */
package receipt.model

import java.io.Serializable

data class ReceiptState(
    val status: ReceiptStatus,
    val confirmation: ReceiptConfirmation?,
    val alert: ReceiptAlert?
) : Serializable
