/*
 * Dialog settings where header, description and button may each be absent.
 */
package app.payment.barcode

import app.content.Button

data class DialogConfig(
    val header: String?,
    val description: String?,
    val button: Button?,
)
