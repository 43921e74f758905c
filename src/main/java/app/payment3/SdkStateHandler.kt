package app.payment3

import app.util3.AppUtils

/** Runs [ConfirmOtpEffect] for the given params on the given context. */
class SdkStateHandler(
    val repository: SPayRepository2,
    val reducer: SPaySdkReducer
) : AppUtils() {
    /**
     * The action must be ConfirmOtpParams; another type throws ClassCastException, and null throws
     * NullPointerException.
     */
    override suspend fun process(action: Any?, context: ci.a0_2) {
        with(action as ConfirmOtpParams) {
            al.b_2.f0(context.plus(com.bumptech.glide.d_2.b()), ConfirmOtpEffect(this@SdkStateHandler, this@with, context))
        }
    }
}
