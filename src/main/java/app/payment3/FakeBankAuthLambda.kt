/*
 * Reads the session id response from the view model's data contract and sends fake bank auth data
 * that shows the web view with its state and nonce.
 */
package app.payment3

import spay.sdk.domain.model.FakeBankAuthData
import spay.sdk.domain.model.response.ContentResponse
import spay.sdk.domain.model.response.SessionIdResponseBody

internal class FakeBankAuthLambda(
    private val presenter: FakeBankViewModel
) {
    fun run() {
        // The cast throws unless the contract is a PartsOrderViewModel; a non-success response or
        // null data leaves state and nonce null.
        val state = ((presenter.state.sPayDataContract as PartsOrderViewModel).sessionIdResponse as? ContentResponse.Success<*>)?.data as SessionIdResponseBody?
        presenter.fakeBankAuthFlow.trySend(
            FakeBankAuthData(
                showWebView = true,
                state = state?.state,
                nonce = state?.nonce,
                webData = "E9604229-C3CC-D584-070A-DE59D36A78C3"
            )
        )
    }
}
