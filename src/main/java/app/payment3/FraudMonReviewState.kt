/*
 * Holds a FraudMonResultMode as a BnplParameter. Equality and the hash code depend only on that
 * mode, and toString labels the value "FraudMonReview".
 */
package app.payment3

import model.FraudMonResultMode

class FraudMonReviewState(
    val resultMode: FraudMonResultMode
) : BnplParameter() {

    // equals

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Equality also requires a FraudMonReviewState on the other side, so a different
        // BnplParameter holding an equal mode is still unequal.
        if (other !is FraudMonReviewState) return false
        if (resultMode != other.resultMode) return false
        return true
    }

    // hashCode

    override fun hashCode(): Int =
        resultMode.hashCode()

    // toString

    override fun toString(): String =
        "FraudMonReview(fraudMonResultMode=$resultMode)"

}
