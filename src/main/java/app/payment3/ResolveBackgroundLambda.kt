/*
 * Picks a background drawable for a payment state. Non-error states get the successful background,
 * and errors get the error background unless isBnplEnabled returns false. In that case, only the
 * listed error states, or an order outcome with no payment tools, get the error background.
 */
package app.payment3

import spay.sdk.R

class ResolveBackgroundLambda(
    private val viewModel: PaymentViewModel,
    private val dataContract: SPayDataContract,
) {
    suspend operator fun invoke(paymentState: PaymentState): Int {
        return if (paymentState.isError) {
            if (viewModel.isBnplEnabled() == false) {
                when (paymentState.state) {
                    is NoInternetConnectionError,
                    is DefaultCardState,
                    is StateNoneB,
                    is FraudMonReviewState,
                    is ErrorScreenState,
                        -> R.drawable.bg_sdk_error

                    is OrderScreenOutcome -> {
                        // A missing order data value, or a null anywhere along this chain, also
                        // counts as having no tools.
                        if ((dataContract as SPayDataContractImpl).orderScreenData.value?.listOfCardsResponseBody?.paymentToolInfo?.toolList.isNullOrEmpty()) {
                            R.drawable.bg_sdk_error
                        } else {
                            R.drawable.bg_sdk_successful
                        }
                    }

                    else -> R.drawable.bg_sdk_successful
                }
            } else {
                R.drawable.bg_sdk_error
            }
        } else {
            R.drawable.bg_sdk_successful
        }
    }
}
