package paymentmapper

import app.order2.PaymentDetails
import app.payment5.CompletedPayment
import app.payment5.InAppPayment
import app.payment5.PaymentResult2
import app.payment5.PaymentType
import app.payment5.RedirectedPayment

/**
 * How a payment goes on, from the server's answer: SberPay pays in the app by the bank invoice the answer
 * names, a page to pay on is opened (its success and error addresses close it), else the order is paid.
 */
class PaymentDetailsMapper {
    fun mapPaymentDetails(details: PaymentDetails, paymentType: PaymentType): PaymentResult2 {
        val fields = details.additionalFields.orEmpty().associate { it.key to it.value }
        val invoice = fields["bankInvoiceId"]
        val page = details.url
        return when {
            paymentType == PaymentType.SBER_PAY && invoice != null ->
                InAppPayment(details.orderCode, invoice, fields["orderNumber"] ?: details.orderCode)
            page != null ->
                RedirectedPayment(details.orderCode, page.url, setOfNotNull(page.successRedirectUrl, page.errorRedirectUrl))
            else -> CompletedPayment(details.orderCode)
        }
    }
}
