// Stand-in for the SberPay SDK's result of a call (not served): what the tree's copy of the SDK reads.
package spay.sdk.domain.model.response

/** A call's answer: its data, or the error it failed with. */
sealed class ContentResponse<out T> {
    data class Success<out T>(val data: T? = null) : ContentResponse<T>()

    data class Failure(val error: ErrorEntity) : ContentResponse<Nothing>()
}
