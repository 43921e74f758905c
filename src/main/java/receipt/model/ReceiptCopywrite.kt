/*
 * Serializable named set of email-state texts and receipt states.
 */
package receipt.model

import java.io.Serializable

data class ReceiptCopywrite(
    val name: String,
    val emailStates: List<ReceiptEmailState>,
    val states: List<ReceiptState>
) : Serializable
