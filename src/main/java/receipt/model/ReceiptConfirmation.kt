/*
 * Serializable confirmation with a header, body text and a details-button label.
 */
package receipt.model

import java.io.Serializable

data class ReceiptConfirmation(
    val header: String,
    val text: String,
    val detailsButton: String
) : Serializable
