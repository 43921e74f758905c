package app.payment3

import spay.sdk.domain.model.request.PaymentBnplPlanRequestBody

/**
 * Authorization is kept beside the request body, not inside it.
 */
data class GetPaymentPlanBnplUseCaseRequestParams( // Параметры плана BNPL
    val authorization: String, // Авторизация
    val paymentPlanBnplRequestBody: PaymentBnplPlanRequestBody // Тело запроса для планирования
)
