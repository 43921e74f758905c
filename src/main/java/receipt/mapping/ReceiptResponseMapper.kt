package receipt.mapping

import io.reactivex.rxjava3.functions.Function as Mapper
import app.services.CopywriteRepository
import receipt.model.EmailStatus
import receipt.model.ReceiptAlert
import receipt.model.ReceiptConfirmation
import receipt.model.ReceiptEmailState
import receipt.model.ReceiptInfo
import receipt.model.ReceiptState
import receipt.model.ReceiptStatus
import receipts.CopywriteNetworkData
import receipts.EmailStatusNetworkData
import receipts.ReceiptCopywriteNetworkData
import receipts.ReceiptStatusNetworkData

/**
 * The output type follows mode: Copywrite for 0, ReceiptInfo otherwise. Input of the wrong type
 * makes the cast throw.
 */
class ReceiptResponseMapper(val repository: ReceiptRepositoryImpl, val mode: Int) : Mapper<Any, Any> {

    // Mode 0 maps the copywrite response, any other mode maps the receipt response
    override fun apply(item: Any): Any {
        when (mode) {
            0 -> {
                return CopywriteRepository.toCopywrite(item as CopywriteNetworkData)
            }

            // The receipt copy: ReceiptCopywriteMapping.toReceiptCopywrite.
            else -> {
                return ReceiptCopywriteMapping.toReceiptCopywrite(item as ReceiptCopywriteNetworkData)
            }
        }
    }


}
