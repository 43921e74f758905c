/*
 * Continuation for CardsRepository.loadCards. On resume it stores the result, sets the sign bit of
 * resumeState and calls loadCards again with null, false and itself. This class only writes result
 * and resumeState; its other public fields are left for whatever holds the continuation to set and
 * read.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.payment3

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import spay.sdk.data.dto.MerchantDataWithOrderId
import spay.sdk.domain.model.response.listCards.ListOfCardsResponseBody

internal class PaymentToolContinuation(
    private val `owner`: CardsRepository,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    public var savedValue: Any? = null

    public var merchantDataWithOrderId: MerchantDataWithOrderId? = null

    public var isSaved: Boolean = false

    public var resumeState: Int = 0

    public var result: Any? = null

    public var merchantData: MerchantDataWithOrderId? = null

    public var orderId: String? = null

    public var tool: ListOfCardsResponseBody.PaymentToolInfo.Tool? = null

    public var phone: String? = null

    /**
     * The sign bit is ORed in, so lower bits of resumeState already set by the caller are kept.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sign bit marks this continuation as being resumed.
        resumeState = resumeState or Int.MIN_VALUE
        return owner.loadCards(null, false, this)
    }
}
