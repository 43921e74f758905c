/*
 * Serializable pairing of an EmailStatus with the text shown for it.
 */
package receipt.model

import java.io.Serializable

data class ReceiptEmailState(
    val emailStatus: EmailStatus,
    val text: String
) : Serializable
