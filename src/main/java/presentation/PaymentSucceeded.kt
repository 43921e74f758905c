package presentation

import app.payment3.BnplParameter

/** The payment SDK's state once its bank paid: the SDK's sheet shows the success screen (`app.ui.SuccessPaymentFragment`). */
object PaymentSucceeded : BnplParameter()
