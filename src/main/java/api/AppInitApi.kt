/*
 * Two start-up reads: the app version copy and the receipt subscription setup, each parsed into
 * its own copywrite type.
 */
package api

import io.reactivex.rxjava3.core.Single
import receipts.CopywriteNetworkData
import receipts.ReceiptCopywriteNetworkData
import retrofit2.http.GET

interface AppInitApi {

    @GET("version")
    fun getAppVersion(): Single<CopywriteNetworkData>

    @GET("setting/self/init_receipt_subscription")
    fun getReceiptSubscriptionInit(): Single<ReceiptCopywriteNetworkData>
}
