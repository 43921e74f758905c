// Stand-in for the SberPay SDK's holder of its graph (no registry serves the SDK): called members only.
package spay.sdk

import app.payment3.BnplHandler

/** The graph of the payment the SDK is making, which its screens read; none between payments. */
class SdkComponentHolder {
    companion object Instance {
        @JvmStatic
        var handler: BnplHandler? = null
    }
}
