/*
 * Copies the fraud-monitoring review's result mode into the owner's mutable review flow as a
 * ReviewMode.
 */
package app.payment3

import kotlinx.coroutines.CoroutineScope
import reviewmode.NoReviewMode

class ModeSyncLambda(
    private val owner: FraudMonReviewViewModel2
) {
    suspend fun invoke(coroutineScope: CoroutineScope) {
        // The mode is read once per call. For example, OtpReviewMode sets OTP_REVIEW_MODE, while
        // FraudCheckResultMode sets REVIEW_HINT_MODE rather than a value of its own name.
        val mode = owner.fraudMonReview.resultMode
        val currentState = owner.mutableReviewFlow

        // The mode is mapped onto the review flow. NoReviewMode leaves the current value as it is.
        when (mode) {
            is DenyBlockMode -> {
                currentState.value = ReviewMode.DENY_BLOCK_MODE
            }
            is DenyMode -> {
                currentState.value = ReviewMode.DENY_MODE
            }
            is OtpReviewMode -> {
                currentState.value = ReviewMode.OTP_REVIEW_MODE
            }
            is FraudCheckResultMode -> {
                currentState.value = ReviewMode.REVIEW_HINT_MODE
            }
            NoReviewMode -> Unit
        }
    }
}
