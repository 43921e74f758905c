/*
 * Payment effect starting the configured payment flow for an order.
 */
package app.cartpayment.ui

import app.checkout.model.SberPayFlowConfig

data class StartSberPayFlow(
    val config: SberPayFlowConfig,
    val orderCode: String
) : PaymentEffect()
