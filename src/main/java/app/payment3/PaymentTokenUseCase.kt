/*
 * Requests a payment token, presents progress first, then turns the repository's answer into one
 * event for the reducer. handleBnplToken instead reruns a request with BNPL switched off through
 * the base class's runSuspend.
 */
package app.payment3

import analytics.ImageLoader2
import app.util3.AppUtils
import com.bumptech.glide.d_2
import coroutines.PaymentStep
import java.net.HttpURLConnection

internal class PaymentTokenUseCase(
    private val sPayRepository: CardListSource,
    private val sPaySdkReducer: SPaySdkReducer,
) : AppUtils<PaymentParams>() {
    /**
     * Returns true only when BNPL was enabled and runSuspend was called with the flag cleared;
     * otherwise nothing runs and false is returned.
     */
    suspend fun handleBnplToken(params: PaymentParams, scope: PaymentStep): Boolean {

        if (params.paymentTokenWithPurchaseRequest.isBnplEnabled) {
            // Only the BNPL flag changes: authorization and the rest of the purchase request carry
            // over through copy.
            val transformedParams = PaymentParams(
                authorization = params.authorization, paymentTokenWithPurchaseRequest = params.paymentTokenWithPurchaseRequest.copy(isBnplEnabled = false),
            )
            runSuspend(transformedParams, scope)
            return true
        } else {
            return false
        }
    }

    override suspend fun process(params: PaymentParams, step: PaymentStep) {
        ImageLoader2.runInContext(step + d_2.b()) {
            // Progress is presented before the token request is awaited.
            presentProgress(Event.TokenProgress(Progress.Progressing))
            // Each of the four ready resolve types maps to its own processing event, expired data
            // carries its status, and any other result goes to internalError().
            val resultEvent: Event = when (val data = sPayRepository.requestPayToken(params)) {

                is ExpirableData.ExpirableDataReady<PaymentTokenResolve> -> {
                    when (val result = data.data) {
                        is PaymentTokenResolve.PaymentToken -> {
                            ProcessResolvePayToken(result)
                        }

                        is PaymentTokenResolve.ExtendedPaymentToken -> {
                            ProcessPaymentToken(result)
                        }

                        is PaymentTokenResolve.ExtendedDcc -> {
                            ProcessDccResult(result)
                        }

                        is PaymentTokenResolve.BnplOts -> {
                            ProcessBnplResult(result)
                        }
                    }
                }

                is DataExpirableData.DataExpiredNeedRedirect -> {
                    Event.ProcessExpiredToken(data.error?.status)
                }

                is ExpirableData.ExpirableDataExecutionError -> {
                    Event.ProcessPaymentError(
                        errorEntity = data.error,
                        needRefreshAuth = data.error?.status == HttpURLConnection.HTTP_FORBIDDEN,
                    )
                }

                is NetworkResult.Error -> {
                    Event.ProcessPaymentError(errorEntity = data.networkError)
                }

                else -> {
                    internalError()
                }
            }
            sPaySdkReducer.emit(resultEvent)
        }
    }
}
