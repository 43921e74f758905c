/*
 * Runs a PaymentTokenResponseHandler through ImageLoader2.runInContext, in the given context
 * combined with d_2.b(). The handler receives this view model, the request params and the original
 * context.
 */
package app.payment3

import analytics.ImageLoader2
import app.payment3.coroutines.PaymentContext
import app.util3.AppUtils
import com.bumptech.glide.d_2

class SPayPaymentViewModel(val sPayRepository: CardListSource,
                           val sPaySdkReducer: SPaySdkReducer,
                           val fraudMonResultHandler: FraudMonResultHandler) : AppUtils() {
    override suspend fun process(p1: GetPaymentTokenWithOrderIdUseCaseRequestParams, p2: PaymentContext) {
        ImageLoader2.runInContext(p2.plus(d_2.b()), PaymentTokenResponseHandler(this, p1, p2))
    }
}
