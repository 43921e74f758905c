/*
 * A PaymentResult2 for an in-app payment that keeps an order code, a bank invoice id and an order
 * number, and compares, hashes and prints all three.
 */
package app.payment5

class InAppPayment(private val orderCode: String, val bankInvoiceId: String, val orderNumber: String) : PaymentResult2() {

    override fun getOrderCode(): String {
        return orderCode
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InAppPayment) return false

        if (orderCode != other.orderCode) return false
        if (bankInvoiceId != other.bankInvoiceId) return false
        if (orderNumber != other.orderNumber) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the three hashes in field order, multiplying by 31 before each new one, so the
        // same values in swapped fields usually give a different hash.
        var result = orderCode.hashCode()
        result = 31 * result + bankInvoiceId.hashCode()
        result = 31 * result + orderNumber.hashCode()
        return result
    }

    override fun toString(): String {
        return "InApp(orderCode=$orderCode, bankInvoiceId=$bankInvoiceId, orderNumber=$orderNumber)"
    }
}
