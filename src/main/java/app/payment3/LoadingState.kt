/*
 * Outcome state carrying a loading status. Two instances are equal when their statuses are equal,
 * and the hash and text follow the status.
 */
package app.payment3

internal class LoadingState(val loadingStatus: BnplPaymentSource) : OutcomeState() {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is LoadingState) {
            return false
        }
        return loadingStatus == other.loadingStatus
    }

    override fun hashCode(): Int = loadingStatus.hashCode()

    override fun toString(): String = "Loading(loadingStatus=$loadingStatus)"
}
