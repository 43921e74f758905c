/*
 * Returns false when the state is a SessionIdResult or a LoadingState whose status is a
 * PaymentLoadingState, and true for every other state.
 */
package app.payment3

class IsNotCardStateLambda(val value: Outcome) {
    suspend fun invoke(): Boolean {
        val s = value.state
        val isSessionIdResult = s is SessionIdResult
        return if (isSessionIdResult) false else {
            if (s is LoadingState) {
                val loadingStatus = s.loadingStatus
                loadingStatus !is PaymentLoadingState
            } else true
        }
    }
}
