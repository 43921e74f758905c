/*
 * Payment effect showing a message screen; hasSwiper defaults to true.
 */
package app.cartpayment.ui

import app.screen.MessageScreenArguments

data class ShowMessageScreen(
    val screenArguments: MessageScreenArguments,
    val hasSwiper: Boolean = true
) : PaymentEffect()
