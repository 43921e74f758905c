/*
 * Serializable alert with required text, plus an optional header and image.
 */
package receipt.model

import java.io.Serializable

data class ReceiptAlert(
    val header: String?,
    val text: String,
    val imageUrl: String?
) : Serializable
