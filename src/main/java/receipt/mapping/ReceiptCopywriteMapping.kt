/*
 * Turns the server's receipt-subscription copy into the domain ReceiptCopywrite: the name passes
 * through, and each email state and each receipt state is mapped one to one, in the server's
 * order, with its status enum translated.
 */
package receipt.mapping

import receipt.model.EmailStatus
import receipt.model.ReceiptAlert
import receipt.model.ReceiptConfirmation
import receipt.model.ReceiptCopywrite
import receipt.model.ReceiptEmailState
import receipt.model.ReceiptState
import receipt.model.ReceiptStatus
import receipts.EmailStatusNetworkData
import receipts.ReceiptCopywriteNetworkData
import receipts.ReceiptStatusNetworkData

/** The receipt subscription's copy as the screens show it (ReceiptResponseMapper's receipt branch, moved here). */
object ReceiptCopywriteMapping {

    fun toReceiptCopywrite(item: ReceiptCopywriteNetworkData): ReceiptCopywrite {
        val receiptData = item
        val title = receiptData.name
        val emails = receiptData.emailStates.map {
            // Each network status maps to its namesake and a null one becomes UNKNOWN; the when is
            // exhaustive, so a new network value will not compile until it is handled here.
            val status = when (it.emailNetworkStatus) {
                EmailStatusNetworkData.EMAIL_CONFIRMED -> EmailStatus.EMAIL_CONFIRMED
                EmailStatusNetworkData.EMAIL_IS_EMPTY -> EmailStatus.EMAIL_IS_EMPTY
                EmailStatusNetworkData.EMAIL_NOT_CONFIRMED -> EmailStatus.EMAIL_NOT_CONFIRMED
                null -> EmailStatus.UNKNOWN
            }
            // A missing text becomes an empty string.
            ReceiptEmailState(status, it.text ?: "")
        }
        val states = receiptData.stateNetworkData.map {
            // The same rule: a null status becomes UNKNOWN.
            val status = when (it.status) {
                ReceiptStatusNetworkData.ACCEPT -> ReceiptStatus.ACCEPT
                ReceiptStatusNetworkData.DECLINE -> ReceiptStatus.DECLINE
                null -> ReceiptStatus.UNKNOWN
            }
            // Confirmation and alert stay null when the server omits them; otherwise their fields
            // are copied as they are.
            val confirmation = it.confirmation?.let { data ->
                ReceiptConfirmation(data.header, data.text, data.detailsButton)
            }
            val alert = it.alert?.let { data ->
                ReceiptAlert(data.header, data.text, data.imageUrl)
            }
            ReceiptState(status, confirmation, alert)
        }
        return ReceiptCopywrite(title, emails, states)
    }
}
