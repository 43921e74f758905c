/*
 * Tears down a payment session in a set order: BNPL is switched off through its feature handler,
 * cached contract data and auth flags are wiped, router income is reset to an AuthSuccess outcome,
 * SDK static references are nulled, and loading is switched back on.
 */
package app.payment3

import logging.Logger2
import spay.sdk.domain.model.PayPartsStatus
import spay.sdk.view.BnplButtonCompositeView

class SessionCleaner(
    val sPayDataContract: PaymentStateSink,
    val sPayStorage: PaymentRouter,
    val featuresHandler: ResponseHolder,
    val authHandler: AuthHandler
) {
    /**
     * sPayDataContract and sPayStorage are cast to their Impl classes, so any other implementation
     * throws ClassCastException partway through, after the first dispatch.
     */
    fun clearSession(resetPayPartsStatus: Boolean) {
        val tag = FeatureTag.BNPL
        featuresHandler.responseCache[tag]?.dispatch(IsEnabledByUserParameter(false))

        // Clears every cached value of the data contract
        (sPayDataContract as PaymentStateSinkImpl).apply {
            Logger2.log("clearCache ALL")
            ordersState.value = null
            cardsState.value = null
            orderData = null
            merchantData = null
            authData = null
            toolsState.value = null
            setPaymentData(null)
            sessionData = null
            plansState.value = null
            isDataLoaded = false
            lastResponse = null
        }

        val outcome = Outcome(AuthSuccess, null, false)
        (sPayStorage as PaymentRouterImpl).income.value = outcome

        featuresHandler.responseCache[tag]?.dispatch(IsEnabledByUserParameter(false))

        authHandler.apply {
            isAuthCodeReceived = false
            isTokenReceived = false
            isSessionReceived = false
        }

        // Makes sure the SDK instance exists, then releases it together with its component
        synchronized(spay.sdk.a_2.a_3.a) {
            if (spay.sdk.c_2.f == null) {
                spay.sdk.c_2.f = spay.sdk.c_2()
            }
        }
        spay.sdk.a_2.a_3.b = null
        spay.sdk.c_2.f = null

        (sPayDataContract as PaymentStateSinkImpl).apply {
            retryCount = 0
            // Retry count returns to 0 and isLoading becomes true only after the caches are
            // emptied, so the state reads as loading with nothing cached.
            isLoading.value = true
        }

        BnplButtonCompositeView.c = false

        // When false, the payPartsStatus left by the previous session is kept; when true it
        // returns to BASE_PAY.
        if (resetPayPartsStatus) {
            (sPayDataContract as PaymentStateSinkImpl).payPartsStatus = PayPartsStatus.BASE_PAY
        }
    }
}
