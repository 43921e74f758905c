package api

import bh.t_2
import receipts.CopywriteNetworkData
import receipts.ReceiptCopywriteNetworkData
import app.annotations.GET

interface AppInitApi {

    @GET("version")
    fun getAppVersion(): t_2<CopywriteNetworkData>

    @GET("setting/self/init_receipt_subscription")
    fun getReceiptSubscriptionInit(): t_2<ReceiptCopywriteNetworkData>
}
