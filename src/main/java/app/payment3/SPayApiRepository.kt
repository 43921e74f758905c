/*
 * Implements SPayDataSource by forwarding: every method makes one call to SPayApi, or for getIp to
 * IpAddressService, passing the session id and body unchanged and returning the result as is. It
 * keeps no state of its own and catches nothing, so any exception from either service reaches the
 * caller. The two card-list calls and payOnline also send a fixed SDK tag string.
 */
package app.payment3

import spay.sdk.domain.model.request.AuthWithOrderIdRequestBody
import spay.sdk.domain.model.request.AuthWithPurchaseRequestBody
import spay.sdk.domain.model.request.ConfirmOtpRequestBody
import spay.sdk.domain.model.request.CreateOtpSdkRequestBody
import spay.sdk.domain.model.request.ListOfCardsWithOrderIdRequestBody
import spay.sdk.domain.model.request.ListOfCardsWithPurchaseRequestBody
import spay.sdk.domain.model.request.PayOnlineRequestBody
import spay.sdk.domain.model.request.PaymentBnplPlanRequestBody
import spay.sdk.domain.model.request.PaymentOrderRequestBody
import spay.sdk.domain.model.request.PaymentTokenWithOrderIdRequestBody
import spay.sdk.domain.model.request.PaymentTokenWithPurchaseRequestBody
import spay.sdk.domain.model.request.SessionIdWithOrderIdRequestBody
import spay.sdk.domain.model.response.PaymentPlanBnplResponseBody

internal class SPayApiRepository(
    val sPayApi: app.payment3.SPayApi,
    val ipServiceIp: app.payment3.IpAddressService
) : SPayDataSource {

    /**
     * Named arguments bind sessionId and body to SPayApi by name, not by position.
     */
    override suspend fun createOtp(
        sessionId: String,
        body: CreateOtpSdkRequestBody
    ): CreateOtpResponseBody {
        return sPayApi.createOtp(
            sessionId = sessionId,
            body = body
        )
    }

    override suspend fun confirmOtp(
        sessionId: String,
        body: ConfirmOtpRequestBody
    ): ConfirmOtpResponseBody {
        return sPayApi.confirmOtp(
            sessionId = sessionId,
            body = body
        )
    }

    /**
     * Auth, payment-token and card-list calls each come in a purchase variant and an order-id
     * variant, each forwarding to the SPayApi method of the same name.
     */
    override suspend fun authWithPurchase(
        sessionId: String,
        body: AuthWithPurchaseRequestBody
    ): AuthWithPurchaseResponseBody {
        return sPayApi.authWithPurchase(
            sessionId = sessionId,
            body = body
        )
    }

    override suspend fun paymentTokenWithPurchase(
        sessionId: String,
        body: PaymentTokenWithPurchaseRequestBody
    ): PaymentTokenWithPurchaseResponseBody {
        return sPayApi.paymentTokenWithPurchase(
            sessionId = sessionId,
            body = body
        )
    }

    /**
     * Shares its request type with submitPaymentTokenWithOrderId but returns the API's
     * PaymentTokenFallbackResponseBody.
     */
    override suspend fun paymentTokenWithOrderId(
        sessionId: String,
        body: PaymentTokenWithOrderIdRequestBody
    ): PaymentTokenFallbackResponseBody {
        return sPayApi.paymentTokenWithOrderId(
            sessionId = sessionId,
            body = body
        )
    }

    /**
     * Discards whatever SPayApi returns and completes with Unit, so only a thrown exception tells
     * the caller the call failed.
     */
    override suspend fun submitPaymentTokenWithOrderId(
        sessionId: String,
        body: PaymentTokenWithOrderIdRequestBody
    ) {
        sPayApi.submitPaymentTokenWithOrderId(
            sessionId = sessionId,
            body = body
        )
    }


    override suspend fun authWithOrderId(
        sessionId: String,
        body: AuthWithOrderIdRequestBody
    ): AuthWithOrderIdResponseBody {
        return sPayApi.authWithOrderId(
            sessionId = sessionId,
            body = body
        )
    }

    override suspend fun paymentOrder(
        sessionId: String,
        body: PaymentOrderRequestBody
    ): PaymentOrderResponseBody {
        return sPayApi.paymentOrder(
            sessionId = sessionId,
            body = body
        )
    }

    /**
     * The first and second plan calls take and return the same types and differ only in the
     * SPayApi method they reach.
     */
    override suspend fun paymentBnplPlanFirst(
        sessionId: String,
        body: PaymentBnplPlanRequestBody
    ): PaymentPlanBnplResponseBody {
        return sPayApi.paymentBnplPlanFirst(
            sessionId = sessionId,
            body = body
        )
    }

    override suspend fun paymentBnplPlanSecond(
        sessionId: String,
        body: PaymentBnplPlanRequestBody
    ): PaymentPlanBnplResponseBody {
        return sPayApi.paymentBnplPlanSecond(
            sessionId = sessionId,
            body = body
        )
    }

    override suspend fun sessionIdWithOrderId(
        sessionId: String,
        body: SessionIdWithOrderIdRequestBody
    ): SessionIdWithOrderIdResponseBody {
        return sPayApi.sessionIdWithOrderId(sessionId = sessionId, body = body)
    }

    override suspend fun listOfCardsWithOrderId(
        sessionId: String,
        body: ListOfCardsWithOrderIdRequestBody
    ): ListOfCardsWithOrderIdResponseBody {
        // The fixed tag goes second, by position, between the named session id and body; within
        // this class only the two card-list calls and payOnline send it.
        return sPayApi.listOfCardsWithOrderId(
            sessionId = sessionId,
            "SBERPAY_SDK",
            body = body
        )
    }

    override suspend fun listOfCardsWithPurchase(
        sessionId: String,
        body: ListOfCardsWithPurchaseRequestBody
    ): ListOfCardsWithPurchaseResponseBody {
        return sPayApi.listOfCardsWithPurchase(
            sessionId = sessionId,
            "SBERPAY_SDK",
            body = body
        )
    }

    /**
     * Sends the same fixed tag argument as the card-list calls, with the PayOnlineRequestBody
     * forwarded untouched.
     */
    override suspend fun payOnline(
        sessionId: String,
        body: PayOnlineRequestBody
    ): PayOnlineResponseBody {
        return sPayApi.payOnline(
            sessionId = sessionId,
            "SBERPAY_SDK",
            body = body
        )
    }

    /**
     * The only call here that takes no session id.
     */
    override suspend fun getSessionData(): SessionData {
        return sPayApi.getSessionData()
    }

    override suspend fun getIp(sessionId: String): Any? {
        // Returned as Any? without a cast, so callers must check the type of the value themselves.
        return ipServiceIp.fetchIp(
            sessionId = sessionId
        )
    }

}
