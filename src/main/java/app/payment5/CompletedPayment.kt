/*
 * A PaymentResult2 that carries only an order code, and equality, hashing and text form all use
 * that code alone, so an order code A1 prints as Completed(orderCode=A1).
 */
package app.payment5

class CompletedPayment(private val orderCode: String) : PaymentResult2() {
    override fun getOrderCode(): String {
        return orderCode
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CompletedPayment) return false

        if (orderCode != other.orderCode) return false

        return true
    }

    override fun hashCode(): Int {
        return orderCode.hashCode()
    }

    override fun toString(): String {
        return "Completed(orderCode=$orderCode)"
    }


}
