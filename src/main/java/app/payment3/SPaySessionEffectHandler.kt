/*
 * Treats the incoming value as a PaymentContext and passes a FetchContentLambda for it to
 * al.b_2.f0, along with the step combined with d_2.b().
 */
package app.payment3

import app.core.AppUtils

internal class SPaySessionEffectHandler constructor(
    val sPayRepository: SPayRepository2,
    val sPaySdkReducer: SPaySdkReducer,
    val featuresHandler: ResponseHolder,
) : AppUtils() {
    override suspend fun process(o: Any?, step: ci.a0_2) {
        val ui = o as PaymentContext
        al.b_2.f0(step.plus(com.bumptech.glide.d_2.b()), FetchContentLambda(this, ui, step, null))
    }
}
