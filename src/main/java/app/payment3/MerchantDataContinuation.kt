/*
 * Holds state for resuming CardsRepository.loadMerchantData: each resumption stores the result and
 * calls that function again with this object and a null argument.
 */
package app.payment3

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import spay.sdk.data.dto.MerchantDataWithOrderId

class MerchantDataContinuation(
    val `this$0`: CardsRepository,
    `$completion`: Continuation<Any>?,
) : ContinuationImpl(`$completion`) {
    var `L$0`: MerchantDataWithOrderId? = null

    var `L$1`: String? = null

    var `L$2`: String? = null

    var `L$3`: String? = null

    var `L$4`: String? = null

    var `L$5`: String? = null

    var `L$6`: Any? = null

    var result: Any? = null

    var label: Int = 0

    override fun invokeSuspend(`$result`: Result<Any?>): Any? {
        this.result = `$result`
        // Sets the sign bit of label and leaves its lower bits unchanged.
        this.label = this.label or Int.MIN_VALUE
        return CardsRepository.loadMerchantData(`this$0`, null, this)
    }
}
