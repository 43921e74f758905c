/*
 * Converts receipt network responses into receipt model objects, with one class covering two
 * response types picked by the integer mode fixed at construction. Input and output are typed Any,
 * so the caller must pass the network type that matches the mode and cast the result back. A
 * mismatched item throws ClassCastException at the first cast. Nested lists are mapped element by
 * element in their original order, and an empty list yields an empty list.
 */
package receipt.mapping

import app.functions.Mapper
import receipt.model.Copywrite
import receipt.model.CopywriteSocial
import receipt.model.EmailStatus
import receipt.model.ReceiptAlert
import receipt.model.ReceiptConfirmation
import receipt.model.ReceiptEmailState
import receipt.model.ReceiptInfo
import receipt.model.ReceiptState
import receipt.model.ReceiptStatus
import receipts.CopywriteNetworkData
import receipts.EmailStatusNetworkData
import receipts.ReceiptNetworkData
import receipts.ReceiptStatusNetworkData

class ReceiptResponseMapper(val repository: ReceiptRepositoryImpl, val mode: Int) : Mapper<Any, Any> {

    // Mode 0 maps the copywrite response, any other mode maps the receipt response
    override fun apply(item: Any): Any {
        when (mode) {
            0 -> {
                // Fails with ClassCastException unless the item is CopywriteNetworkData.
                val copywriteData = item as CopywriteNetworkData
                val version = copywriteData.version
                val copyright = copywriteData.copyright
                // Each social entry keeps only its link URL and icon URL.
                val social  = copywriteData.socials.map {
                    CopywriteSocial(it.linkUrl, it.iconUrl)
                }
                return Copywrite(version, copyright, social)
            }

            else -> {
                val receiptData = item as ReceiptNetworkData
                val title = receiptData.title
                val emails = receiptData.emails.map {
                    // The when covers every network value plus null, so a missing status becomes
                    // UNKNOWN instead of failing.
                    val status = when (it.status) {
                        EmailStatusNetworkData.EMAIL_CONFIRMED -> EmailStatus.EMAIL_CONFIRMED
                        EmailStatusNetworkData.EMAIL_IS_EMPTY -> EmailStatus.EMAIL_IS_EMPTY
                        EmailStatusNetworkData.EMAIL_NOT_CONFIRMED -> EmailStatus.EMAIL_NOT_CONFIRMED
                        null -> EmailStatus.UNKNOWN
                    }
                    // A null address becomes an empty string, so each ReceiptEmailState gets a
                    // non-null email.
                    ReceiptEmailState(status, it.email ?: "")
                }
                val states = receiptData.states.map {
                    val status = when (it.status) {
                        ReceiptStatusNetworkData.ACCEPT -> ReceiptStatus.ACCEPT
                        ReceiptStatusNetworkData.DECLINE -> ReceiptStatus.DECLINE
                        null -> ReceiptStatus.UNKNOWN
                    }
                    // The confirmation and alert each stay null when the network state lacks them.
                    // Otherwise their title, message and button text are copied unchanged.
                    val confirmation = it.confirmation?.let { data ->
                        ReceiptConfirmation(data.title, data.message, data.buttonText)
                    }
                    val alert = it.alert?.let { data ->
                        ReceiptAlert(data.title, data.message, data.buttonText)
                    }
                    // The constructor takes the alert before the confirmation, the reverse of the
                    // order they are built in above.
                    ReceiptState(status, alert, confirmation)
                }
                return ReceiptInfo(title, emails, states)
            }
        }
    }


}
