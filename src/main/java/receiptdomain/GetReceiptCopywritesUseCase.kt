package receiptdomain

import api.AppInitApi
import io.reactivex.rxjava3.core.Single
import receipt.mapping.ReceiptCopywriteMapping
import receipt.model.ReceiptCopywrite

/** The electronic receipt subscription's copy (its name, the text per email status and per choice). */
class GetReceiptCopywritesUseCase(private val appInitApi: AppInitApi) {
    operator fun invoke(): Single<ReceiptCopywrite> =
        appInitApi.getReceiptSubscriptionInit().map(ReceiptCopywriteMapping::toReceiptCopywrite)
}
