/*
 * Screen action that carries a payment-token status result, with equality, hash and text form
 * resting only on that result, so actions with equal results compare equal.
 */
package app.payment3

import app.util3.AppUtils

public class HandlePaymentTokenStatus(public val result: AppUtils) : ScreenAction() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HandlePaymentTokenStatus) return false

        return result == other.result
    }

    override fun hashCode(): Int {
        return result.hashCode()
    }

    override fun toString(): String {
        return "HandlePaymentTokenStatus(result=$result)"
    }
}
