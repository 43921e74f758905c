/*
 * A screen action wrapping a PaymentStatus; two instances are equal when their statuses are equal,
 * and the hash code is the status's hash code.
 */
package app.payment3

import app.status.PaymentStatus

class HandlePayResult(
    val payStatus: PaymentStatus
) : ScreenAction() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HandlePayResult) return false
        if (payStatus != other.payStatus) return false
        return true
    }

    override fun hashCode(): Int {
        return payStatus.hashCode()
    }

    override fun toString(): String {
        return "HandlePayResult(payStatus=$payStatus)"
    }
}
