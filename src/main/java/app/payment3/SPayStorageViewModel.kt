/*
 * Runs a LoadContentLambda through ImageLoader2.runInContext, in the given context plus d_2.b().
 * The lambda receives this view model, the possibly null revoke params and the original context.
 */
package app.payment3

import analytics.ImageLoader2
import app.payment3.coroutines.PaymentContext
import app.util3.AppUtils
import com.bumptech.glide.d_2

class SPayStorageViewModel(val sPayRepository: CardListSource,
                           sPayStorage: SPayStorage,
                           val sPaySdkReducer: SPaySdkReducer,
                           sPayDataContract: SPayDataContract) : AppUtils() {
    override suspend fun process(p1: RevokeRefreshTokenParams?, p2: PaymentContext) {
        ImageLoader2.runInContext(p2.plus(d_2.b()), LoadContentLambda(this, p1, p2))
    }
}
