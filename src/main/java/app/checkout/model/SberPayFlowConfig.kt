package app.checkout.model

/** What the SberPay SDK's payment by bank invoice needs: the merchant's key and login, the invoice and the order number. */
data class SberPayFlowConfig(
    val apiKey: String,
    val merchantLogin: String,
    val bankInvoiceId: String,
    val orderNumber: String,
)
