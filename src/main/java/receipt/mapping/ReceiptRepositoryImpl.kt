/*
 * Declares a ReceiptRepository built from a receipt network source, a copywriter mapper and an
 * entity mapper, each given at construction.
 */
package receipt.mapping

import app.repository.ReceiptRepository
import receipt.converters.ReceiptCopywriterMapper
import receipt.converters.ReceiptEntityMapper
import receipt.network.ReceiptNetworkSource

class ReceiptRepositoryImpl(val networkSource: ReceiptNetworkSource,
                            val toEntityMapper: ReceiptCopywriterMapper,
                            val receiptMapper: ReceiptEntityMapper): ReceiptRepository
