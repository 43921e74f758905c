/*
 * A PaymentResult2 for a payment that continues at a url, with a set of redirect urls. All three
 * fields take part in equality, hashing and toString.
 */
package app.payment5

class RedirectedPayment(private val orderCode: String, val url: String, val redirectUrls: Set<String>) : PaymentResult2() {
    override fun getOrderCode(): String {
        return orderCode
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RedirectedPayment) return false

        if (orderCode != other.orderCode) return false
        if (url != other.url) return false
        // Set equality compares contents and ignores order, so the same redirect urls in any order
        // still compare equal.
        if (redirectUrls != other.redirectUrls) return false

        return true
    }

    override fun hashCode(): Int {
        var result = orderCode.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + redirectUrls.hashCode()
        return result
    }

    override fun toString(): String {
        return "Redirected(orderCode=$orderCode, url=$url, redirectUrls=$redirectUrls)"
    }
}
