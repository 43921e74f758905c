// Stand-in for the SberPay SDK's entry point, which no registry serves: called members only.
// Payment is not rebuilt: the SDK starts and reports that it is ready, and pays nothing.
package spay.sdk

import android.content.Context
import spay.sdk.api.PaymentResult
import spay.sdk.api.SPaySdkInitConfig

class SPaySdkApp private constructor() {
    var initConfig: SPaySdkInitConfig? = null
        private set

    /** Set only by a test's own call: SberPay can pay on this device. */
    var ready = false

    /** Whether SberPay is offered: not on this machine, unless a test set [ready]. */
    fun isReadyForSPaySdk(context: Context): Boolean = ready

    fun initialize(config: SPaySdkInitConfig) {
        initConfig = config
        config.initializationResult(Unit)
    }

    /** Pays an order's bank invoice: this stand-in pays nothing, so the payment ends declined. */
    fun payWithBankInvoiceId(
        context: Context,
        apiKey: String,
        merchantLogin: String,
        bankInvoiceId: String,
        orderNumber: String,
        appPackage: String,
        language: String,
        callback: (PaymentResult) -> Unit,
    ) {
        callback(PaymentResult.Error("SberPay is not available on this device"))
    }

    companion object {
        private val instance = SPaySdkApp()

        @JvmStatic
        fun getInstance(): SPaySdkApp = instance
    }
}
