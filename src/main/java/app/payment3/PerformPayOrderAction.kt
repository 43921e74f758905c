/*
 * Screen action to pay the order, carrying the OTP flag, the selected payment tool and the BNPL
 * flag, each nullable.
 */
package app.payment3

import spay.sdk.domain.model.response.listCards.ListOfCardsResponseBody

internal data class PerformPayOrderAction(
    val isRequestOTPRequired: Boolean?,
    val selectedPaymentToolInfo: ListOfCardsResponseBody.PaymentToolInfo.Tool?,
    val isBnplEnabled: Boolean?
) : ScreenAction()
