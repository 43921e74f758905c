package app.payment3

import kotlinx.coroutines.CoroutineScope
import reviewmode.NoReviewMode

class ModeSyncLambda(
    private val owner: FraudMonReviewViewModel2
) {
    suspend fun invoke(coroutineScope: CoroutineScope) {
        val mode = owner.fraudMonReview.mode
        val currentState = owner.initialState

        // The mode is mapped onto initialState. NoReviewMode leaves the current value as it is.
        when (mode) {
            is DenyBlockMode -> {
                currentState.setValue(ReviewMode.DENY_BLOCK_MODE)
            }
            is DenyMode -> {
                currentState.setValue(ReviewMode.DENY_MODE)
            }
            is OtpReviewMode -> {
                currentState.setValue(ReviewMode.OTP_REVIEW_MODE)
            }
            is FraudCheckResultMode -> {
                // FraudCheckResultMode maps to REVIEW_HINT_MODE, not to a value with a matching
                // name.
                currentState.setValue(ReviewMode.REVIEW_HINT_MODE)
            }
            NoReviewMode -> Unit
        }
    }
}
